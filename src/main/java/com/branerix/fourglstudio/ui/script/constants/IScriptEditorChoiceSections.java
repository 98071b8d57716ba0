package com.branerix.fourglstudio.ui.script.constants;

/**
 * Choice sections of 4GL session scripts (one per standard command), offered by code assist.
 */
public interface IScriptEditorChoiceSections {

	/**
	 * Names offered by code assist, each with a flag (first column used).
	 */
	public static final String choiceSections[][] = {
		{ "choice.abort.program",	"0"},
		{ "choice.add.set",	"0"},
		{ "choice.ask.helpinfo",	"0"},
		{ "choice.bms",	"0"},
		{ "choice.change.frm",	"0"},
		{ "choice.change.order",	"0"},
		{ "choice.cont.process",	"0"},
		{ "choice.create.job",	"0"},
		{ "choice.def.find",	"0"},
		{ "choice.display.set",	"0"},
		{ "choice.dupl.occur",	"0"},
		{ "choice.end.program",	"0"},
		{ "choice.find.data",	"0"},
		{ "choice.first.frm",	"0"},
		{ "choice.first.set",	"0"},
		{ "choice.first.view",	"0"},
		{ "choice.get.defaults",	"0"},
		{ "choice.global.copy",	"0"},
		{ "choice.global.delete",	"0"},
		{ "choice.interrupt",	"0"},
		{ "choice.last.frm",	"0"},
		{ "choice.last.set",	"0"},
		{ "choice.last.view",	"0"},
		{ "choice.mark.delete",	"0"},
		{ "choice.mark.occur",	"0"},
		{ "choice.modify.set",	"0"},
		{ "choice.next.frm",	"0"},
		{ "choice.next.set",	"0"},
		{ "choice.next.view",	"0"},
		{ "choice.prev.frm",	"0"},
		{ "choice.prev.set",	"0"},
		{ "choice.prev.view",	"0"},
		{ "choice.print.data",	"0"},
		{ "choice.recover.set",	"0"},
		{ "choice.resize.frm",	"0"},
		{ "choice.rotate.curr",	"0"},
		{ "choice.run.job",	"0"},
		{ "choice.save.defaults",	"0"},
		{ "choice.select.all",	"0"},
		{ "choice.start.chart",	"0"},
		{ "choice.start.query",	"0"},
		{ "choice.start.set",	"0"},
		{ "choice.text.manager",	"0"},
		{ "choice.update.db",	"0"},
		{ "choice.user.0",	"0"},
		{ "choice.user.1",	"0"},
		{ "choice.user.2",	"0"},
		{ "choice.user.3",	"0"},
		{ "choice.user.4",	"0"},
		{ "choice.user.5",	"0"},
		{ "choice.user.6",	"0"},
		{ "choice.user.7",	"0"},
		{ "choice.user.8",	"0"},
		{ "choice.user.9",	"0"},
		{ "choice.zoom",	"0"}
	};
}
