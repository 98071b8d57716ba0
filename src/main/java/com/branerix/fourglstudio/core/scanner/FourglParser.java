package com.branerix.fourglstudio.core.scanner;

import com.branerix.fourglstudio.core.ast.ASTNode;
import com.branerix.fourglstudio.core.ast.model.CommentLine;
import com.branerix.fourglstudio.core.ast.model.FourglFunction;
import com.branerix.fourglstudio.core.ast.model.FourglSection;
import com.branerix.fourglstudio.core.ast.model.Identifier;
import com.branerix.fourglstudio.core.ast.model.LiteralString;
import com.branerix.fourglstudio.core.ast.model.ParserASTModel;

import java.util.ArrayList;

/**
 * Reads the structure of a 4GL script from the tokens of a {@link Partition}: sections (labels at
 * brace depth 0), functions ("function ... name(arguments) { body }"), "#define" directives,
 * identifiers, string literals and comments. It also finds the occurrences of a word for the
 * "mark occurrences" feature.
 */
public class FourglParser {

	/** Script type of 3GL scripts (FourglStudioFileExtensions.SCRIPT_TYPE_THREEGL). */
	private static final int SCRIPT_TYPE_THREEGL = 0;

	/** The type of an argument ("long", "domain tcorno"...) after its bracket or comma and qualifiers. */
	private static final String ARGUMENT_TYPE = "(?i)([(,]\\s*(?:(?:const|ref)\\s+)*)(?:domain\\s+\\S+|long|double|string|boolean)\\s+";

	private final Partition          mPartition;
	private final String             mText;
	private ParserASTModel           mModel;
	private String                   mMarkOccurrences;

	private ASTNode                  mRoot;
	private ArrayList<FourglFunction> mFunctions;
	private ArrayList<FourglSection> mDefines;
	private ArrayList<Identifier>    mIdentifiers;
	private ArrayList<LiteralString> mLiteralStrings;
	private ArrayList<CommentLine>   mCommentLines;

	public FourglParser(Partition partition) {
		mPartition = partition;
		mText = partition.getText();
	}

	public void setParserASTModel(ParserASTModel model) {
		mModel = model;
	}

	/**
	 * @param text the word whose occurrences {@link #scanPartitionForOccurrences()} looks for
	 */
	public void setMarkOccurrences(String text) {
		mMarkOccurrences = text;
	}

	/**
	 * Stores in the model the offsets of the identifiers equal (ignoring case) to the word set with
	 * {@link #setMarkOccurrences(String)}. A host variable ":name" counts as "name".
	 */
	public void scanPartitionForOccurrences() {
		ArrayList<Integer> offsets = new ArrayList<Integer>();
		String word = mMarkOccurrences == null ? "" : mMarkOccurrences.trim();
		if (word.startsWith(":")) {
			word = word.substring(1);
		}
		if (word.length() > 0) {
			int count = mPartition.getCount();
			for (int i = 0; i < count; i++) {
				if (mPartition.getECategoryID(i) != ICategoryScanner.eIdentifier) {
					continue;
				}
				String text = mPartition.getPatternText(i);
				int offset = mPartition.getOffset(i);
				if (text.startsWith(":")) {
					text = text.substring(1);
					offset++;
				}
				if (text.equalsIgnoreCase(word)) {
					offsets.add(Integer.valueOf(offset));
				}
			}
		}
		if (mModel != null) {
			mModel.setMarkOccurrences(offsets);
		}
	}

	/**
	 * Parses the partition.
	 * 
	 * @param scriptType the script type; in 3GL scripts (0) only the known main sections
	 *            ("declaration:", "functions:"...) start a section, other labels do not
	 */
	public void doParse(int scriptType) {
		mRoot = new ASTNode("script", 0, mText.length());
		mFunctions = new ArrayList<FourglFunction>();
		mDefines = new ArrayList<FourglSection>();
		mIdentifiers = new ArrayList<Identifier>();
		mLiteralStrings = new ArrayList<LiteralString>();
		mCommentLines = new ArrayList<CommentLine>();

		int count = mPartition.getCount();
		int depth = 0;
		FourglSection mainSection = null;
		FourglSection subSection = null;

		for (int i = 0; i < count; i++) {
			int category = mPartition.getECategoryID(i);
			int id = mPartition.getPatternId(i);
			int offset = mPartition.getTokenOffset(i);
			int length = mPartition.getTokenLenght(i);

			switch (category) {
			case ICategoryScanner.eComment:
				if (length > 3) {
					CommentLine line = new CommentLine();
					line.setOffset(offset);
					line.setContent(mText.substring(offset, offset + length));
					mCommentLines.add(line);
				}
				break;
			case ICategoryScanner.eLiteral:
				if (FourglPatterns.isString(id)) {
					mLiteralStrings.add(new LiteralString(mText.substring(offset, offset + length), offset));
				}
				break;
			case ICategoryScanner.eIdentifier:
				if (id == FourglPatterns.IDENTIFIER) {
					mIdentifiers.add(new Identifier(mText.substring(offset, offset + length), offset));
				}
				break;
			case ICategoryScanner.eToken:
				if (id == FourglPatterns.getOperatorId("{")) {
					depth++;
				} else if (id == FourglPatterns.getOperatorId("}") && depth > 0) {
					depth--;
				}
				break;
			case ICategoryScanner.ePragma:
				if (id == FourglPatterns.PRAGMA_DEFINE) {
					int end = endOfDirective(offset);
					mDefines.add(new FourglSection("#define", offset, end - offset, false));
				}
				break;
			case ICategoryScanner.eKeyword:
				if (depth == 0 && "function".equals(mPartition.getPatternText(i))) {
					FourglFunction function = parseFunction(i);
					if (function != null) {
						mFunctions.add(function);
						ASTNode parent = mainSection != null && mainSection.contains(function.getOffset())
								? mainSection : mRoot;
						parent.addChild(function);
					}
				}
				break;
			case ICategoryScanner.eSection:
			case ICategoryScanner.eLabel:
				if (depth == 0 && (category == ICategoryScanner.eSection || scriptType != SCRIPT_TYPE_THREEGL)) {
					closeSection(subSection, offset);
					closeSection(mainSection, offset);
					subSection = null;
					mainSection = new FourglSection(labelName(offset, length), offset, mText.length() - offset, false);
					mRoot.addChild(mainSection);
				}
				break;
			case ICategoryScanner.eKeywordWithColon:
				if (depth == 0) {
					closeSection(subSection, offset);
					subSection = new FourglSection(labelName(offset, length), offset, mText.length() - offset, true);
					if (mainSection != null) {
						mainSection.addChild(subSection);
					} else {
						mRoot.addChild(subSection);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private static void closeSection(FourglSection section, int nextOffset) {
		if (section != null && section.getEnd() > nextOffset) {
			section.setLength(nextOffset - section.getOffset());
		}
	}

	private String labelName(int offset, int length) {
		String label = mText.substring(offset, offset + length);
		return label.endsWith(":") ? label.substring(0, label.length() - 1) : label;
	}

	/**
	 * @return the offset of the end of a directive's line, following continuation lines that start
	 *         with '^'
	 */
	private int endOfDirective(int offset) {
		int end = offset;
		while (true) {
			while (end < mText.length() && mText.charAt(end) != '\n' && mText.charAt(end) != '\r') {
				end++;
			}
			int next = end;
			if (next < mText.length() && mText.charAt(next) == '\r') {
				next++;
			}
			if (next < mText.length() && mText.charAt(next) == '\n') {
				next++;
			}
			int first = next;
			while (first < mText.length() && (mText.charAt(first) == ' ' || mText.charAt(first) == '\t')) {
				first++;
			}
			if (next > end && first < mText.length() && mText.charAt(first) == '^') {
				end = first;
				continue;
			}
			return end;
		}
	}

	/**
	 * Reads a function whose "function" keyword is token i: the name is the identifier before the
	 * argument list's bracket, the words between the keyword and the name (other than "extern")
	 * make the return type, and the body runs from the next "{" to its matching "}".
	 * 
	 * @return the function, or null when no name and argument list follow
	 */
	private FourglFunction parseFunction(int keywordIndex) {
		int count = mPartition.getCount();
		int open = FourglPatterns.getOperatorId("(");
		int close = FourglPatterns.getOperatorId(")");
		int braceOpen = FourglPatterns.getOperatorId("{");
		int braceClose = FourglPatterns.getOperatorId("}");

		int nameIndex = -1;
		int openIndex = -1;
		boolean extern = false;
		StringBuilder returnType = new StringBuilder();
		int i = keywordIndex + 1;
		for (; i < count; i++) {
			int category = mPartition.getECategoryID(i);
			if (category == ICategoryScanner.eWhiteSpace || category == ICategoryScanner.eComment) {
				continue;
			}
			int id = mPartition.getPatternId(i);
			if (id == open) {
				openIndex = i;
				break;
			}
			if (category == ICategoryScanner.eToken && id != FourglPatterns.getOperatorId(".")) {
				// "{", ";" or another operator before any argument list: not a function header
				return null;
			}
			String word = mPartition.getPatternText(i);
			if (nameIndex >= 0) {
				// the word before was part of the return type, e.g. "domain tcmcs.str30 f("
				if (returnType.length() > 0) {
					returnType.append(' ');
				}
				returnType.append(mPartition.getPatternText(nameIndex));
			}
			if ("extern".equals(word)) {
				extern = true;
				nameIndex = -1;
			} else {
				nameIndex = i;
			}
		}
		if (nameIndex < 0 || openIndex < 0) {
			return null;
		}

		int depth = 0;
		int closeIndex = -1;
		for (i = openIndex; i < count; i++) {
			int id = mPartition.getPatternId(i);
			if (mPartition.getECategoryID(i) != ICategoryScanner.eToken) {
				continue;
			}
			if (id == open) {
				depth++;
			} else if (id == close) {
				depth--;
				if (depth == 0) {
					closeIndex = i;
					break;
				}
			} else if (id == braceOpen || id == braceClose) {
				break;
			}
		}
		int argumentsStart = mPartition.getTokenOffset(openIndex);
		int argumentsEnd = closeIndex >= 0 ? mPartition.getTokenOffset(closeIndex) : argumentsStart + 1;
		int headerEnd = closeIndex >= 0 ? argumentsEnd + 1 : argumentsEnd;

		int bodyOffset = headerEnd;
		int bodyLength = 0;
		int bodyIndex = -1;
		for (i = (closeIndex >= 0 ? closeIndex : openIndex) + 1; i < count; i++) {
			int category = mPartition.getECategoryID(i);
			if (category == ICategoryScanner.eWhiteSpace || category == ICategoryScanner.eComment) {
				continue;
			}
			if (mPartition.getPatternId(i) == braceOpen && category == ICategoryScanner.eToken) {
				bodyIndex = i;
			}
			break;
		}
		if (bodyIndex >= 0) {
			bodyOffset = mPartition.getTokenOffset(bodyIndex);
			int end = mText.length();
			depth = 0;
			for (i = bodyIndex; i < count; i++) {
				if (mPartition.getECategoryID(i) != ICategoryScanner.eToken) {
					continue;
				}
				int id = mPartition.getPatternId(i);
				if (id == braceOpen) {
					depth++;
				} else if (id == braceClose) {
					depth--;
					if (depth == 0) {
						end = mPartition.getTokenOffset(i) + 1;
						break;
					}
				}
			}
			bodyLength = end - bodyOffset;
		}

		int offset = mPartition.getTokenOffset(keywordIndex);
		int end = bodyIndex >= 0 ? bodyOffset + bodyLength : headerEnd;
		FourglFunction function = new FourglFunction(mPartition.getPatternText(nameIndex), offset, end - offset);
		function.setName(mPartition.getTokenOffset(nameIndex), mPartition.getTokenLenght(nameIndex));
		function.setExtern(extern);
		function.setReturnType(returnType.toString());
		function.setArguments(mText.substring(argumentsStart, argumentsEnd).replaceAll(ARGUMENT_TYPE, "$1"));
		function.setSyntax(mText.substring(offset, headerEnd).replaceAll("\\s+", " ").trim());
		function.setBody(bodyOffset, bodyLength);
		return function;
	}

	/** @return the result of the last {@link #doParse(int)} */
	public ASTNode getRoot() {
		return mRoot;
	}

	/** @return the result of the last {@link #doParse(int)} */
	public ArrayList<FourglFunction> getFunctions() {
		return mFunctions;
	}

	/** @return the result of the last {@link #doParse(int)} */
	public ArrayList<FourglSection> getDefines() {
		return mDefines;
	}

	/** @return the result of the last {@link #doParse(int)} */
	public ArrayList<Identifier> getIdentifiers() {
		return mIdentifiers;
	}

	/** @return the result of the last {@link #doParse(int)} */
	public ArrayList<LiteralString> getLiteralStrings() {
		return mLiteralStrings;
	}

	/** @return the result of the last {@link #doParse(int)} */
	public ArrayList<CommentLine> getCommentLines() {
		return mCommentLines;
	}
}
