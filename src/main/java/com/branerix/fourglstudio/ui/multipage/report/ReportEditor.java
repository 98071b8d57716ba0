/*
 * Report editor that adds an overview, the report's script source page, documentation and the TDE
 * page in that order, then validates the report. When checkSourceAndSetPage returns true, none of
 * these pages are added here. Overview rows read through DR_Report getter methods but write the
 * plain fields; for example, the label reads getReportLabelCode and writes labelCode. The name and
 * "Generated for Table" rows have no setter. A CoreException is logged with the editor's name, and
 * adding pages stops there.
 */
package com.branerix.fourglstudio.ui.multipage.report;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Report;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.multipage.DocumentPage;
import com.branerix.fourglstudio.ui.multipage.PropertiesPage;
import com.branerix.fourglstudio.ui.multipage.PropertiesPage.Property;

import java.util.Arrays;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Multi-page editor of a report: overview, the report script, documentation.
 */
public class ReportEditor extends AbstractFourglEditor {

	public ReportEditor() {
		super("com.branerix.fourglstudio.help.ReportEditor"); //$NON-NLS-1$
	}

	@Override
	protected void addPages() {
		// A true result ends page creation here, so none of the pages below and no validation are
		// added by this method.
		if (checkSourceAndSetPage()) {
			return;
		}
		try {
			// Getter and setter of a row can differ, so a value written to a field may be read
			// back through a getter that computes it.
			addPage(new PropertiesPage(this, "General", "O&verview", "Report", Arrays.asList(
					new Property("Report:", t -> t.getName(), null),
					new Property("Description:", t -> t.description, (t, v) -> t.description = v),
					new Property("Label:", t -> ((DR_Report) t).getReportLabelCode(), (t, v) -> ((DR_Report) t).labelCode = v),
					new Property("Default Report Size:", t -> ((DR_Report) t).getReportDefaultReportSize(),
							(t, v) -> ((DR_Report) t).defaultReportSize = v),
					new Property("Input Fields:", t -> ((DR_Report) t).getReportInputFields(), (t, v) -> ((DR_Report) t).inputFields = v),
					new Property("Tools Interface Version:", t -> ((DR_Report) t).getReportToolsInterfaceVersion(),
							(t, v) -> ((DR_Report) t).toolsInterfaceVersion = v),
					new Property("Generated for Table:", t -> ((DR_Report) t).getGenerateTable(), null)),
					ProblemOrigin.ReportName, ProblemOrigin.LabelName, ProblemOrigin.TIV, ProblemOrigin.ComponentSource));
			addSourcePage();
			addPage(new DocumentPage(this, "Documentation", "Doc&umentation"));
			addTDEPage();
			validateTDE();
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, FourglstudioUiPlugin.PLUGIN_ID, 0, "ReportEditor: " + e.getMessage(), e));
		}
	}
}
