/*
 * Describes a test step that selects a synchronized dialog under a parent session named by
 * parentId or parentCode, optionally with its own id. validate requires one of the two parent
 * values to be non-empty and checks each one given. id is not validated, but getSessionIds lists
 * it together with parentId.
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
 * Select synchronized dialog
 */
public class SelectSyncDialog extends TestAction implements ISession {
    @XmlAttribute
    private String parentId;
    @XmlAttribute
    private String parentCode;
    @XmlAttribute
    private String id;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getActionName() {
        return "Select Synchronized Dialog";
    }

    @Override
    public String getActionDetailsText() {
        // parentId takes precedence over parentCode, and id is appended after either. Example:
        // parentCode "P" with id "d1" gives "parent code: P, id: d1".
        String text = "";
        if (parentId != null) {
            text = "parent id: " + parentId;
        } else {
            if (parentCode != null) {
                text = "parent code: " + parentCode;
            }
        }
        if (id != null) {
            text += ", id: " + id;
        }
        return text;
    }

    @Override
    public List<Problem> validate() {
        problems.clear();

        // parent id and parent code are not specified
        if ((parentId == null || parentId.isEmpty()) && (parentCode == null || parentCode.isEmpty())) {
            // Null and empty count alike, so an empty parentId with a null parentCode still raises
            // this error.
            createProblem(FourglstudioEnums.MessageType.error, "Neither Parent ID nor Parent code is not specified.",
                    "Specify Parent ID or Parent code.");
        }

        if (parentId != null) {
            validateSessionId(parentId, "Parent ID");
        }
        // Unlike the detail text, validation checks both parent values independently when both are
        // set.
        if (parentCode != null) {
            validateSessionCode(parentCode);
        }

        return problems;
    }

    @Override
    Collection<String> getSessionCodes() {
        // Only the parent code counts as a session code; empty when parentCode is null.
        Set<String> sessionCodes = new HashSet<>();
        if (parentCode != null) {
            sessionCodes.add(parentCode);
        }
        return sessionCodes;
    }

    @Override
    Collection<String> getSessionIds() {
        // A HashSet, so a parentId equal to id appears once.
        Set<String> sessionIds = new HashSet<>();
        if (parentId != null) {
            sessionIds.add(parentId);
        }
        if (id != null) {
            sessionIds.add(id);
        }
        return sessionIds;
    }

}
