/*
 * A test-flow action with no properties that reports the name "New" and empty details text.
 */
package com.branerix.fourglstudio.core.bflow;

public class New extends TestAction {

    public New() {
        super(true, false);
    }

    @Override
    public String getActionName() {
        return "New";
    }

    @Override
    public String getActionDetailsText() {
        return "";
    }
}
