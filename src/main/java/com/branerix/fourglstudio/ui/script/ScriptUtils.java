package com.branerix.fourglstudio.ui.script;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;

/**
 * Helpers on script text: removing trailing white space, and telling which argument of which 4GL
 * function call an offset lies in, for the calls whose string arguments name tables, DAL methods,
 * table fields, questions or messages.
 */
public class ScriptUtils {

	/** How far back a call's opening bracket is looked for. */
	private static final int MAX_CALL_LENGTH = 2000;

	private static final String DAL_START_BUSINESS_METHOD = "dal.start.business.method"; //$NON-NLS-1$

	/** DAL functions whose first argument is a table. */
	private static final String[] DAL_TABLE_FUNCTIONS = {
		"dal.new", "dal.new.object", "dal.change.object", "dal.copy.object", "dal.save.object", "dal.destroy",
		"dal.update", "dal.submit", "dal.recall", "dal.undo.check.out.object", "dal.destroy.object",
		"dal.set.property", "dal.set.property.with.check", "dal.get.property.flag", DAL_START_BUSINESS_METHOD };

	/** DAL functions whose first argument is a table field ("table.field"). */
	private static final String[] DAL_FIELD_FUNCTIONS = {
		"dal.check.field", "dal.field.depends.on", "dal.is.field.changed", "dal.require.field", "dal.set.field",
		"change.dal.field", "dal.parent.caused.update" };

	/** DAL functions whose third argument is a table field. */
	private static final String[] DAL_FIELD_FUNCTIONS_ARG3 = {
		"dal.set.property", "dal.set.property.with.check", "dal.get.property.flag" };

	/** Functions with a question code argument, and that argument's position. */
	private static final Object[][] QUESTION_FUNCTIONS = { { "ask.enum", 1 } };

	/** Functions with a message code argument, and that argument's position. */
	private static final Object[][] MESSAGE_FUNCTIONS = {
		{ "abort.io", 1 }, { "dal.get.first.error.message", 2 }, { "dal.get.first.message", 2 },
		{ "dal.get.last.message", 2 }, { "dal.peek.message", 3 }, { "dal.set.error.message", 1 },
		{ "dal.set.info.message", 1 }, { "dal.set.message", 2 }, { "dal.set.warning.message", 1 },
		{ "dal.warning.message", 1 }, { "form.text$", 1 }, { "mess", 1 }, { "message", 1 }, { "rbhp.set.error.message", 1 },
		{ "set.input.error", 1 }, { "skip.io", 1 } };

	private ScriptUtils() {
	}

	/**
	 * Removes the blanks and tabs at the end of every line of the document.
	 */
	public static void removeTrailingWhitespaces(IDocument document) {
		if (document == null) {
			return;
		}
		try {
			for (int line = document.getNumberOfLines() - 1; line >= 0; line--) {
				IRegion region = document.getLineInformation(line);
				int end = region.getOffset() + region.getLength();
				int start = end;
				while (start > region.getOffset()) {
					char c = document.getChar(start - 1);
					if (c != ' ' && c != '\t') {
						break;
					}
					start--;
				}
				if (start < end) {
					document.replace(start, end - start, ""); //$NON-NLS-1$
				}
			}
		} catch (BadLocationException e) {
			// the document changed underneath; what is done stays done
		}
	}

	/**
	 * @return the text with the blanks and tabs at the end of every line removed; null stays null
	 */
	public static String removeTrailingWhitespaces(String text) {
		if (text == null) {
			return null;
		}
		return text.replaceAll("[ \\t]+(?=\\r\\n|\\r|\\n|$)", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** @return true when the offset is in the table argument of a DAL function */
	public static boolean isDalFunctionsTableArgument(ITextViewer viewer, int offset) {
		CallContext call = getCallContext(viewer, offset);
		return call != null && call.argument == 1 && contains(DAL_TABLE_FUNCTIONS, call.function);
	}

	/** @return true when the offset is in the method argument of dal.start.business.method */
	public static boolean isDalFunctionsMethodArgument(ITextViewer viewer, int offset) {
		CallContext call = getCallContext(viewer, offset);
		return call != null && call.argument == 2 && DAL_START_BUSINESS_METHOD.equals(call.function);
	}

	/** @return true when the offset is in a "table.field" argument of a DAL function */
	public static boolean isDalFunctionsFieldArgument(ITextViewer viewer, int offset) {
		CallContext call = getCallContext(viewer, offset);
		if (call == null) {
			return false;
		}
		return (call.argument == 1 && contains(DAL_FIELD_FUNCTIONS, call.function))
				|| (call.argument == 3 && contains(DAL_FIELD_FUNCTIONS_ARG3, call.function));
	}

	/** @return true when the offset is in the question argument of a function */
	public static boolean isQuestionArgument(ITextViewer viewer, int offset) {
		return isArgument(getCallContext(viewer, offset), QUESTION_FUNCTIONS);
	}

	/** @return true when the offset is in the message argument of a function */
	public static boolean isMessageArgument(ITextViewer viewer, int offset) {
		return isArgument(getCallContext(viewer, offset), MESSAGE_FUNCTIONS);
	}

	/**
	 * @return the first argument (the table) of the dal.start.business.method call the offset lies
	 *         in, without quotes; null when the offset is in no such call
	 */
	public static String getDalStartBusinessMethodFirstArgument(ITextViewer viewer, int offset) {
		CallContext call = getCallContext(viewer, offset);
		if (call == null || !DAL_START_BUSINESS_METHOD.equals(call.function)) {
			return null;
		}
		IDocument document = viewer.getDocument();
		try {
			StringBuilder argument = new StringBuilder();
			boolean inString = false;
			int depth = 0;
			for (int pos = call.bracket + 1; pos < document.getLength(); pos++) {
				char c = document.getChar(pos);
				if (c == '"') {
					inString = !inString;
					continue;
				}
				if (!inString) {
					if (c == '(') {
						depth++;
					} else if (c == ')') {
						if (depth == 0) {
							break;
						}
						depth--;
					} else if (c == ',' && depth == 0) {
						break;
					}
				}
				argument.append(c);
			}
			String table = argument.toString().trim();
			return table.length() == 0 ? null : table;
		} catch (BadLocationException e) {
			return null;
		}
	}

	private static boolean contains(String[] names, String name) {
		for (String n : names) {
			if (n.equals(name)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isArgument(CallContext call, Object[][] functions) {
		if (call == null) {
			return false;
		}
		for (Object[] function : functions) {
			if (function[0].equals(call.function) && ((Integer) function[1]).intValue() == call.argument) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The function call an offset lies in: the function's name (lower case), the offset of its
	 * opening bracket and the 1-based number of the argument.
	 */
	private static class CallContext {
		String function;
		int    bracket;
		int    argument;
	}

	/**
	 * Walks back from the offset to the opening bracket of the call it lies in, counting the
	 * commas of that call and skipping string literals and nested brackets. A brace or semicolon
	 * ends the walk: the offset is then in no call.
	 */
	private static CallContext getCallContext(ITextViewer viewer, int offset) {
		if (viewer == null || viewer.getDocument() == null) {
			return null;
		}
		IDocument document = viewer.getDocument();
		try {
			int start = startOutsideString(document, offset);
			int argument = 1;
			int depth = 0;
			boolean inString = false;
			int limit = Math.max(0, start - MAX_CALL_LENGTH);
			for (int pos = start - 1; pos >= limit; pos--) {
				char c = document.getChar(pos);
				if (c == '"') {
					inString = !inString;
					continue;
				}
				if (inString) {
					continue;
				}
				if (c == ')') {
					depth++;
				} else if (c == '(') {
					if (depth == 0) {
						String name = nameBefore(document, pos);
						if (name.length() == 0) {
							return null;
						}
						CallContext call = new CallContext();
						call.function = name.toLowerCase();
						call.bracket = pos;
						call.argument = argument;
						return call;
					}
					depth--;
				} else if (c == ',' && depth == 0) {
					argument++;
				} else if (c == '{' || c == '}' || c == ';') {
					return null;
				}
			}
		} catch (BadLocationException e) {
			// offset outside the document
		}
		return null;
	}

	/**
	 * @return the offset itself, or the offset of the opening quote when the offset lies inside a
	 *         string literal of its line
	 */
	private static int startOutsideString(IDocument document, int offset) throws BadLocationException {
		IRegion line = document.getLineInformationOfOffset(offset);
		int quote = -1;
		for (int pos = line.getOffset(); pos < offset; pos++) {
			char c = document.getChar(pos);
			if (c == '"') {
				quote = quote < 0 ? pos : -1;
			} else if (c == '|' && quote < 0) {
				// the offset is in a comment
				return offset;
			}
		}
		return quote >= 0 ? quote : offset;
	}

	private static String nameBefore(IDocument document, int bracket) throws BadLocationException {
		int end = bracket;
		while (end > 0 && (document.getChar(end - 1) == ' ' || document.getChar(end - 1) == '\t')) {
			end--;
		}
		int start = end;
		while (start > 0) {
			char c = document.getChar(start - 1);
			if (!Character.isLetterOrDigit(c) && c != '.' && c != '_' && c != '$') {
				break;
			}
			start--;
		}
		return document.get(start, end - start);
	}
}
