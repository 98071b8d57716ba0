package com.branerix.fourglstudio.core.ast.model;

import com.branerix.fourglstudio.core.ast.ASTNode;

/**
 * A function of a script. The node covers the function from its "function" keyword up to the end
 * of its body.
 */
public class FourglFunction extends ASTNode {

	private int     mNameOffset;
	private int     mNameLength;
	private String  mReturnType = "";
	private String  mArguments  = "";
	private String  mSyntax     = "";
	private int     mBodyOffset;
	private int     mBodyLength;
	private boolean mExtern;
	private int     mLineNumber;

	public FourglFunction(String name, int offset, int length) {
		super(name, offset, length);
	}

	public int getNameOffset() {
		return mNameOffset;
	}

	public int getNameLenght() {
		return mNameLength;
	}

	public void setName(int nameOffset, int nameLength) {
		mNameOffset = nameOffset;
		mNameLength = nameLength;
	}

	/** @return the declared return type, e.g. "long" or "domain tcmcs.str30"; "" when none */
	public String getReturnType() {
		return mReturnType;
	}

	public void setReturnType(String returnType) {
		mReturnType = returnType;
	}

	/**
	 * @return the argument list from its opening bracket up to (not including) its closing bracket,
	 *         without the argument types, e.g. "(a, ref b" for "(long a, ref string b)"
	 */
	public String getArguments() {
		return mArguments;
	}

	public void setArguments(String arguments) {
		mArguments = arguments;
	}

	/** @return the declaration, e.g. "function extern long f(long a, ref string b)" */
	public String getSyntax() {
		return mSyntax;
	}

	public void setSyntax(String syntax) {
		mSyntax = syntax;
	}

	/** @return the offset of the body's opening brace */
	public int getBodyOffset() {
		return mBodyOffset;
	}

	/** @return the length of the body, braces included */
	public int getLenght() {
		return mBodyLength;
	}

	public void setBody(int bodyOffset, int bodyLength) {
		mBodyOffset = bodyOffset;
		mBodyLength = bodyLength;
	}

	/** @return true for a function declared "extern" (callable from other components) */
	public boolean isExtern() {
		return mExtern;
	}

	public void setExtern(boolean extern) {
		mExtern = extern;
	}

	/** @return the 1-based line of the function name, or 0 when not known yet */
	public int getLineNumber() {
		return mLineNumber;
	}

	public void setLineNumber(int lineNumber) {
		mLineNumber = lineNumber;
	}
}
