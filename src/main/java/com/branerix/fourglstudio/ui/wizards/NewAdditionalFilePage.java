/*
 * Wizard page that gathers a name, a description and an import file path for a new additional
 * file, and decides whether the wizard may finish. Name edits, description focus loss, name focus
 * loss, file path edits and the Browse button each rerun validatePage. validatePage pushes the
 * current name and description to the owning wizard, then runs its checks in a fixed order and
 * stops at the first failure with an error message. It works with two flags: modifying the name
 * clears them, and checkAdditionalFileExists sets them from a store lookup. A capability flag set
 * in createControl decides whether in-context model names are accepted or rejected.
 */
package com.branerix.fourglstudio.ui.wizards;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.proxy.FourglFileIo;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.fglstudio.IFourglStudioDomain;
import com.branerix.fourglstudio.proxy.fglstudio.VerifyText;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ProjectProperties;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Page for an additional file; as a Listener, any SWT event routed to it triggers revalidation.
 */
public class NewAdditionalFilePage extends AbstractNewComponentPage implements Listener
{
    /**
     * Passes the additional file type's item name, the page title and the page description to the
     * base page, together with the project.
     */
    protected NewAdditionalFilePage(IProject aProject)
    {
        super(FourglStudioFileExtensions.ComponentFileType.Additional.getItemName(), "Additional File Properties",
              "Create a new Additional File.", aProject);
    }

    /**
     * @see IDialogPage#createControl(Composite)
     */
    @Override
    public void createControl(Composite parent)
    {
    	// Starting directory for the Browse dialog; after a file is chosen it is replaced by the
    	// directory of that choice.
    	m_filePath = FourglstudioUiPlugin.getAdditionalFileAttachmentPath("");
        composite = new Composite(parent, SWT.NONE);

        /////////////////
        // Lay out the control.
        GridLayout compositeLayout = new GridLayout();
        // Two columns, unequal width; the group inside spans them.
        compositeLayout.numColumns = 2;
        compositeLayout.makeColumnsEqualWidth = false;
        composite.setLayout(compositeLayout);

        GridData compGridData = new GridData();
        compGridData.horizontalAlignment = GridData.FILL;
        compGridData.grabExcessHorizontalSpace = true;
        composite.setLayoutData(compGridData);

        addAdditionalFileGroup();
        // Runs validation once before the page is shown, so the wizard's Finish state matches the
        // prefilled name.
        setPageComplete(validatePage());
        setControl(composite);

        // any help content provider must call setHelp on the control
        // that is returned by getControl()
        if (composite != null)
        {
            // add context Sensitive help id

            IWorkbench wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(composite, "com.branerix.fourglstudio.help.NewAdditionalFilePage"); //$NON-NLS-1$
        }
        // The in-context capability is looked up by the project's development environment plus the
        // suffix "_admin"; only a match turns supportsInContextModeler on, otherwise it stays
        // false.
        ProjectProperties properties = new ProjectProperties(getProject());
        if (null != properties
                && FourglStudioCapabilities.Capability.supportsInContextModeler
                        .hasCapability(properties.getDevelopmentEnvironment() + "_admin"))
        {
            this.supportsInContextModeler = true;
        }
        

    }

    /**
     * Select component name field when page is opened and place the caret at the end of its text.
     */
    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);

        if (visible)
        {
            // Setting the selection to the text length places the caret after the last character
            // without selecting anything.
            txtAdditionalFileName.setFocus();
            txtAdditionalFileName.setSelection(txtAdditionalFileName.getText().length());
        }
    }

    /**
     * Create group with name, description and import options.
     */
    private void addAdditionalFileGroup()
    {
        grpAddFile = new Group(composite, SWT.NONE);
        grpAddFile.setText("Additional File");

        /////////////////
        // Lay out the group.
        GridLayout gridLayout = new GridLayout();
        // Three columns per row: label, text field, then a spacer label or the Browse button.
        gridLayout.numColumns = 3;
        grpAddFile.setLayout(gridLayout);

        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        gridData.horizontalSpan = 3;
        grpAddFile.setLayoutData(gridData);

        addComponentCode(grpAddFile);
        addComponentDescription(grpAddFile);
        addImportFile(grpAddFile);
    }

    /**
     * Add a label, a text field and a spacer label. The text field is
     * validated for character types.
     * 
     * @param composite
     */
    private void addComponentCode(Composite composite)
    {
        // Component name label.
        new Label(composite, SWT.NONE).setText("&Name:");

        // Component name.
        txtAdditionalFileName = new Text(composite, SWT.SINGLE | SWT.BORDER);

        // Caps typing at the length defined for additional file codes in the domain.
        txtAdditionalFileName.setTextLimit(IFourglStudioDomain.additionalFileCode.getLength());
        txtAdditionalFileName.setText(detectCurrentPackageAndModule());

        txtAdditionalFileName.addModifyListener(new ModifyListener()
        {
            public void modifyText(ModifyEvent e)
            {
                // Any edit makes a previous existence lookup stale, so both flags are cleared;
                // validatePage then queries the store again once the name is long enough.
                setValidAdditionalFile(false);
                setAdditionalFileRead(false);
                setPageComplete(validatePage());
            }
        });
        // The verify listener can veto keystrokes before the modify listener above runs.
        txtAdditionalFileName.addVerifyListener(getVerifyListener());
        txtAdditionalFileName.addFocusListener(getFocusListener());
        gridData = new GridData();
        gridData.widthHint = 300;
        txtAdditionalFileName.setLayoutData(gridData);

        // Spacer because the import-from-file group has a file open button.
        new Label(composite, SWT.NONE);
    }

    /**
     * Add a label and a text field for the component description.
     * 
     * @param composite
     */
    private void addComponentDescription(Composite composite)
    {
        new Label(composite, SWT.NONE).setText("&Description:");
        txtAdditionalFileDesc = new Text(composite, SWT.SINGLE | SWT.BORDER);
        txtAdditionalFileDesc.setTextLimit(IFourglStudioDomain.additionalFileDescription
                .getLength());

        // The description is only revalidated when focus leaves it, not on each keystroke.
        txtAdditionalFileDesc.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                setPageComplete(validatePage());
            }
        });
        gridData = new GridData();
        gridData.widthHint = 300;
        txtAdditionalFileDesc.setLayoutData(gridData);

        // Spacer because the import-from-file group has a file open button.
        new Label(composite, SWT.NONE);
    }

    /**
     * Add a label, a text field and a browse button for the import file.
     * 
     * @param composite
     */
    private void addImportFile(Composite composite)
    {

        lblFile = new Label(composite, SWT.NONE);
        lblFile.setText("Import from file:");

        // Text box for import file name.
        txtImportFile = new Text(composite, SWT.SINGLE | SWT.BORDER);

        txtImportFile.addModifyListener(new ModifyListener()
        {
            // Every change to the path, whether typed or set by Browse, updates importFile and
            // reruns validation.
            public void modifyText(ModifyEvent e)
            {
                // Kept for getImportFile, which the creation calls off the UI thread.
                importFile = txtImportFile.getText();
                setPageComplete(validatePage());
            }
        });

        gridData = new GridData();
        gridData.widthHint = 300;
        txtImportFile.setLayoutData(gridData);

        btnOpenFileDialog = new Button(composite, SWT.PUSH);
        btnOpenFileDialog.setText("Browse...");
        btnOpenFileDialog.addSelectionListener(getOpenFileDialogButtonListener());

    }

    /**
     * Bring up the open file dialog and place the selected file in the text box.
     * 
     * @return
     */
    private SelectionListener getOpenFileDialogButtonListener()
    {
        SelectionListener selectionListener = new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                FileDialog fileDialog = new FileDialog(PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow().getShell(), SWT.OPEN);
                // Opens the dialog in the remembered directory, initially the one taken from the
                // plugin.
                fileDialog.setFilterPath(m_filePath);

                // A null result means the dialog was cancelled, so nothing changes.
                String selectedFile = fileDialog.open();

                if (null != selectedFile)
                {
                    // save the selected file path
                    m_filePath = fileDialog.getFilterPath();

                    txtImportFile.setText(selectedFile);
                    // Append the selected file's name when the name is still too short
                    if (txtAdditionalFileName.getText().length() <= 5)
                    {
                        txtAdditionalFileName.setText(txtAdditionalFileName.getText()
                                + new File(selectedFile).getName());
                    }
                    // Validates again after both fields were set; the modify listeners have
                    // already validated after each setText.
                    setPageComplete(validatePage());
                }
            }

            public void widgetDefaultSelected(SelectionEvent e)
            {
                // Nothing to do.
            }
        };

        return selectionListener;
    }

    /**
     * Verify input string.
     * 
     * @return
     */
    private VerifyListener getVerifyListener()
    {
        // Created once and reused, so the same instance is returned on every call.
        if (verifyListener == null)
        {
            verifyListener = new VerifyListener()
            {

                public void verifyText(VerifyEvent e)
                {
                    VerifyText verifyText = new VerifyText();
                    // The candidate is the current text with the inserted characters added at its
                    // end; setting doit to false cancels the edit. Typing "c" into "AB" tests
                    // "ABc".
                    e.doit = verifyText.matchesDomain(
                            txtAdditionalFileName.getText() + e.text,
                            IFourglStudioDomain.additionalFileCode);
                }
            };
        }
        return verifyListener;
    }

    /**
     * Handle lost focus to the text field.
     * 
     * @return
     */
    private FocusListener getFocusListener()
    {
        if (focusListener == null)
        {
            focusListener = new FocusListener()
            {

                public void focusGained(FocusEvent e)
                {
                    // NOP
                }

                public void focusLost(FocusEvent e)
                {
                    // On leaving the name field, a table or session model name fills the
                    // description automatically. For "X." plus the type's extension, the extension
                    // is stripped and the text becomes "Implementation Model for" followed by the
                    // type's description and "X".
                    FourglstudioEnums.InContextModelType contextModelType = FourglstudioEnums.InContextModelType
                            .getTypeFromFileName(txtAdditionalFileName.getText());
                    boolean isInContextModelName = contextModelType == FourglstudioEnums.InContextModelType.table
                            || contextModelType == FourglstudioEnums.InContextModelType.session;
                    // Without the capability the description is left unchanged; validatePage then
                    // reports that in-context models are not supported.
                    if (supportsInContextModeler && isInContextModelName)
                    {
                        String modelName = String.format(
                                "%s %s",
                                contextModelType.getDescription(),
                                txtAdditionalFileName.getText().replace(
                                        "." + contextModelType.getFileExtension(), ""));
                        txtAdditionalFileDesc.setText(String.format(
                                "Implementation Model for %s", modelName));

                    }
                    setPageComplete(validatePage());
                }
            };
        }
        return focusListener;
    }

    /**
     * Validate all input.
     * 
     * @return
     */
    protected boolean validatePage()
    {

        // Clears any earlier message so only the first failure in this run is shown.
        setErrorMessage(null);
        // Re-enabled on every run; it is disabled again below only while the name is an in-context
        // model name.
        txtAdditionalFileDesc.setEnabled(true);
        // The wizard receives the name and description even when validation then fails.
        getWizardPage().setComponentName(txtAdditionalFileName.getText());
        getWizardPage().setComponentDescription(txtAdditionalFileDesc.getText());

        if (!isValidComponentName(txtAdditionalFileName.getText()))
        {
            // error message set in isValidComponentName
            return false;
        } else if (!isValidPackage(txtAdditionalFileName.getText()))
        {
            // error message set in isValidPackage
            return false;
        } else if (!isValidModule(txtAdditionalFileName.getText()))
        {
            // error message set in isValidModule
            return false;
        }

        // Names must have at least six characters: "abcde" fails here, "abcdef" passes.
        if (txtAdditionalFileName.getText().length() <= 5)
        {
            setErrorMessage("Length of name not valid (min 6 char).");
            return false;
        }

        // Validate InContext Type details.
        FourglstudioEnums.InContextModelType contextModelType = FourglstudioEnums.InContextModelType
                .getTypeFromFileName(txtAdditionalFileName.getText());
        boolean isInContextModelName = contextModelType == FourglstudioEnums.InContextModelType.table
                || contextModelType == FourglstudioEnums.InContextModelType.session;
        if (isInContextModelName)
        {
            if (!supportsInContextModeler)
            {
                setErrorMessage("InContext Model not supported in this version.");
                return false;
            }
            else if (!componentExists(contextModelType, txtAdditionalFileName.getText()
                    .replace("." + contextModelType.getFileExtension(), "")))
            {
                setErrorMessage(String.format("%s does not exist. Cannot create InContext Model.",
                        contextModelType.getDescription()));
                return false;
            }
            // In-context descriptions come from the focus listener, so the user cannot edit them.
            txtAdditionalFileDesc.setEnabled(false);
        }
        boolean isBFlowName = txtAdditionalFileName.getText().endsWith(
                "." + FourglStudioFileExtensions.AdditionalFileType.BFlow.getItemExtension());
        // Table, session and BFlow names do not require an import file; every other name needs the
        // path to exist.
        if (isInContextModelName || isBFlowName)
        {
            // switch off file check for additional files which are derived from components
        }
        else
        {
            // The file utility returns an int status, and only 1 counts as found.
            if (!fileExistOnFileSystem())
            {
                setErrorMessage("File " + this.txtImportFile.getText()
                        + " not found on filesystem.");
                return false;
            }
        }

        // validate permissions
        super.validateComponentPermission(txtAdditionalFileName.getText(),
                FourglStudioFileExtensions.ComponentFileType.Additional.getItemType());
        if (!m_hasPermission)
        {
            setErrorMessage(m_fglMessage.messageText());
            return false;
        }

        // The name has more than five characters at this point, so this always marks the lookup as
        // read and records whether the store already holds the name.
        checkAdditionalFileExists();
        if (isAdditionalFileRead()) {
        	if (!isValidAdditionalFile())
        	{
        		setErrorMessage("Additional File " + this.txtAdditionalFileName.getText()
        				                     + " already exists");
        		return false;
        	}
        }
        // Reject names containing $, &, \, / or ~
        if (txtAdditionalFileName.getText().indexOf("$") > -1
                || txtAdditionalFileName.getText().indexOf("&") > -1
                || txtAdditionalFileName.getText().indexOf("\\") > -1
                || txtAdditionalFileName.getText().indexOf("/") > -1
                || txtAdditionalFileName.getText().indexOf("~") > -1)
        {
            setErrorMessage("illegal character.");
            return false;
        }

        if (!isValidComponentDescription(txtAdditionalFileDesc.getText(), true))
        {
            // error message set in isValidComponentDescription
            return false;
        }
        return true;
    }

    /**
     * Return true if the component name fulfils requirements.
     * 
     * @param sComponentName
     * @return
     */
    @Override
    protected boolean isValidComponentName(String sComponentName)
    {
        boolean legal = true;

        // Only spaces are rejected here; length, special characters and store conflicts are
        // checked later in validatePage.
        if (txtAdditionalFileName.getText().indexOf(" ") > -1)
        {
            setErrorMessage("Spaces not allowed in Name.");
            legal = false;
        }
        return legal;
    }
    
    /**
     * Looks up the stripped name as a Session or Table component; any other model type returns
     * false.
     */
    private boolean componentExists(FourglstudioEnums.InContextModelType contextModelType, String componentName)
    {
        boolean fileExists = false;
        // A store is created for the project on each call.
        ICMStore cmStore = CMFactory.createCMStore(getProject());

        switch (contextModelType)
        {
        case session:
            if (cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Session, componentName, true))
            {
                fileExists = true;
            }
            break;
        case table:
            if (cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Table, componentName, true))
            {
                fileExists = true;
            }
            break;
        default:
            // No check for other model types.
            break;
            
        }
        return fileExists;
    }

    /**
     * Return the wizard class.
     * 
     * @return wizard class.
     */
    private NewSwComponentWizard getWizardPage()
    {
        // Casts the page's wizard, so the page only works inside NewSwComponentWizard; any other
        // wizard raises a ClassCastException.
        return (NewSwComponentWizard) this.getWizard();
    }

    /**
     * @see Listener#handleEvent(Event)
     */
    public void handleEvent(Event event)
    {
        // Any event delivered to this page simply reruns validation and updates completion.
        setPageComplete(validatePage());
    }

    private boolean fileExistOnFileSystem()
    {
        String fullFileName = this.txtImportFile.getText();
        // Checks the path as typed in the field, not the cached importFile.
        return FourglFileIo.fileExistOnFileSystem(fullFileName) == 1;
    }
    
    private void checkAdditionalFileExists()
    {

        // Names of five characters or fewer are not looked up; the read flag is left as it was.
        if (txtAdditionalFileName.getText().length() <= 5)
        {
            setValidAdditionalFile(false);
            return;
        }

        // Marks that a lookup happened, so validatePage acts on the result below.
        setAdditionalFileRead(true);

        ICMStore cmStore = CMFactory.createCMStore(getProject());
        // A name absent from the store is valid; a name that already exists is not.
        if (!cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Additional,
                this.txtAdditionalFileName.getText(), true))
        {
            setValidAdditionalFile(true);
        }
        else
        {
            setValidAdditionalFile(false);
        }

    }

    /**
     * True only when the last lookup found no additional file with this name.
     */
    public boolean isValidAdditionalFile()
    {
        return this.validAdditionalFile;
    }

    /**
     * @param validAdditionalFile
     *            the validAdditionalFile to set
     */
    public void setValidAdditionalFile(boolean validAdditionalFile)
    {
        this.validAdditionalFile = validAdditionalFile;
    }

    /**
     * Tells validatePage whether validAdditionalFile holds a real lookup result.
     */
    public boolean isAdditionalFileRead()
    {
        return this.additionalFileRead;
    }

    /**
     * @param read
     *            the additionalFileRead to set
     */
    public void setAdditionalFileRead(boolean read)
    {
        this.additionalFileRead = read;
    }

    /**
     * Returns the path cached by the modify listener, which can be read without touching the
     * widget.
     */
    public String getImportFile()
    {
        return this.importFile;
    }

    // Private member variables
    private Composite composite;

    private VerifyListener verifyListener;

    private FocusListener focusListener;

    private Group grpAddFile;

    private Label lblFile;

    private Text txtImportFile;

    private Text txtAdditionalFileName;

    private Text txtAdditionalFileDesc;

    private Button btnOpenFileDialog;

    /**
     * Directory last used by the Browse dialog.
     */
    private String m_filePath;

    /**
     * Mirrors the import file field; stays empty until the field is first modified.
     */
    private String importFile = "";

    // Global layout data.
    private GridData gridData;

    /**
     * Result of the last store lookup; only meaningful while additionalFileRead is true.
     */
    private boolean validAdditionalFile;
    /**
     * Cleared by each name edit and set by checkAdditionalFileExists.
     */
    private boolean additionalFileRead = false;
    /**
     * Set once in createControl; read by validatePage and by the name field's focus listener.
     */
    private boolean supportsInContextModeler = false;
}
