/*
 * Describes a parameterless Previous View test step, whose detail text is always empty.
 */
package com.branerix.fourglstudio.core.bflow;

/**
 * Prev view
 */
public class PrevView extends TestAction {

    @Override
    public String getActionName() {
        return "Previous View";
    }

    @Override
    public String getActionDetailsText() {
        return "";
    }

}
