/*
 * Describes a test step that selects a satellite by index, optionally with a session id.
 * Validation checks only that the index is present. The id, when present, is the sole entry
 * reported through getSessionIds.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Select satellite
 */
public class SelectSatellite extends TestAction implements ISession {

    @XmlAttribute(required = true)
    private Integer index = 1;
    @XmlAttribute
    private String id;
    private String code;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getActionName() {
        return "Select Satellite";
    }

    @Override
    public String getActionDetailsText() {
        // Example: index 2 with id "s1" gives "index: 2, id: s1". Index 2 alone gives "index: 2".
        String text = "";
        if (index != null) {
            text = "index: " + index;
        }
        if (id != null) {
            text += ", id: " + id;
        }
        return text;
    }

    @Override
    public List<Problem> validate() {
        // The inherited list is reset so that each call reports only the current state.
        problems.clear();

        // index
        if (index == null) {
            createProblem(FourglstudioEnums.MessageType.error, "Index is not specified.", "Specify the index.");
        }
        return problems;
    }

    @Override
    Collection<String> getSessionIds() {
        // Holds at most the one id and is empty when id is null.
        Set<String> sessionIds = new HashSet<>();
        if (id != null) {
            sessionIds.add(id);
        }
        return sessionIds;
    }

}
