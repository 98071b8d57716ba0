/*
 * Describes a test step that selects a session by id or by code, with an optional parent id.
 * validate requires at least one of id and code to be non-empty, then checks each value that is
 * given. getSessionCodes and getSessionIds expose the same values as sets for the inherited
 * session checks.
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
 * Select session
 */
public class SelectSession extends TestAction implements ISession {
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
        return "Select Session";
    }

    @Override
    public String getActionDetailsText() {
        // When both id and code are set, the code branch runs second and replaces the id text.
        // Example: id "7", code "A", parentId "3" gives "code: A, parentId: 3".
        String text = "";
        if (id != null) {
            text = "id: " + id;
        }
        if (code != null) {
            text = "code: " + code;
            if (parentId != null) {
                text += ", parentId: " + parentId;
            }
        }
        return text;
    }


    @Override
    public List<Problem> validate() {
        problems.clear();
        
        // id and code are not specified
        if ((id == null || id.isEmpty()) && (code == null || code.isEmpty())) {
            // Null and empty count alike here, so an empty id together with a null code still
            // raises this error.
            createProblem(FourglstudioEnums.MessageType.error, "Neither ID nor code is not specified.",
                    "Specify ID or code.");
        }
        // The id is checked as a session id only when no code is given. With a code, only
        // validateSessionCode runs for the pair.
        if (id != null && code == null) {
            validateSessionId(id, "Session ID");
        }
        if (code != null) {
            validateSessionCode(code);
        }
        // The parent id is checked whether the session is chosen by id or by code.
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
        // A HashSet, so an id equal to parentId yields one entry; empty when both are null.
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
