/*
 * Describes a parameterless Refresh test step, whose detail text is always empty.
 */
package com.branerix.fourglstudio.core.bflow;

/**
 * Refresh
 */
public class Refresh extends TestAction {

    @Override
    public String getActionName() {
        return "Refresh";
    }

    @Override
    public String getActionDetailsText() {
        return "";
    }

}
