package com.branerix.fourglstudio.ui.script.constants;

/**
 * Keywords of the 4GL language, offered by code assist.
 */
public interface IScriptEditorKeywords {

	/**
	 * Names offered by code assist, each with a flag (first column used).
	 */
	public static final String KeyWords[][] = {
		{ "and",	"0"},
		{ "as",	"0"},
		{ "boolean",	"0"},
		{ "break",	"0"},
		{ "by",	"0"},
		{ "case",	"0"},
		{ "const",	"0"},
		{ "continue",	"0"},
		{ "default",	"0"},
		{ "domain",	"0"},
		{ "double",	"0"},
		{ "else",	"0"},
		{ "empty",	"0"},
		{ "endcase",	"0"},
		{ "endfor",	"0"},
		{ "endif",	"0"},
		{ "endselect",	"0"},
		{ "endwhile",	"0"},
		{ "extern",	"0"},
		{ "false",	"0"},
		{ "fixed",	"0"},
		{ "for",	"0"},
		{ "from",	"0"},
		{ "function",	"0"},
		{ "global",	"0"},
		{ "goto",	"0"},
		{ "group",	"0"},
		{ "having",	"0"},
		{ "if",	"0"},
		{ "in",	"0"},
		{ "inrange",	"0"},
		{ "long",	"0"},
		{ "mb",	"0"},
		{ "not",	"0"},
		{ "on",	"0"},
		{ "or",	"0"},
		{ "order",	"0"},
		{ "ref",	"0"},
		{ "repeat",	"0"},
		{ "return",	"0"},
		{ "select",	"0"},
		{ "selectbind",	"0"},
		{ "selectdo",	"0"},
		{ "selectempty",	"0"},
		{ "selecteos",	"0"},
		{ "selecterror",	"0"},
		{ "set",	"0"},
		{ "static",	"0"},
		{ "step",	"0"},
		{ "string",	"0"},
		{ "table",	"0"},
		{ "then",	"0"},
		{ "to",	"0"},
		{ "true",	"0"},
		{ "until",	"0"},
		{ "void",	"0"},
		{ "where",	"0"},
		{ "while",	"0"},
		{ "with",	"0"}
	};
}
