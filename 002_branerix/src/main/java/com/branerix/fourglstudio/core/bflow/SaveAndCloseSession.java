/*
 * Describes a test-flow step that saves and closes one session. The session is named either by its
 * id, or by its code with an optional parent id, all read from XML attributes. Null fields are
 * left out of the detail text, validation and the session sets.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Save and close session
 */
public class SaveAndCloseSession extends TestAction {
    /**
     * Session id; when set, the detail text shows only this and ignores code and parentId.
     */
    @XmlAttribute
    private String id;
    @XmlAttribute
    private String code;
    @XmlAttribute
    private String parentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getActionName() {
        return "Save and Close Session";
    }

    @Override
    public String getActionDetailsText() {
        // Example: id "7" with code "A" gives "id: 7". Only code "A" with parentId "3" gives
        // "code: A, parentId: 3". With neither id nor code the text is empty.
        String text = "";
        if (id != null) {
            text = "id: " + id;
        } else {
            if (code != null) {
                text = "code: " + code;
                if (parentId != null) {
                    text += ", parentId: " + parentId;
                }
            }
        }
        return text;
    }

    @Override
    public List<Problem> validate() {
        // The inherited problems list is reused across calls, so it is cleared first and then
        // returned as the same object.
        problems.clear();
        if (id != null) {
            validateSessionId(id, "Session ID");
        }
        if (code != null) {
            validateSessionCode(code);
        }
        if (parentId != null) {
            validateSessionId(parentId, "Parent ID");
        }

        return problems;
    }

    @Override
    Collection<String> getSessionCodes() {
        Set<String> sessionCodes = new HashSet<>();
        if (code != null) {
            sessionCodes.add(code);
        }
        return sessionCodes;
    }

    @Override
    Collection<String> getSessionIds() {
        // A HashSet, so an id equal to parentId yields one entry; the set is empty when both are
        // null.
        Set<String> sessionIds = new HashSet<>();
        if (id != null) {
            sessionIds.add(id);
        }
        if (parentId != null) {
            sessionIds.add(parentId);
        }
        return sessionIds;
    }

}
