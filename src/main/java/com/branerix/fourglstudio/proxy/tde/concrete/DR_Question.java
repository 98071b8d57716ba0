package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEProperties;

/**
 * A question ({@code <DR_Question>}, type "question"): its text is the description, its answers
 * are the values of its domain.
 */
public class DR_Question extends TDEProperties {

	/** The domain of the answers. */
	public String questionDomain;

	/** The default answer. */
	public String defaultAnswer;

	public String getQuestionDomain() {
		return questionDomain;
	}
}
