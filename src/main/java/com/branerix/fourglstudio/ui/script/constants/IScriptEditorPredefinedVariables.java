package com.branerix.fourglstudio.ui.script.constants;

/**
 * Predefined variables of the 4GL runtime, offered by code assist.
 */
public interface IScriptEditorPredefinedVariables {

	/**
	 * Names offered by code assist, each with a flag (first column used).
	 */
	public static final String predefinedVariables[][] = {
		{ "attr.input",	"0"},
		{ "attr.oldvalue",	"0"},
		{ "choice",	"0"},
		{ "do.all.occ",	"0"},
		{ "filled.occ",	"0"},
		{ "language$",	"0"},
		{ "logname$",	"0"},
		{ "prog.name$",	"0"},
		{ "spool.device",	"0"},
		{ "spool.fileout",	"0"},
		{ "spool.pg.length",	"0"},
		{ "update.status",	"0"}
	};
}
