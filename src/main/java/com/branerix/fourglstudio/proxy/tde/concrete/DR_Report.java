package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A report ({@code <DR_Report>}, type "report"): its properties, its layouts, its script and the
 * settings to generate it ({@code <Generate>}).
 */
public class DR_Report extends TDEProperties {

	/** Tools interface version. */
	public String toolsInterfaceVersion;

	/** Label of the report's title. */
	public String labelCode;

	/** Default report size (paper). */
	public String defaultReportSize;

	/** The input fields of the report. */
	public String inputFields;

	/** The source (script) properties. */
	public Source Source;

	/** The layouts. */
	public List<Layout> Layout = new ArrayList<Layout>();

	/** The settings to generate the report. */
	public ReportGenerate Generate;

	@Override
	public Source getSource() {
		return Source;
	}

	public List<Layout> getLayout() {
		return Layout;
	}

	private ReportGenerate generate() {
		return Generate == null ? new ReportGenerate() : Generate;
	}

	public String getReportName() {
		return name;
	}

	public String getReportDescription() {
		return description;
	}

	public String getReportToolsInterfaceVersion() {
		return toolsInterfaceVersion;
	}

	public String getReportLabelCode() {
		return labelCode;
	}

	public String getReportDefaultReportSize() {
		return defaultReportSize;
	}

	public String getReportInputFields() {
		return inputFields;
	}

	public String getGenerateTable() {
		return generate().table;
	}

	public String getGenerateType() {
		return generate().type;
	}

	public String getGenerateUsedIndex() {
		return generate().usedIndex;
	}

	public String getGenerateViewFieldsPageOn() {
		return generate().viewFieldsPageOn;
	}

	public String getGenerateViewFieldsPageOff() {
		return generate().viewFieldsPageOff;
	}

	public boolean isGenerateOverWrite() {
		String overWrite = generate().overWrite;
		return "true".equalsIgnoreCase(overWrite) || "yes".equalsIgnoreCase(overWrite); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
