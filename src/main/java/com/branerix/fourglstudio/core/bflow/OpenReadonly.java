/*
 * Describes a parameterless read-only Open test step; its detail text is always empty.
 */
package com.branerix.fourglstudio.core.bflow;

/**
 * Open read-only
 */
public class OpenReadonly extends TestAction {

    @Override
    public String getActionName() {
        return "Open (read-only)";
    }

    @Override
    public String getActionDetailsText() {
        return "";
    }
}
