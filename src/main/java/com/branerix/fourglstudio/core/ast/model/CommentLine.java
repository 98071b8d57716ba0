package com.branerix.fourglstudio.core.ast.model;

/**
 * A comment of a script: its text (from the '|' on) and where it is.
 */
public class CommentLine {

	private int    mOffset;
	private int    mLineNumber;
	private String mContent = "";

	public CommentLine() {
	}

	public int getOffset() {
		return mOffset;
	}

	public void setOffset(int offset) {
		mOffset = offset;
	}

	public int getLineNumber() {
		return mLineNumber;
	}

	public void setLineNumber(int lineNumber) {
		mLineNumber = lineNumber;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		mContent = content == null ? "" : content;
	}
}
