/*
 * Holds the answer value for either a question code or a message code. The two setters clear each
 * other, so the later call decides which kind of prompt the answer targets. validate first checks
 * that a referenced code exists among the test's related components. It then checks value by case.
 * For a question, value must be domain.constant or a constant's position. For a message, only "1"
 * is accepted. With neither set, value may be any long, or an enum constant found in the project's
 * domain cache.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.FourglDomain;
import com.branerix.fourglstudio.core.cache.FourglDomain.EnumValue;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.MessageType;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;

public class Answer extends TestAction {

	@XmlAttribute
	private String question;
	
	@XmlAttribute
	private String message;
	
	@XmlAttribute(required = true)
	private String value = "";

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
		// Passing null leaves message as it was; only a non-null question clears it.
		if (question != null) {
			this.message = null;
		}
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
		// This is the mirror rule: a non-null message clears question.
		if (message != null) {
			question = null;
		}
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String getActionName() {
		return "Answer";
	}

	@Override
	public String getActionDetailsText() {
		return value;
	}
	
	@Override
	public List<Problem> validate() {
		problems.clear();

		if (question != null && getTest().getRelatedComponents().getRelatedQuestion(question) == null) {
			createProblem(MessageType.error, "Question does not exist.", "Enter a valid question code.");
		}

		if (message != null && getTest().getRelatedComponents().getRelatedMessage(message) == null) {
			createProblem(MessageType.error, "Message does not exist.", "Enter a valid message code.");
		}
		
		// The branches run in order, so question wins over message when both are set.
		if (value == null) {
			createProblem(MessageType.error, "Answer not specified.", "Specify the answer.");
		} else if (question != null) {
			boolean valid = false;
			FourglDomain domain = getQuestionDomain(question);
			if (domain != null && domain.getEnumerations() != null) {
				for (EnumValue enumValue : domain.getEnumerations().values()) {
					// For a domain D with constant C, "D.C" matches. A value equal to that
					// constant's position also matches.
					if (value.equals(domain.getName() + "." + enumValue.getName())
					 || value.equals(enumValue.getPosition())) {
						valid = true;
						break;
					}
				}
			}
			if (!valid) {
				createProblem(MessageType.error, "Answer is not valid for the selected question.",
						      "Enter a valid answer (long or enum constant).");
			}
		} else if (message != null) {
			// Only "1" is accepted; "01" or " 1" fail, because this is a String comparison.
			if (! "1".equals(value)) {
				createProblem(MessageType.error, "Answer is not valid for the selected message.",
					          "Only answer 1 is allowed.");
			}
		} else {
			boolean valid = false;
			try {
				// Any value that parses as a long, such as "42" or "-7", is accepted with no
				// domain lookup.
				Long.parseLong(value);
				valid = true;
			} catch(NumberFormatException nfe) {				
			}
			if (! valid) {
				FourglCache cache = FourglCache.getDefault(getTest().getProject());
				Map<String, FourglDomain> domains = cache.getDomains();
				int splitPosition = 0;
				// The loop tries each dot after index 0 as the split between domain name and
				// constant. For "A.B.C" it tries domain "A" with "B.C", then domain "A.B" with
				// "C". This lets domain names contain dots. The loop stops once a dot lies past
				// index 12.
				while ((splitPosition = value.indexOf('.', splitPosition + 1)) != -1 && splitPosition <= 12) {
					String domainName = value.substring(0, splitPosition);
					String enumValue = value.substring(splitPosition + 1);
					FourglDomain domain = domains.get(domainName);
					if (domain != null && domain.getEnumerations() != null && domain.getEnumerations().containsKey(enumValue)) {
						// Once valid is set it stays true, and later splits cannot undo it.
						valid = true;
					}
				}
			}
			if (! valid) {
				createProblem(MessageType.error, "Answer does not exist.",
				              "Enter a valid answer (long or enum constant).");
			}
		}

		return problems;
	}

}
