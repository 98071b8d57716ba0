package com.branerix.fourglstudio.core.ast.model;

import com.branerix.fourglstudio.core.ast.ASTNode;
import com.branerix.fourglstudio.core.scanner.FourglParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The parse model of the script in an editor: its sections and functions (as a tree under
 * {@link #getRoot()}), its defines, identifiers, string literals and comments. The editor rebuilds
 * it from the text; after each build the listeners are stopped and started again.
 * <p>
 * A build replaces the lists rather than changing them, so a listener working on a list it got
 * earlier is not disturbed by the next build.
 */
public class ParserASTModel {

	private volatile ASTNode                   mRoot            = new ASTNode("script", 0, 0);
	private volatile ArrayList<FourglFunction> mFunctions       = new ArrayList<FourglFunction>(0);
	private volatile ArrayList<FourglSection>  mDefines         = new ArrayList<FourglSection>(0);
	private volatile ArrayList<Identifier>     mIdentifiers     = new ArrayList<Identifier>(0);
	private volatile ArrayList<LiteralString>  mLiteralStrings  = new ArrayList<LiteralString>(0);
	private volatile ArrayList<CommentLine>    mCommentLines    = new ArrayList<CommentLine>(0);
	private volatile ArrayList<Integer>        mMarkOccurrences = new ArrayList<Integer>(0);
	private volatile int                       mScriptType      = -1;

	private final List<IUpdater> mListeners = new CopyOnWriteArrayList<IUpdater>();

	public ParserASTModel() {
	}

	/**
	 * Parses the partition of the parser and takes over the result, then restarts the listeners.
	 * 
	 * @param parser parser on the partition of the current text
	 * @param scriptType the script type (see FourglStudioFileExtensions.SCRIPT_TYPE_*)
	 */
	public void build(FourglParser parser, int scriptType) {
		parser.doParse(scriptType);
		synchronized (this) {
			mRoot = parser.getRoot();
			mFunctions = parser.getFunctions();
			mDefines = parser.getDefines();
			mIdentifiers = parser.getIdentifiers();
			mLiteralStrings = parser.getLiteralStrings();
			mCommentLines = parser.getCommentLines();
			mScriptType = scriptType;
		}
		for (IUpdater listener : mListeners) {
			listener.stop();
			listener.start();
		}
	}

	public void addModelListener(IUpdater listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeModelListener(IUpdater listener) {
		mListeners.remove(listener);
	}

	/** @return the node of the whole script; its children are the sections and functions */
	public ASTNode getRoot() {
		return mRoot;
	}

	/** @return the script type of the last build, -1 before the first */
	public int getScriptType() {
		return mScriptType;
	}

	public ArrayList<FourglFunction> getFunctions() {
		return mFunctions;
	}

	/** @return the preprocessor "#define" directives */
	public ArrayList<FourglSection> getDefines() {
		return mDefines;
	}

	public ArrayList<Identifier> getIdentifiers() {
		return mIdentifiers;
	}

	public ArrayList<LiteralString> getLiteralStrings() {
		return mLiteralStrings;
	}

	/** @return the comments of the script that hold more than their comment sign */
	public ArrayList<CommentLine> getCommentLines() {
		return mCommentLines;
	}

	/** @return the offsets of the occurrences found by the last occurrence scan */
	public ArrayList<Integer> getMarkOccurrences() {
		return mMarkOccurrences;
	}

	public void setMarkOccurrences(ArrayList<Integer> offsets) {
		mMarkOccurrences = offsets == null ? new ArrayList<Integer>(0) : offsets;
	}

	/**
	 * @return the innermost section or function whose text holds the offset, or null when the
	 *         offset lies in none
	 */
	public ASTNode findNodeByOffset(int offset) {
		return mRoot.findChildByOffset(offset);
	}
}
