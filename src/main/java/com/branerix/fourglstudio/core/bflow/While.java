/*
 * A While loop action that keeps everything it inherits from If and only overrides the action name
 * it reports.
 */
package com.branerix.fourglstudio.core.bflow;

import javax.xml.bind.annotation.XmlType;

/**
 * While loop action.
 */
@XmlType
public class While extends If {

    /**
     * Gives the fixed name "While" in place of the inherited name.
     */
    @Override
    public String getActionName() { return "While"; }

}
