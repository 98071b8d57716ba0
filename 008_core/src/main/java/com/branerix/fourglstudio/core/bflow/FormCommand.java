/*
 * Defines the Form Command session action, which targets either a session or a function, chosen by
 * zoom. validate rejects any zoom other than those two. In session mode it also requires a session
 * code and checks that the project's component store has a description for it. That lookup result
 * is cached in validSession and dropped whenever setSession changes the code, so repeated
 * validation does not query the store each time.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.MessageType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class FormCommand extends SessionAction {
	@XmlAttribute(required=true)
	private String zoom = "session"; //$NON-NLS-1$
	@XmlAttribute
	private String session;
	@XmlAttribute
	private String function;
	@XmlAttribute
	private String error;
	/**
	 * This is a tri-state cache: null means not yet checked; otherwise it holds whether the store
	 * returned a description for the current session code.
	 */
	private Boolean validSession;

	public String getZoom() {
		return zoom;
	}

	public void setZoom(String zoom) {
		this.zoom = zoom;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
		// Clearing the cache forces the next validate to look the new code up.
		validSession = null;
	}
	
	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}
	
	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
	
	@Override
	public String getActionName() {
		return "Form Command"; //$NON-NLS-1$
	}
	
	@Override
	public String getActionDetailsText() {
		String text = ""; //$NON-NLS-1$
		// Shows only the field that matches the current zoom; an unset field or an unknown zoom
		// gives empty text.
		if ("session".equals(zoom) && session != null) //$NON-NLS-1$
			text += "session: "+session; //$NON-NLS-1$
		else if ("function".equals(zoom) && function != null) //$NON-NLS-1$
			text += "function: "+function; //$NON-NLS-1$
		return text;
	}

	@Override
	public List<Problem> validate() {
		problems.clear();
		
		if (!"session".equals(zoom) && !"function".equals(zoom)) { //$NON-NLS-1$ //$NON-NLS-2$
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(MessageType.error);
			problem.setProblemText("Zoom value is invalid."); //$NON-NLS-1$
			problem.setSolutionHint("Select one of the valid return values: session or function."); //$NON-NLS-1$
			problems.add(problem);
		}
		
		// Only session mode has further checks here; function mode is accepted as is.
		if ("session".equals(zoom)) { //$NON-NLS-1$
			if (session == null) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(MessageType.error);
				problem.setProblemText("Session not specified."); //$NON-NLS-1$
				problem.setSolutionHint("Specify the session."); //$NON-NLS-1$
				problems.add(problem);
			}
			else {
				if (validSession == null) {
					// A store is created from the test script's project on each uncached lookup; a
					// null description marks the session as unknown.
					ICMStore cmStore = CMFactory.createCMStore(this.getTestScript().getProject());
					String description = cmStore.getComponentDescription(ComponentFileType.Session, session);
					validSession = description != null;
				}
				// The identity comparison works because the assignment above autoboxes through
				// Boolean.valueOf, which returns the shared Boolean.FALSE instance.
				if (validSession == Boolean.FALSE) {
					Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
					problem.setProblemObject(this);
					problem.setProblemType(MessageType.error);
					problem.setProblemText("Session does not exist."); //$NON-NLS-1$
					problem.setSolutionHint("Enter a valid session code."); //$NON-NLS-1$
					problems.add(problem);
				}
			}
		}
		return problems;
	}

}
