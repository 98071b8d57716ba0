/*
 * Describes a parameterless Previous Record(s) test step, whose detail text is always empty.
 */
package com.branerix.fourglstudio.core.bflow;

/**
 * Prev records
 */
public class PrevRecords extends TestAction {

    @Override
    public String getActionName() {
        return "Previous Record(s)";
    }

    @Override
    public String getActionDetailsText() {
        return "";
    }

}
