package com.branerix.fourglstudio.ui.script.constants;

/**
 * Main sections of 4GL program scripts, offered by code assist.
 */
public interface IScriptEditorProgramSections {

	/**
	 * Names offered by code assist, each with a flag (first column used).
	 */
	public static final String programSections[][] = {
		{ "after.form.read",	"0"},
		{ "after.program",	"0"},
		{ "after.update.db.commit",	"0"},
		{ "before.display.object",	"0"},
		{ "before.program",	"0"},
		{ "declaration",	"0"},
		{ "functions",	"0"},
		{ "main.table.io",	"0"},
		{ "on.display.total.line",	"0"},
		{ "on.error",	"0"},
		{ "zoom.from.all",	"0"}
	};
}
