package com.branerix.fourglstudio.ui.script.constants;

/**
 * Sections of 4GL report scripts, offered by code assist.
 */
public interface IScriptEditorReportSections {

	/**
	 * Names offered by code assist, each with a flag (first column used).
	 */
	public static final String reportSections[][] = {
		{ "after.receive.data",	"0"},
		{ "after.report",	"0"},
		{ "before.receive.data",	"0"},
		{ "before.report",	"0"},
		{ "detail.1",	"0"},
		{ "footer.1",	"0"},
		{ "header.1",	"0"}
	};
}
