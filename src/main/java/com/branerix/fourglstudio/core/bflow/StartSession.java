/*
 * Describes a test step that starts a session given by its code, optionally with an id. The code
 * is required and starts empty. validate reports a missing code and otherwise passes it to
 * validateSessionCode. The session sets expose the code and the id.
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
 * Start session
 */
public class StartSession extends TestAction implements ISession {
    @XmlAttribute(required = true)
    private String code = "";
    @XmlAttribute
    private String id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getActionName() {
        return "Start Session";
    }

    @Override
    public String getActionDetailsText() {
        // The code comes first, then the id. Example: code "ORD" with id "1" gives "ORD, id: 1";
        // the initial empty code with no id gives "".
        String text = code;
        if (id != null) {
            text += ", id: " + id;
        }
        return text;
    }

    @Override
    public List<Problem> validate() {
        problems.clear();

        // code
        if (code == null) {
            // Reached only when code has been set to null, since the field starts as an empty
            // string.
            createProblem(FourglstudioEnums.MessageType.error, "Session not specified.", "Specify the session.");
        } else {
            validateSessionCode(code);
        }
        return problems;
    }

    @Override
    Collection<String> getSessionCodes() {
        // Holds the code unless it is null, so the default empty code is still listed.
        Set<String> sessionCodes = new HashSet<>();
        if (code != null) {
            sessionCodes.add(code);
        }
        return sessionCodes;
    }

    @Override
    Collection<String> getSessionIds() {
        // Empty unless an id is given.
        Set<String> sessionIds = new HashSet<>();
        if (id != null) {
            sessionIds.add(id);
        }
        return sessionIds;
    }

}
