/*
 * Builds a three-column form for a SetReport test action with a session code, a report code and a
 * device name. The session and report rows each pair a hyperlink that opens the named component, a
 * text box with a key listener that calls browse(), and a Browse... button; the device row has
 * only a caption and a box. Each box writes its text back on focus loss when it differs from the
 * model and isAllowedToModifyTDE() allows it, then calls modified(). A refused edit is undone by
 * init(), which copies all three strings back with null shown as "".
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.SetReport;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.multipage.BrowseKeyListener;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class SetReportEditor extends TestActionEditor {

	private SetReport setReport;
	private Hyperlink sessionLink;
	private Text sessionText;
	private Hyperlink reportLink;
	private Text reportText;
	private Label deviceLabel;
	private Text deviceText;

	public SetReportEditor(Composite parent, SetReport setReport, FormToolkit toolkit) {
		super(parent, setReport, toolkit);
		this.setReport = setReport;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		// Three columns: link, box and button for each component row; the device row ends with a
		// filler label.
		parent.setLayout(new GridLayout(3, false));
		
		sessionLink = toolkit.createHyperlink(parent, "Session:", SWT.NONE);
		sessionLink.addHyperlinkListener(new HyperlinkAdapter() {			
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Uses the box's current text, so the link opens whatever name is typed.
				openEditor(FourglStudioFileExtensions.ComponentFileType.Session, sessionText.getText());							
			}
		});
		sessionText = new Text(parent, SWT.BORDER);
		sessionText.addListener(SWT.KeyDown, new BrowseKeyListener() {			
			@Override
			public void handleBrowse() {
				browse(FourglStudioFileExtensions.ComponentFileType.Session, sessionText);
			}
		});
		sessionText.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// An emptied box stores "" rather than null; because defaultString maps null to
				// "", both states display alike and compare as equal.
				if(!sessionText.getText().equals(StringUtils.defaultString(setReport.getSession()))) {
					if(isAllowedToModifyTDE()) {
						setReport.setSession(sessionText.getText());
						modified();
					}
					else {
						init();
					}
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				// Selecting everything on focus lets a new code replace the old one just by
				// typing.
				sessionText.selectAll();
			}
		});
		sessionText.setLayoutData(new GridData(150, SWT.DEFAULT));
		Button sessionButton = new Button(parent, SWT.PUSH);
		sessionButton.setText("Browse...");
		sessionButton.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				browse(FourglStudioFileExtensions.ComponentFileType.Session, sessionText);
			}			
		});
		
		reportLink = toolkit.createHyperlink(parent, "Report:", SWT.NONE);
		reportLink.addHyperlinkListener(new HyperlinkAdapter() {			
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Same as the session link, but opens a Report component.
				openEditor(FourglStudioFileExtensions.ComponentFileType.Report, reportText.getText());							
			}
		});
		reportText = new Text(parent, SWT.BORDER);
		reportText.addListener(SWT.KeyDown, new BrowseKeyListener() {			
			@Override
			public void handleBrowse() {
				browse(FourglStudioFileExtensions.ComponentFileType.Report, reportText);
			}
		});
		reportText.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// Same commit rule as the session box, applied to the report code.
				if(!reportText.getText().equals(StringUtils.defaultString(setReport.getReport()))) {
					if(isAllowedToModifyTDE()) {
						setReport.setReport(reportText.getText());
						modified();
					}
					else {
						init();
					}
				}	
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				reportText.selectAll();
			}
		});
		reportText.setLayoutData(new GridData(150, SWT.DEFAULT));
		Button reportButton = new Button(parent, SWT.PUSH);
		reportButton.setText("Browse...");
		reportButton.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				browse(FourglStudioFileExtensions.ComponentFileType.Report, reportText);
			}			
		});
		
		deviceLabel = new Label(parent, SWT.NONE);
		deviceLabel.setText("Device:");
		deviceText = new Text(parent, SWT.BORDER);
		deviceText.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// The device has no link or browse; it is free text committed under the same rule.
				if(!deviceText.getText().equals(StringUtils.defaultString(setReport.getDevice()))) {
					if(isAllowedToModifyTDE()) {
						setReport.setDevice(deviceText.getText());
						modified();
					}
					else {
						init();
					}
				}				
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				deviceText.selectAll();
			}
		});
		deviceText.setLayoutData(new GridData(150, SWT.DEFAULT));
		// empty cell to fill the grid row
		new Label(parent, SWT.NONE);
	}

	@Override
	public void init() {
		// Null model values appear as empty boxes, matching the defaultString comparison in the
		// focus listeners.
		sessionText.setText(StringUtils.defaultString(setReport.getSession()));
		reportText.setText(StringUtils.defaultString(setReport.getReport()));
		deviceText.setText(StringUtils.defaultString(setReport.getDevice()));
	}
}
