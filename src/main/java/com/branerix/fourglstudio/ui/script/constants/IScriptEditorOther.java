package com.branerix.fourglstudio.ui.script.constants;

/**
 * Other words of 4GL program scripts (form, field and zoom handling), offered by code assist.
 */
public interface IScriptEditorOther {

	/**
	 * Names offered by code assist, each with a flag (first column used).
	 */
	public static final String otherKeyWords[][] = {
		{ "display",	"0"},
		{ "display.all",	"0"},
		{ "execute",	"0"},
		{ "input.again",	"0"},
		{ "refresh",	"0"},
		{ "skip.io",	"0"},
		{ "abort.io",	"0"},
		{ "choice.again",	"0"},
		{ "to.key",	"0"},
		{ "end.program",	"0"}
	};
}
