/*
 * Describes a parameterless Print test step, whose detail text is always empty.
 */
package com.branerix.fourglstudio.core.bflow;

/**
 * Print
 */
public class Print extends TestAction {

    @Override
    public String getActionName() {
        return "Print";
    }

    @Override
    public String getActionDetailsText() {
        return "";
    }

}
