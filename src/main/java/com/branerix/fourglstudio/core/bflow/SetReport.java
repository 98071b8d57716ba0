/*
 * Chooses a report and an output device for a named session. validate() null-checks all three
 * attributes independently, so one run can report several problems. It looks up the session and
 * the report as components in the project's CM store and caches each answer in a Boolean flag
 * until the matching setter clears it. The device is only checked for null.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Java class for SetReport elements.
 * 
 */

public class SetReport extends SessionAction {

	@XmlAttribute(required = true)
    private String session = "";
    @XmlAttribute(required = true)
    private String report = "";
    @XmlAttribute(required = true)
    private String device = "";

    /**
     * Cached lookup results, cleared by the matching setter. The device is never looked up.
     */
    private Boolean validSession;
    private Boolean validReport;
    
	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
		validSession = null;
	}

	public String getReport() {
		return report;
	}

	public void setReport(String report) {
		this.report = report;
		validReport = null;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	@Override
	public String getActionName() {
		return "Set Report";
	}

	@Override
	public String getActionDetailsText() {
		// For example, session "s1", report "r1" and device "d1" give "s1, r1, d1".
		return session + ", " + report + ", " + device;
	}

	@Override
	public List<Problem> validate() {
		problems.clear();
		if (session == null) {
			// error - null value
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Session not specified.");
			problem.setSolutionHint("Specify the session.");
			problems.add(problem);
		} else {
			if (validSession == null) {
				// Unlike Session.validate, which asks the test script's related components, this
				// check asks a CM store created for the project. A non-null component description
				// counts as proof that the session exists.
				ICMStore cmStore = CMFactory.createCMStore(this.getTestScript().getProject());
				String code = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Session, session);
				validSession = (code != null);
			}
			// The flag comes from autoboxing, so the identity comparison with Boolean.FALSE holds.
			if (validSession == Boolean.FALSE) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(FourglstudioEnums.MessageType.error);
				problem.setProblemText("Session does not exist.");
				problem.setSolutionHint("Enter a valid session code.");
				problems.add(problem);
			}
		}
		if (report == null) {
			// error - null value
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Report not specified.");
			problem.setSolutionHint("Specify the report.");
			problems.add(problem);
		} else {
			if (validReport == null) {
				// The report is looked up the same way, with a new store created for each uncached
				// lookup.
				ICMStore cmStore = CMFactory.createCMStore(this.getTestScript().getProject());
				String code = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Report, report);
				validReport = (code != null);
			}
			if (validReport == Boolean.FALSE) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(FourglstudioEnums.MessageType.error);
				problem.setProblemText("Report does not exist.");
				problem.setSolutionHint("Enter a valid report code.");
				problems.add(problem);
			}
		}
		// The device is never looked up, so any non-null text passes, including the default empty
		// string.
		if (device == null) {
			// error - null value
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Device not specified.");
			problem.setSolutionHint("Specify the device.");
			problems.add(problem);
		}
		return problems;
	}
}
