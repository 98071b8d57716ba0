package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;

/**
 * A problem found by a validation: where it comes from (the property or object checked), its
 * text, a hint how to solve it, whether it is an error or a warning, and optionally the row (index)
 * or object it concerns.
 */
public class Problem {

	private final ProblemOrigin m_problemOrigin;

	private FourglstudioEnums.MessageType m_problemType = FourglstudioEnums.MessageType.error;

	private String m_problemText = ""; //$NON-NLS-1$

	private String m_solutionHint = ""; //$NON-NLS-1$

	private int m_problemIndex = -1;

	private Object m_problemObject;

	/**
	 * An error of the given origin.
	 * 
	 * @param origin
	 *            what was checked
	 */
	public Problem(ProblemOrigin origin) {
		m_problemOrigin = origin;
	}

	public ProblemOrigin getProblemOrigin() {
		return m_problemOrigin;
	}

	/**
	 * @return error (the default) or warning
	 */
	public FourglstudioEnums.MessageType getProblemType() {
		return m_problemType;
	}

	public void setProblemType(FourglstudioEnums.MessageType problemType) {
		m_problemType = problemType;
	}

	public String getProblemText() {
		return m_problemText;
	}

	public void setProblemText(String problemText) {
		m_problemText = problemText == null ? "" : problemText; //$NON-NLS-1$
	}

	/**
	 * @return the hint, "" when there is none
	 */
	public String getSolutionHint() {
		return m_solutionHint;
	}

	public void setSolutionHint(String solutionHint) {
		m_solutionHint = solutionHint == null ? "" : solutionHint; //$NON-NLS-1$
	}

	/**
	 * @return the row the problem concerns, -1 when it concerns no row
	 */
	public int getProblemIndex() {
		return m_problemIndex;
	}

	public void setProblemIndex(int problemIndex) {
		m_problemIndex = problemIndex;
	}

	/**
	 * @return the object the problem concerns, or null
	 */
	public Object getProblemObject() {
		return m_problemObject;
	}

	public void setProblemObject(Object problemObject) {
		m_problemObject = problemObject;
	}

	/**
	 * @return true for an error
	 */
	public boolean isError() {
		return m_problemType == FourglstudioEnums.MessageType.error;
	}
}
