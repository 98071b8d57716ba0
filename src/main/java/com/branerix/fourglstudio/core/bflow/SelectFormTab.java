/*
 * Describes a test step that selects a form tab by a required index that starts at 1. validate
 * reports an error only when the index has been set to null.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Select form tab
 */
public class SelectFormTab extends TestAction {

    @XmlAttribute(required = true)
    private Integer index = 1;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    @Override
    public String getActionName() {
        return "Select Form Tab";
    }

    @Override
    public String getActionDetailsText() {
        // A null index gives an empty string rather than the text "null"; index 2 gives "2".
        return index == null ? "" : index.toString();
    }

    @Override
    public List<Problem> validate() {
        // Cleared first because the inherited list would otherwise keep findings from an earlier
        // call.
        problems.clear();

        // index 
        if (index == null) {
            createProblem(FourglstudioEnums.MessageType.error, "Index is not specified.", "Specify the index.");
        }
        return problems;
    }

}
