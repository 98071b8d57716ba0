/*
 * Describes a parameterless Select All test step, whose detail text is always empty.
 */
package com.branerix.fourglstudio.core.bflow;

/**
 * Select all
 */
public class SelectAll extends TestAction {
    @Override
    public String getActionName() {
        return "Select All";
    }

    @Override
    public String getActionDetailsText() {
        return "";
    }
}
