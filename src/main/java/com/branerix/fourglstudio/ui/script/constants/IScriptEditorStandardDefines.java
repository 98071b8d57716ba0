package com.branerix.fourglstudio.ui.script.constants;

/**
 * Standard defines of the 4GL runtime (include bic_global), offered by code assist.
 */
public interface IScriptEditorStandardDefines {

	/**
	 * Names offered by code assist, each with a flag (first column used).
	 */
	public static final String standardDefines[][] = {
		{ "DALHOOKERROR",	"0"},
		{ "DALHOOKINFO",	"0"},
		{ "DALHOOKWARNING",	"0"},
		{ "EMPTY",	"0"},
		{ "MODE_ADD",	"0"},
		{ "MODE_CHANGE",	"0"},
		{ "MODE_DELETE",	"0"},
		{ "NO",	"0"},
		{ "TRUE",	"0"},
		{ "FALSE",	"0"},
		{ "YES",	"0"}
	};
}
