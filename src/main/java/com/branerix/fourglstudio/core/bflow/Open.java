/*
 * Describes an Open test-flow step with an optional occ attribute shown in its detail text.
 */
package com.branerix.fourglstudio.core.bflow;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Open
 */
public class Open extends TestAction {
    @XmlAttribute
    private Integer occ;

    public Integer getOcc() {
        return occ;
    }

    public void setOcc(Integer occ) {
        this.occ = occ;
    }

    @Override
    public String getActionName() {
        return "Open";
    }

    @Override
    public String getActionDetailsText() {
        // With no occ the text is empty; occ 2 gives "occ: 2".
        if (occ != null) {
            return "occ: " + occ;
        } else {
            return "";
        }
    }

}
