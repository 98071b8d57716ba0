package com.branerix.fourglstudio.ui.multipage.function;

import com.branerix.fourglstudio.core.validation.ValidateFunction;
import com.branerix.fourglstudio.proxy.fglstudio.IFourglStudioDomain;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Module;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;

public class FunctionPage extends AbstractComponentFormPage {

	/** TITLE Page */
	private static final String TITLE = "Function";
	private static final String TITLE_FUN = "General Information";
	private static final String CLASS_NAME = "FunctionPageSection";
	/** GUI decorations static names */
	private static final String LBL_DEC 			= "Description:";
	private static final String LBL_FUNCTION 	= "Function:";
	
	/**
	 * Taken once when the page is built; fileChanged refills the widgets from this same object.
	 */
	private DR_Module m_function = (DR_Module) getTDE(); 
	private Text m_descriptionEntry;
	private FormText m_nameEntry;
	private FormText m_overviewSectionMessage;

	/**
	 * Constructor of class "FunctionPage".
	 * @param editor the editor context
	 * @param id of the Page
	 * @param title string of the page
	 */
	public FunctionPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/**
	 * Creates the contents of the main SWT body of the editor.
	 */
	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {

		form = managedForm.getForm();
		toolkit = managedForm.getToolkit();
		form.setText(TITLE);
		createFunctionPageSection (form.getBody());  // Creates a section (top part)
		initiationForm();	// Fulfills the text from the info inside of m_function
		// Runs after the section exists, since markers are written into m_overviewSectionMessage.
		setProblemMarkers(getEditor().getProblems());
	}

	/**
	 * Sets or cleans the markers on the page.
	 * 
	 * @param problems
	 *            list of issues that occurred on the page or on all other pages
	 */
	public void setProblemMarkers(List<Problem> problems) {

		// Normalize the validation page
		super.setErrorMessage(m_overviewSectionMessage, null);
		super.setWarningMessage(m_overviewSectionMessage, null);

		// Both messages are cleared first, so an empty list leaves nothing shown. Problems are
		// applied in list order. Only ComponentSource (warning) and FunctionDesc (error) affect
		// this page.
		for (Iterator<Problem> it = problems.listIterator(); it.hasNext();) {
			Problem problem = it.next();
			String problemText = problem.getProblemText();
			switch (problem.getProblemOrigin()) {
			case ComponentSource:
				super.setWarningMessage(m_overviewSectionMessage, problemText);
				break;
			case FunctionDesc:
				super.setErrorMessage(m_overviewSectionMessage, problemText);
				break;
			default:
				break;
			}
		}
		// Reflow because the message text changes the section's size.
		form.reflow(true);
	}

	/**
	 * Creates the section with the attributes of the Function, description and
	 * name of the function
	 * 
	 * @param aComposite
	 *            The parent
	 */
	private void createFunctionPageSection(Composite aComposite) {

		// The client
		Section section = toolkit.createSection(aComposite, Section.TITLE_BAR);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		section.setLayoutData(gd);
		section.setText(TITLE_FUN); 
		section.setClient(getFunctionPageSection(section));
	}

	/**
	 * Builds the client in the function page section
	 * 
	 * @param section
	 * @return The composite/Client with the constructed elements
	 */
	private Composite getFunctionPageSection(Section section) {

		Composite sectionClient = toolkit.createComposite(section);
		GridLayout gl = new GridLayout();
		// Two columns: each entry is a label followed by its value.
		gl.numColumns = 2;
		sectionClient.setLayout(gl);
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		sectionClient.setLayoutData(gd);
		m_overviewSectionMessage = super.createFormText(sectionClient);
		createNameEntry(sectionClient); 
		createDescriptionEntry(sectionClient); 
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	/**
	 * Creates the text input and labels for function name
	 * 
	 * @param parent
	 *            composite (in this case section)
	 */
	private void createNameEntry(Composite parent) {

		// Label
		super.createLabel(parent, LBL_FUNCTION);
		m_nameEntry = super.createFormText(parent, this.m_function.name);
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		m_nameEntry.setLayoutData(gd);
	}

	/**
	 * Create description of the function
	 * 
	 * @param parent
	 *            composite (in this case section)
	 */
	private void createDescriptionEntry(Composite parent) {

		try {
			m_descriptionEntry = createTextBox(parent, LBL_DEC,
					IFourglStudioDomain.functionDescription);
			// Every keystroke writes the text into m_function, revalidates it and refreshes the
			// markers.
			m_descriptionEntry.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(final ModifyEvent e) {
					// Updates the description of the function
					m_function.description = m_descriptionEntry.getText();
					// Validates
					ValidateFunction val = (ValidateFunction) getEditor().getTdeValidationFactory();
					// The editor's validation factory must be a ValidateFunction here, or the cast
					// throws inside the listener.
					val.validateDescription(m_descriptionEntry.getText());
					// Updates the problem view
					setProblemMarkers(getEditor().getProblems());
				}
			});
			GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
			m_descriptionEntry.setLayoutData(gd);
		} catch (Exception e) {
			// On failure the page still opens without the description box, and m_descriptionEntry
			// may stay null.
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, 
					"com.branerix.fourglstudio.ui",
					IStatus.OK, CLASS_NAME + ": " + e.getMessage(), e));
		}
	}

	/**
	 * Initializes the information
	 */
	private void initiationForm() {

		// Listeners are off while fields are filled from m_function, so loading text is not
		// handled as a user edit.
		setEnabledModifyListeners(false);
		// Both widgets are null if fileChanged runs before addParts. The description box also
		// stays null if it failed to build.
		if (null != m_nameEntry)
			m_nameEntry.setText(this.m_function.name, false, false);
		if (null != m_descriptionEntry)
			m_descriptionEntry.setText(this.m_function.description);
		setEnabledModifyListeners(true);
	}

	/**
	 * Informs the page that the Tde has changed
	 */
	@Override
	public void fileChanged() {
		
		initiationForm();
	}

}
