/*
 * Describes a session step that moves through views, with a required option and an optional return
 * code, both XML attributes. getActionDetailsText shows the option and adds the return code only
 * when one is set, for example "next.view, return: 1". validate clears the inherited problems list
 * and then runs two checks on their own. It adds one error for an unknown option and one for a
 * return code outside RETURN_VALUES, so it can report zero, one or two problems.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class BrowseView extends SessionAction {

	public static final String[] OPTIONS = {"first.view", "prev.view", "next.view", "last.view"};
	/**
	 * A null return skips the check entirely; otherwise only 0 and 1 pass, so a return of 2 gives
	 * an error.
	 */
	public static final Integer[] RETURN_VALUES = {0, 1};
	
	@XmlAttribute(required = true)
	private String option = "first.view";
	@XmlAttribute(name = "return")
	private Integer _return;

	/* Getters/setters */
	
	public String getOption() {
		return option;
	}

	public void setOption(String value) {
		option = value;
	}

	public Integer getReturn() {
		return _return;
	}

	public void setReturn(Integer value) {
		_return = value;
	}
	
	/* Overridden methods */
	
	@Override
	public String getActionName() {
		return "Browse View";
	}

	@Override
	public String getActionDetailsText() {
		return option + (_return == null ? "" : ", return: " + _return);
	}

	@Override
	public List<Problem> validate() {
		problems.clear();
		if (!Arrays.asList(OPTIONS).contains(option)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Option is invalid.");
			problem.setSolutionHint("Select one of the valid options: first.view, prev.view, next.view or last.view.");
			problems.add(problem);
		}
		
		if (_return != null && !Arrays.asList(RETURN_VALUES).contains(_return)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Return value is invalid.");
			problem.setSolutionHint("Select one of the valid return values: 0 or 1.");
			problems.add(problem);
		}
		return problems;
	}
}
