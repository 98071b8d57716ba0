/*
 * Describes a session step that moves through sets. It holds one of four option strings, written
 * as a required XML attribute, and checks it against OPTIONS in validate. The option text is also
 * the details text. Problems go into the inherited problems list, which is cleared on every call.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class BrowseSet extends SessionAction {

	/**
	 * validate compares option against these by exact, case-sensitive match, and the solution hint
	 * in validate repeats this list by hand, so both must change together.
	 */
	public static final String[] OPTIONS = {"first.set", "prev.set", "next.set", "last.set"};
	
	@XmlAttribute(required = true)
	private String option = "first.set";

	/* Getters/setters */
	
	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}
	
	/* Overridden methods */
	
	@Override
	public String getActionName() {
		return "Browse Set";
	}

	@Override
	public String getActionDetailsText() {
		return option;
	}

	@Override
	public List<Problem> validate() {
		problems.clear();
		if (!Arrays.asList(OPTIONS).contains(option)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Option is invalid.");
			problem.setSolutionHint("Select one of the valid options: first.set, prev.set, next.set or last.set.");
			problems.add(problem);
		}
		return problems;
	}
}
