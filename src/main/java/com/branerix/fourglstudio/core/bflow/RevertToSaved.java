/*
 * Describes a parameterless Revert to Saved test step, whose detail text is always empty.
 */
package com.branerix.fourglstudio.core.bflow;

/**
 * Revert to saved
 */
public class RevertToSaved extends TestAction {

    @Override
    public String getActionName() {
        return "Revert to Saved";
    }

    @Override
    public String getActionDetailsText() {
        return "";
    }

}
