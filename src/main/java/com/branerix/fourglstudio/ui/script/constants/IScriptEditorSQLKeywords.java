package com.branerix.fourglstudio.ui.script.constants;

/**
 * Keywords of the SQL embedded in 4GL scripts, offered by code assist.
 */
public interface IScriptEditorSQLKeywords {

	/**
	 * Names offered by code assist, each with a flag (first column used).
	 */
	public static final String sqlKeyWords[][] = {
		{ "all",	"0"},
		{ "any",	"0"},
		{ "asc",	"0"},
		{ "avg",	"0"},
		{ "between",	"0"},
		{ "buffer",	"0"},
		{ "count",	"0"},
		{ "date",	"0"},
		{ "delete",	"0"},
		{ "desc",	"0"},
		{ "distinct",	"0"},
		{ "exists",	"0"},
		{ "hint",	"0"},
		{ "index",	"0"},
		{ "insert",	"0"},
		{ "into",	"0"},
		{ "is",	"0"},
		{ "like",	"0"},
		{ "max",	"0"},
		{ "min",	"0"},
		{ "null",	"0"},
		{ "of",	"0"},
		{ "ordered",	"0"},
		{ "prepared",	"0"},
		{ "rows",	"0"},
		{ "sum",	"0"},
		{ "union",	"0"},
		{ "update",	"0"},
		{ "use",	"0"},
		{ "utc",	"0"},
		{ "values",	"0"}
	};
}
