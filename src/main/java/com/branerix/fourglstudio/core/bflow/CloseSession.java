/*
 * A test action that names a session by id, or by code with an optional parentId. validate checks
 * each non-null attribute independently, so with all three null it reports no problems.
 * getSessionIds and getSessionCodes expose the same values as sets.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

public class CloseSession extends TestAction {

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
		return "Close Session";
	}

	@Override
	public String getActionDetailsText() {
		String text = "";
		// id takes precedence. With id "S1" and code "C" both set, the text is only "id: S1", and
		// parentId appears only alongside code.
		if (id != null) {
			text = "id: " + id;
		} else if (code != null) {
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
		
		// Both IDs go through validateSessionId; the label passed in tells the resulting problems
		// apart.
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
		// A new set is built on each call, so it is empty when code is null.
		Set<String> sessionCodes = new HashSet<>();
		if (code != null) {
			sessionCodes.add(code);
		}
		return sessionCodes;
	}
	
	@Override
	Collection<String> getSessionIds() {
		// id and parentId are both gathered, and equal values collapse into one entry.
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
