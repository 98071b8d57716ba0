/*
 * Defines the Enum Answer session action, which pairs a question code with an answer written as a
 * domain name, a dot and an enum value. validate checks the question against the project's
 * component store and the answer against the domains held in the project cache. Both results are
 * cached in nullable Boolean fields that the matching setters reset, so a lookup repeats only
 * after its value changes.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.FourglDomain;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.MessageType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;

public class EnumAnswer extends SessionAction {
	@XmlAttribute(required=true)
	private String question = ""; //$NON-NLS-1$
	@XmlAttribute(required=true)
	private String value = ""; //$NON-NLS-1$
	/**
	 * Null means unchecked; true or false is the last lookup result for the current question or
	 * value.
	 */
	private Boolean validQuestion;
	private Boolean validValue;
	
	public String getQuestion() {
		return question;
	}
	
	public void setQuestion(String value) {
		question = value;
		validQuestion = null;
	}

	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
		validValue = null;
	}

	@Override
	public String getActionName() {
		return "Enum Answer"; //$NON-NLS-1$
	}

	@Override
	public String getActionDetailsText() {
		// Joins both parts with a comma; a null part is printed as the word null.
		return question+", "+value; //$NON-NLS-1$
	}

	@Override
	public List<Problem> validate() {
		problems.clear();

		// Both fields default to an empty string, so the not-specified errors appear only after a
		// setter receives null. An empty string goes on to the existence lookups instead.
		if (question == null) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(MessageType.error);
			problem.setProblemText("Question not specified."); //$NON-NLS-1$
			problem.setSolutionHint("Specify the question."); //$NON-NLS-1$
			problems.add(problem);
		}
		else {
			if (validQuestion == null) {
				ICMStore cmStore = CMFactory.createCMStore(this.getTestScript().getProject());
				String description = cmStore.getComponentDescription(ComponentFileType.Question, question);
				validQuestion = description != null;
			}
			if (validQuestion == Boolean.FALSE) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(MessageType.error);
				problem.setProblemText("Question does not exist."); //$NON-NLS-1$
				problem.setSolutionHint("Enter a valid question code."); //$NON-NLS-1$
				problems.add(problem);
			}
		}
		
		if (value == null) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(MessageType.error);
			problem.setProblemText("Answer not specified."); //$NON-NLS-1$
			problem.setSolutionHint("Specify the answer."); //$NON-NLS-1$
			problems.add(problem);
		}
		else {
			if (validValue == null) {
				FourglCache cache = FourglCache.getDefault(this.getTestScript().getProject());
				Map<String,FourglDomain> domains = cache.getDomains();
				// Try each dot as the split between domain name and enum value
				int i = 0;
				while (true) {
					// Each pass finds the next dot after the last one. For status.open the first
					// dot is at 6, giving domain status and enum value open; the next search
					// returns -1 and ends the loop. A dot past index 12 also ends it, so only
					// domain names of at most 12 characters are tried. A match sets validValue,
					// but the loop keeps going.
					i = value.indexOf('.', i + 1);
					if (i == -1 || i > 12)
						break;
					String domainName = value.substring(0, i);
					String enumValue = value.substring(i + 1);
					FourglDomain domain = domains.get(domainName);
					if (domain != null && domain.getEnumerations() != null && domain.getEnumerations().containsKey(enumValue))
						validValue = true;
				}
				// No split matched, which includes a value with no dot, so the answer is marked
				// invalid.
				if (validValue == null)
					validValue = false;
			}
			if (validValue == Boolean.FALSE) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(MessageType.error);
				problem.setProblemText("Answer does not exist."); //$NON-NLS-1$
				problem.setSolutionHint("Enter a valid answer (enum domain value)."); //$NON-NLS-1$
				problems.add(problem);
			}
		}
		return problems;
	}

}
