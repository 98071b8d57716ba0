package com.branerix.fourglstudio.core.scanner;

import java.util.HashMap;
import java.util.Map;

/**
 * The patterns the 4GL scanner recognises, each with a fixed id and a category. The editor colours
 * some ids differently from the rest of their category, and the navigation actions branch on ids,
 * so the ids below are part of the scanner's contract:
 * <ul>
 * <li>1 white space, 2 unknown character, 5 comment, 6 change marker comment ("|#...")</li>
 * <li>10..52 sub-section labels (eKeywordWithColon), 55..81 main section labels (eSection)</li>
 * <li>82..91 named section labels (eLabel): choice., detail., field., footer., form., group.,
 * header., zoom.from., after., before.; 92 any other label</li>
 * <li>100..265 keywords (eKeyword); 142, 151, 153 and 172 are the SQL hint words hint, ordered,
 * use and index, which the editor draws like comments</li>
 * <li>270..281 preprocessor directives (ePragma), 282 the file name of an #include (eInclude)</li>
 * <li>284..293 "#pragma used" directives (eUsed): dll, domain, field, function, label, menu,
 * message, question, session, table</li>
 * <li>300..339 operators (eToken)</li>
 * <li>349 integer, 352 decimal number, 356 number with exponent, 357 number starting with a point,
 * 353 string, 354 string with doubled quotes, 355 string not closed on its line, 359 empty string
 * (eLiteral)</li>
 * <li>365 identifier, 366 host variable ":name" (eIdentifier)</li>
 * <li>370..399 commands (eCommand)</li>
 * </ul>
 * All ids stay below 400: the editor caches the tokens of deprecated functions under id + 400.
 */
public final class FourglPatterns {

	public static final int WHITESPACE          = 1;
	public static final int UNKNOWN             = 2;
	public static final int COMMENT             = 5;
	public static final int COMMENT_MARKER      = 6;

	public static final int NAMED_SECTION_FIRST = 82;
	public static final int LABEL               = 92;

	public static final int PRAGMA_DEFINE       = 270;
	public static final int PRAGMA_ELIF         = 271;
	public static final int PRAGMA_ELSE         = 272;
	public static final int PRAGMA_ENDIF        = 273;
	public static final int PRAGMA_IDENT        = 274;
	public static final int PRAGMA_IF           = 275;
	public static final int PRAGMA_IFDEF        = 276;
	public static final int PRAGMA_IFNDEF       = 277;
	public static final int PRAGMA_INCLUDE      = 278;
	public static final int PRAGMA_PRAGMA       = 279;
	public static final int PRAGMA_UNDEF        = 280;
	public static final int PRAGMA_OTHER        = 281;
	public static final int INCLUDE_FILE        = 282;

	public static final int USED_DLL            = 284;
	public static final int USED_DOMAIN         = 285;
	public static final int USED_FIELD          = 286;
	public static final int USED_FUNCTION       = 287;
	public static final int USED_LABEL          = 288;
	public static final int USED_MENU           = 289;
	public static final int USED_MESSAGE        = 290;
	public static final int USED_QUESTION       = 291;
	public static final int USED_SESSION        = 292;
	public static final int USED_TABLE          = 293;

	public static final int NUMBER_INTEGER      = 349;
	public static final int NUMBER_DECIMAL      = 352;
	public static final int STRING              = 353;
	public static final int STRING_WITH_QUOTES  = 354;
	public static final int STRING_OPEN         = 355;
	public static final int NUMBER_EXPONENT     = 356;
	public static final int NUMBER_POINT        = 357;
	public static final int STRING_EMPTY        = 359;

	public static final int IDENTIFIER          = 365;
	public static final int HOST_VARIABLE       = 366;

	/** Sub-section labels, written with a colon, that belong to the enclosing main section. */
	static final String[] SUB_SECTIONS = {
		"after.choice", "after.delete", "after.display.object", "after.display", "after.field",
		"after.form", "after.group", "after.input", "after.layout", "after.read", "after.rewrite",
		"after.skip.delete", "after.skip.rewrite", "after.skip.write", "after.write", "after.zoom",
		"before.checks", "before.choice", "before.delete", "before.display", "before.field",
		"before.form", "before.group", "before.input", "before.layout", "before.read",
		"before.rewrite", "before.write", "before.zoom", "check.input", "domain.error", "init.field",
		"init.form", "init.group", "on.choice", "on.entry", "on.exit", "on.input", "read.view",
		"ref.display", "ref.input", "selection.filter", "when.field.changes" };

	/** Main section labels of program and report scripts. */
	static final String[] SECTIONS = {
		"after.form.read", "after.program", "after.receive.data", "after.report",
		"after.update.db.commit", "before.display.object", "before.program", "before.receive.data",
		"before.report", "declaration", "functions", "main.table.io", "on.display.total.line",
		"on.error", "zoom.from.all" };

	/** Prefixes of main section labels that carry a name or number, ids 82..91 in this order. */
	static final String[] NAMED_SECTION_PREFIXES = {
		"choice.", "detail.", "field.", "footer.", "form.", "group.", "header.", "zoom.from.",
		"after.", "before." };

	/** The SQL hint words, drawn like comments, with their fixed ids. */
	private static final Object[][] HINT_KEYWORDS = {
		{ 142, "hint" }, { 151, "ordered" }, { 153, "use" }, { 172, "index" } };

	/** Reserved words of the language and of its embedded SQL, lower case. */
	static final String[] KEYWORDS = {
		"all", "and", "any", "as", "asc", "avg", "between", "boolean", "break", "buffer", "by",
		"case", "const", "continue", "count", "date", "default", "delete", "desc", "distinct",
		"domain", "double", "else", "empty", "endcase", "endfor", "endif", "endselect", "endwhile",
		"exists", "extern", "false", "fixed", "for", "from", "function", "global", "goto", "group",
		"having", "if", "in", "inrange", "insert", "into", "is", "like", "long", "max", "mb", "min",
		"not", "null", "of", "on", "or", "order", "prepared", "ref", "repeat", "return", "rows",
		"select", "selectbind", "selectdo", "selectempty", "selecteos", "selecterror", "set",
		"static", "step", "string", "sum", "table", "then", "to", "true", "union", "until", "update",
		"utc", "values", "void", "where", "while", "with" };

	/** Database and program commands. */
	static final String[] COMMANDS = {
		"abort.transaction", "choice.again", "commit.transaction", "db.bind", "db.curr",
		"db.delete", "db.eq", "db.first", "db.ge", "db.gt", "db.insert", "db.last", "db.le",
		"db.lock", "db.lt", "db.next", "db.prev", "db.retry.point", "db.set.to.default",
		"db.unlock", "db.update", "display", "display.all", "end.program", "execute",
		"input.again", "refresh", "set.fmax", "set.fmin", "to.key" };

	/** Preprocessor directives, without their leading '#'. */
	static final Object[][] DIRECTIVES = {
		{ PRAGMA_DEFINE, "define" }, { PRAGMA_ELIF, "elif" }, { PRAGMA_ELSE, "else" },
		{ PRAGMA_ENDIF, "endif" }, { PRAGMA_IDENT, "ident" }, { PRAGMA_IF, "if" },
		{ PRAGMA_IFDEF, "ifdef" }, { PRAGMA_IFNDEF, "ifndef" }, { PRAGMA_INCLUDE, "include" },
		{ PRAGMA_PRAGMA, "pragma" }, { PRAGMA_UNDEF, "undef" } };

	/** The kinds of "#pragma used" directives; "library" is read as "dll". */
	static final Object[][] USED_KINDS = {
		{ USED_DLL, "dll" }, { USED_DLL, "library" }, { USED_DOMAIN, "domain" },
		{ USED_FIELD, "field" }, { USED_FUNCTION, "function" }, { USED_LABEL, "label" },
		{ USED_MENU, "menu" }, { USED_MESSAGE, "message" }, { USED_QUESTION, "question" },
		{ USED_SESSION, "session" }, { USED_TABLE, "table" } };

	/** Operators, two-character ones first so they win over their first character. */
	static final String[] OPERATORS = {
		"==", "<>", "<=", ">=", "!=", "&&", "||", "(", ")", "{", "}", "[", "]", ",", ";", "=", "<",
		">", "+", "-", "*", "/", "\\", "&", "^", "!", ":", ".", "?", "@", "%", "$", "~", "'", "`" };

	private static final Map<String, Integer> sSubSections = new HashMap<String, Integer>();
	private static final Map<String, Integer> sSections    = new HashMap<String, Integer>();
	private static final Map<String, Integer> sKeywords    = new HashMap<String, Integer>();
	private static final Map<String, Integer> sCommands    = new HashMap<String, Integer>();
	private static final Map<String, Integer> sDirectives  = new HashMap<String, Integer>();
	private static final Map<String, Integer> sUsedKinds   = new HashMap<String, Integer>();
	private static final Map<String, Integer> sOperators   = new HashMap<String, Integer>();

	static {
		int id = 10;
		for (String s : SUB_SECTIONS) {
			sSubSections.put(s, id++);
		}
		id = 55;
		for (String s : SECTIONS) {
			sSections.put(s, id++);
		}
		for (Object[] hint : HINT_KEYWORDS) {
			sKeywords.put((String) hint[1], (Integer) hint[0]);
		}
		id = 100;
		for (String s : KEYWORDS) {
			while (isHintId(id)) {
				id++;
			}
			sKeywords.put(s, id++);
		}
		id = 370;
		for (String s : COMMANDS) {
			sCommands.put(s, id++);
		}
		for (Object[] d : DIRECTIVES) {
			sDirectives.put((String) d[1], (Integer) d[0]);
		}
		for (Object[] u : USED_KINDS) {
			sUsedKinds.put((String) u[1], (Integer) u[0]);
		}
		id = 300;
		for (String s : OPERATORS) {
			sOperators.put(s, id++);
		}
	}

	private FourglPatterns() {
	}

	private static boolean isHintId(int id) {
		for (Object[] hint : HINT_KEYWORDS) {
			if (((Integer) hint[0]).intValue() == id) {
				return true;
			}
		}
		return false;
	}

	/** @return the id of a sub-section label name (without colon), or -1 */
	public static int getSubSectionId(String name) {
		Integer id = sSubSections.get(name);
		return id == null ? -1 : id.intValue();
	}

	/** @return the id of a main section label name (without colon), or -1 */
	public static int getSectionId(String name) {
		Integer id = sSections.get(name);
		return id == null ? -1 : id.intValue();
	}

	/**
	 * @return the id of a named section label (e.g. "field.tccom000.comp"), or -1 when the name
	 *         has none of the named section prefixes or nothing after it
	 */
	public static int getNamedSectionId(String name) {
		for (int i = 0; i < NAMED_SECTION_PREFIXES.length; i++) {
			String prefix = NAMED_SECTION_PREFIXES[i];
			if (name.startsWith(prefix) && name.length() > prefix.length()) {
				return NAMED_SECTION_FIRST + i;
			}
		}
		return -1;
	}

	/** @return the id of a keyword, or -1 */
	public static int getKeywordId(String word) {
		Integer id = sKeywords.get(word);
		return id == null ? -1 : id.intValue();
	}

	/** @return the id of a command, or -1 */
	public static int getCommandId(String word) {
		Integer id = sCommands.get(word);
		return id == null ? -1 : id.intValue();
	}

	/** @return the id of a preprocessor directive name (without '#'), or -1 */
	public static int getDirectiveId(String name) {
		Integer id = sDirectives.get(name);
		return id == null ? -1 : id.intValue();
	}

	/** @return the id of a "#pragma used" kind, or -1 */
	public static int getUsedKindId(String kind) {
		Integer id = sUsedKinds.get(kind);
		return id == null ? -1 : id.intValue();
	}

	/** @return the id of an operator, or -1 */
	public static int getOperatorId(String operator) {
		Integer id = sOperators.get(operator);
		return id == null ? -1 : id.intValue();
	}

	/** @return the id of the operator text of a pattern id, or null when the id is no operator */
	public static String getOperator(int patternId) {
		int index = patternId - 300;
		return index >= 0 && index < OPERATORS.length ? OPERATORS[index] : null;
	}

	/** @return true for the literal ids of double-quoted strings */
	public static boolean isString(int patternId) {
		return patternId == STRING || patternId == STRING_WITH_QUOTES || patternId == STRING_OPEN
				|| patternId == STRING_EMPTY;
	}
}
