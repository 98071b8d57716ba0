/*
 * ForEach is a container action whose validation forbids nesting it inside another ForEach unless
 * a session action comes between the two in the test's flat action list. It finds the nearest
 * enclosing ForEach through the parent chain, scans the action list, and then runs the container's
 * inherited validation.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "actions" })
public class ForEach extends TestActionContainer {
	
	public ForEach() {
		super( true, false );
	}
	
	@Override
	public String getActionName() {
		return "For Each";
	}
	
	@Override
	public String getActionDetailsText() {
		return "";
	}
	
	@Override
	public List<Problem> validate() {
		this.problems.clear();
		// Walks up the parent chain and stops at the nearest ForEach ancestor, or at the root if
		// there is none.
		ForEach parentForEach = null;
		TestAction parent = getParent();
		while ( parent != null && parentForEach == null ) {
			if ( parent instanceof ForEach ) {
				parentForEach = (ForEach) parent;
			}
			parent = parent.getParent();
		}
		if ( parentForEach != null ) {
			// only allowed if a session action lies between the enclosing For Each and this action
			boolean check = false;
			boolean sessionActionFound = false;
			// The scan skips entries until it passes the enclosing ForEach, then stops at this
			// action or at the first ISession; for example, the list A, S, B with S a session
			// gives no problem, but A, X, B does.
			for ( TestAction a : getTest().getActionList() ) {
				if ( !check ) {
					check = a == parentForEach;
					continue;
				}
				if ( a == this ) {
					break;
				}
				if ( a instanceof ISession ) {
					sessionActionFound = true;
					break;
				}
			}
			if ( !sessionActionFound ) {
				createProblem( FourglstudioEnums.MessageType.error,
					"For Each is already active for the currect session.",
					"Select another session." );
			}
		}
		// The own check runs before the inherited validation, both adding to the list cleared at
		// the top.
		super.validate();
		return problems;
	}
	
}
