/*
 * Provides the form page of the session model editor that shows a session's in-context
 * implementation model and edits its include, declaration and function hooks. addParts first hands
 * the managed form and toolkit to the base class, then builds four sections: general information,
 * hook links, library and the hook editor. It ends by calling initPage, which fills them from the
 * model held by SessionModelEditor. fileChanged reruns initPage and reapplies problem markers.
 * Hook selection and the previous/next navigation go through the base class's refreshHookSection,
 * in the fixed order include, declaration, function. The "(Re)generate" link asks the BSE runtime
 * to rebuild the library named after the session and then syncs the files with the CM store.
 */
package com.branerix.fourglstudio.ui.multipage.icm.session;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.FourglTable;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.core.model.adapter.EModelObject;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.icm.AbstractStudioHookViewerFormPage;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

public class SessionModelEditorSessionPage extends AbstractStudioHookViewerFormPage
{
	private static final String TITLE_GIF = "General Information";
	private static final String TITLE_TABLE = "Hooks";
    private static final String TITLE_LIBRARY = "Library";
    private static final String LIBRARY_NAME_SUFFIX = " InContext Library";
    static private final String TITLE_HOOK = "Hook";

    /**
     * These three features are compared by identity (==) everywhere on this page. That works
     * because all three come from the single AdditionalPackageImpl.eINSTANCE. Their declaration
     * order, include then declaration then function, is the order used by previous/next
     * navigation.
     */
    private static final EStructuralFeature INCLUDE_HOOK = AdditionalPackageImpl.eINSTANCE.getInContextImplementationModel_IncludeHook();
    private static final EStructuralFeature DECLARATION_HOOK = AdditionalPackageImpl.eINSTANCE.getInContextImplementationModel_DeclarationHook();
    private static final EStructuralFeature FUNCTION_HOOK = AdditionalPackageImpl.eINSTANCE.getInContextImplementationModel_FunctionHook();

    private Section mSectionGeneralInformation;
    private FormText mSectionGeneralInfoMessage;

	private Hyperlink mLinkSession;
    private FormText mFrmSession;
    private FormText mFrmSessionDesc;

    private Hyperlink mLinkTable;
    private FormText mFrmTable;
    private FormText mFrmTableDesc;

    private Section mSectionTable;

    private Hyperlink mIncludeHookLink;
    private Hyperlink mDeclarationHookLink;
    private Hyperlink mFunctionHookLink;

    private Section mSectionLibrary;
    private Hyperlink mLinkLibrary;
    private FormText mFrmLibrary;
    private FormText mFrmLibraryDesc;
    private Hyperlink mLinkGenerate;

    private Section mSectionHook;

    public SessionModelEditorSessionPage(SessionModelEditor editor, String pageId, String pageTitle) {
        super(editor, pageId, pageTitle);
    }

    @Override
    protected void addParts(Composite parent, IManagedForm managedForm) {

        // The form and toolkit must be set before any create* call, because those methods use the
        // inherited toolkit and getForm().
        super.setForm(managedForm.getForm());
        super.setToolkit(managedForm.getToolkit());
        getForm().setText("Session InContext Model");

        createGeneralInfoSection(getForm().getBody());

        // The general information section grabs horizontal space and spans two cells of its
        // parent's grid.
        GridData gd = new GridData(GridData.FILL, SWT.DEFAULT, true, false);
        gd.horizontalSpan=2;
        mSectionGeneralInformation.setLayoutData(gd);

        createHooksSection(getForm().getBody());
        mSectionTable.setLayoutData(new GridData(GridData.FILL, SWT.DEFAULT, true, false));

        createLibrarySection(getForm().getBody());
        mSectionLibrary.setLayoutData(new GridData(GridData.FILL, SWT.DEFAULT, true, false));

        createHookSection(getForm().getBody());
        // The hook editor section fills and grabs both directions, so it takes the space left
        // below the other sections.
        gd = new GridData(GridData.FILL, GridData.FILL, true, true);
        gd.horizontalSpan=2;
        mSectionHook.setLayoutData(gd);

        // Runs last because the refresh methods write into every widget created above; calling it
        // earlier would dereference null fields.
        initPage();
    }

    private void createGeneralInfoSection(Composite aComposite) {
    	mSectionGeneralInformation = toolkit.createSection(aComposite, Section.TITLE_BAR);
    	mSectionGeneralInformation.setText(TITLE_GIF);
    	mSectionGeneralInformation.setClient(getGeneralInfoSection(mSectionGeneralInformation));
    }

    private Composite getGeneralInfoSection(Section section) {
    	Composite sectionClient = toolkit.createComposite(section);
    	// A six-column grid that holds the message text, then link, name and description for the
    	// session and for the main table.
    	sectionClient.setLayout(new GridLayout(6, false));

    	mSectionGeneralInfoMessage = super.createFormText(sectionClient);

        mLinkSession = toolkit.createHyperlink(sectionClient, "Session:", SWT.NONE);
        mLinkSession.addHyperlinkListener(new HyperlinkAdapter()
        {
            @Override
            public void linkActivated(HyperlinkEvent e)
            {
                // Opens the session component editor, looked up by the session's name in the
                // edited file's project.
                FourglstudioUiPlugin.getDefault().openComponentEditor(getSessionModel().getSession().getName(),
                    FourglStudioFileExtensions.ComponentFileType.Session.getItemType(), getFile().getProject(), false);
            }

        });
    	mFrmSession = super.createFormText(sectionClient, "");
        mFrmSessionDesc = super.createFormText(sectionClient, "");

        mLinkTable = toolkit.createHyperlink(sectionClient, "Main Table:", SWT.NONE);
        mLinkTable.addHyperlinkListener(new HyperlinkAdapter()
        {
            @Override
            public void linkActivated(HyperlinkEvent e)
            {
                // refreshGeneralInformationSection hides this link when the session has no table
                // extension or table name, so it can only be clicked when a table name is present.
                FourglstudioUiPlugin.getDefault().openComponentEditor(getSessionModel().getSession().getTableExtends().getTable(),
                    FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), getFile().getProject(), false);
            }

        });
    	mFrmTable = super.createFormText(sectionClient, "");
        mFrmTableDesc = super.createFormText(sectionClient, "");

    	toolkit.paintBordersFor(sectionClient);

    	return sectionClient;
    }

    private void createHooksSection(Composite composite) {
        mSectionTable = toolkit.createSection(composite, Section.TITLE_BAR);
        mSectionTable.setText(TITLE_TABLE);
        mSectionTable.setClient(getHooksSection(mSectionTable));
    }

    private Control getHooksSection(Section section) {
        Composite sectionClient = toolkit.createComposite(section);
        sectionClient.setLayout(new GridLayout());

        mIncludeHookLink = toolkit.createHyperlink(sectionClient, "Include Hook", SWT.NONE);
        mIncludeHookLink.addHyperlinkListener(new HyperlinkAdapter()
        {
            @Override
            public void linkActivated(HyperlinkEvent e)
            {
                // Clicking the link of the hook already shown does nothing, so the editor is not
                // rebuilt needlessly.
                if (getHookFeature() != INCLUDE_HOOK)
                {
                    refreshHookSection(getSessionModel(), INCLUDE_HOOK, true, true);
                }
            }
        });

        mDeclarationHookLink = toolkit.createHyperlink(sectionClient, "Declaration Hook", SWT.NONE);
        mDeclarationHookLink.addHyperlinkListener(new HyperlinkAdapter()
        {
            @Override
            public void linkActivated(HyperlinkEvent e)
            {
                if (getHookFeature() != DECLARATION_HOOK)
                {
                    refreshHookSection(getSessionModel(), DECLARATION_HOOK, true, true);
                }
            }
        });

        mFunctionHookLink = toolkit.createHyperlink(sectionClient, "Function Hook", SWT.NONE);
        mFunctionHookLink.addHyperlinkListener(new HyperlinkAdapter()
        {
            @Override
            public void linkActivated(HyperlinkEvent e)
            {
                if (getHookFeature() != FUNCTION_HOOK)
                {
                    refreshHookSection(getSessionModel(), FUNCTION_HOOK, true, true);
                }
            }
        });

        return sectionClient;
    }

    private void createLibrarySection(Composite aComposite) {
        mSectionLibrary = toolkit.createSection(aComposite, Section.TITLE_BAR);
        mSectionLibrary.setText(TITLE_LIBRARY);
        mSectionLibrary.setClient(getLibrarySection(mSectionLibrary));
    }

    private Control getLibrarySection(Section section) {
        Composite sectionClient = toolkit.createComposite(section);
        // Three columns for link, name and description; the generate link is the fourth control
        // and therefore wraps onto a new row.
        sectionClient.setLayout(new GridLayout(3, false));
        createLibraryNameEntry(sectionClient);
        createGenerateLink(sectionClient);
        return sectionClient;
    }

    private void createLibraryNameEntry(Composite parent){

        mLinkLibrary = toolkit.createHyperlink(parent, "Library:", SWT.CENTER);
        mLinkLibrary.addHyperlinkListener(new HyperlinkAdapter()
        {
            @Override
            public void linkActivated(HyperlinkEvent e)
            {
                // The library component's name is the session name with "i" appended, for example
                // session "ABC" gives library "ABCi". generateInContextLibrary and
                // refreshLibrarySection use the same rule.
                FourglstudioUiPlugin.getDefault().openComponentEditor(getSessionModel().getSession().getName() + "i",
                    FourglStudioFileExtensions.ComponentFileType.Library.getItemType(), getFile().getProject(), false);
            }

        });
        mFrmLibrary = super.createFormText(parent, "");
        mFrmLibraryDesc = super.createFormText(parent, "");
    }

    private void createGenerateLink(Composite parent)
    {
        mLinkGenerate = toolkit.createHyperlink(parent, "(Re)generate", SWT.NONE);
        mLinkGenerate.addHyperlinkListener(new HyperlinkAdapter()
        {
            @Override
            public void linkActivated(HyperlinkEvent e)
            {
                generateInContextLibrary();
            }
        });
        // Neither direction grabs space, so the link keeps its preferred size in its cell.
        GridData gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
        mLinkGenerate.setLayoutData(gd);
    }

    private void createHookSection(Composite parent)
    {
        mSectionHook = toolkit.createSection(parent, Section.TITLE_BAR);
        mSectionHook.setText(TITLE_HOOK);
        mSectionHook.setClient(getHookSection(mSectionHook, false));
    }

    /**
     * Asks the BSE runtime to (re)generate the in context library of the session, then updates the library
     * and the model file in the CM store.
     */
    protected void generateInContextLibrary()
    {
        try
        {
            // Each generation creates its own runtime for the edited file; a CoreException from
            // any step below lands in the catch block.
            IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(getFile());

            IStatus result = bseRuntime.generateInContextModelLibrary(getSessionModel().getSession().getName());

            // On a non-OK status the result is logged and shown, and nothing is written to the CM
            // store.
            if (!result.isOK())
            {
                FourglstudioUiPlugin.log(result);
                FourglstudioUiPlugin.viewErrorMessageDialog("Error in (re)generating in context library.",
                    "In context library cannot be (re)generated.", result);
            }
            else
            {
                TDEResource componentResource = null;
                // Builds the resource for "<session>i" only to learn its project-relative file
                // path.
                componentResource = new TDEResource(getFile().getProject(), getSessionModel().getSession().getName() + "i",
                    FourglStudioFileExtensions.ComponentFileType.Library.getItemType(), false);

                IPath path = componentResource.filePath();
                IFile compFile = getFile().getProject().getFile(path);
                ICMStore cmStore = CMFactory.createCMStore(getFile().getProject());
                // If the library file is already in the project, it is updated in the CM store;
                // otherwise it is copied from the CM store into the workspace.
                if (compFile.exists())
                {
                    cmStore.getCMComponent().updateComponent(compFile);
                }
                else
                {
                    cmStore.getCMComponent().copyToWorkspace(getSessionModel().getSession().getName() + "i",
                        FourglStudioFileExtensions.ComponentFileType.Library.getItemType());
                }
                // The session model file itself is updated afterwards in both cases.
                cmStore.getCMComponent().updateComponent(getFile());
                // The success dialog shows the message carried by the runtime's OK status.
                MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                    "Context model generation", result.getMessage());
            }

        }
        catch (CoreException e)
        {
            // Wraps the exception in an ERROR status whose message is prefixed with this class's
            // simple name, then logs it and shows the same dialog as a failed generation.
            IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", Status.OK, this.getClass().getSimpleName()
                + ": " + e.getMessage(), e);
            FourglstudioUiPlugin.log(status);
            FourglstudioUiPlugin.viewErrorMessageDialog("Error in (re)generating in context library.",
                "In context library cannot be (re)generated.", status);
        }
    }

    /**
     * Maps a hook feature to the matching getter on the container. It returns null for a null
     * container or for any feature other than the three. The cast assumes the container is an
     * InContextImplementationModel; every caller here passes getSessionModel().
     */
    private HookType getHookByType(EModelObject hookContainer, EStructuralFeature hookType)
    {
        if (hookContainer != null)
        {
            if (hookType == INCLUDE_HOOK)
            {
                return ((InContextImplementationModel) hookContainer).getIncludeHook();
            }
            else if(hookType == DECLARATION_HOOK)
            {
                return ((InContextImplementationModel) hookContainer).getDeclarationHook();
            }
            else if(hookType == FUNCTION_HOOK)
            {
                return ((InContextImplementationModel) hookContainer).getFunctionHook();
            }
        }
        return null;
    }

    @Override
    public void fileChanged() {
        // The page is refreshed and the markers are set only once addParts has created the
        // general information section.
        if(mSectionGeneralInfoMessage != null)
        {
            this.initPage();
            // Problems are reapplied after initPage so the general information message matches the
            // editor's current problem list.
            setProblemMarkers(getEditor().getProblems());
        }
    }

    @Override
    protected void modelVersionNeedsUpdate() {
        // Only raises the editor's update-version flag; the editor decides what to do with it.
        getSessionModelEditor().setUpdateVersion(true);
    }

    @Override
    protected void setManuallyChanged(boolean value) {
        getSessionModel().setManuallyChanged(value);
    }

    private void initPage()
    {
        // Listeners are switched off while the widgets are filled, so the text set below does not
        // fire them; they are switched back on at the end.
        setEnabledModifyListeners(false);

        // The shown hook container and feature are read before the refresh. After a reload the
        // model object may be a new instance, so findMatchingModelObject maps the old container
        // onto the current model.
        EModelObject hookContainerToRestore = this.getHookContainer();
        EStructuralFeature hookFeatureToRestore = this.getHookFeature();

        this.refreshGeneralInformationSection();
        this.refreshLibrarySection();
        this.refreshHookSection(this.findMatchingModelObject(hookContainerToRestore, this.getSessionModel()),
            hookFeatureToRestore, this.isHookEditable(), false);

        setEnabledModifyListeners(true);
    }

    private void refreshGeneralInformationSection()
    {
        mFrmSession.setText(this.getSessionModel().getSession().getName(), false, false);
        mFrmSessionDesc.setText(getSessionModelEditor().getSessionDescription(), false, false);

        // The table row is shown only when the session has a table extension with a non-null table
        // name; otherwise all three table widgets are hidden.
        if (this.getSessionModel().getSession().getTableExtends() != null
            && this.getSessionModel().getSession().getTableExtends().getTable() != null)
        {
            mLinkTable.setVisible(true);
            mFrmTable.setVisible(true);
            mFrmTable.setText(this.getSessionModel().getSession().getTableExtends().getTable(), false, false);

            FourglTable tableDetails = FourglCache.getDefault(getFile().getProject()).getTable(
                this.getSessionModel().getSession().getTableExtends().getTable());
            mFrmTableDesc.setVisible(true);
            // When the cache has no entry for the table, a row of asterisks stands in for the
            // description.
            mFrmTableDesc.setText((tableDetails!=null)?tableDetails.getDescription():"***************", false, false);
        }
        else
        {
            mLinkTable.setVisible(false);
            mFrmTable.setVisible(false);
            mFrmTableDesc.setVisible(false);
        }

        // changed() marks these controls' cached sizes as stale, so layout() recomputes them after
        // the text and visibility changes above.
        mSectionGeneralInformation.changed(new Control[] {mLinkSession, mFrmSession, mFrmSessionDesc, mLinkTable, mFrmTable, mFrmTableDesc });
        mSectionGeneralInformation.layout();
    }

    private void refreshLibrarySection()
    {
        mFrmLibrary.setText(this.getSessionModel().getSession().getName() + "i", false, false);
        // The description shown is the session description followed by " InContext Library".
        mFrmLibraryDesc.setText(getSessionModelEditor().getSessionDescription() + LIBRARY_NAME_SUFFIX, false, false);

        mSectionLibrary.changed(new Control[] { mLinkLibrary, mFrmLibrary, mFrmLibraryDesc });
        mSectionLibrary.layout();
    }

    /**
     * InContextImplementationModel is the only container type this page handles, so any such
     * object maps to the current model. Anything else, including null, yields null and no hook
     * container is restored.
     */
    private EModelObject findMatchingModelObject(EModelObject modelObject, InContextImplementationModel model)
    {
        if (modelObject instanceof InContextImplementationModel)
        {
            return model;
        }

        return null;
    }

    @Override
    protected String getHookCodeForCompile()
    {
        String hookCode = null;
        // Stays null when no hook feature is selected or the feature is not one of the three, and
        // then no hook code is returned.
        HookType hookType = getHookByType(getSessionModel(), this.getHookFeature());
        if(hookType != null)
        {
            hookCode = hookType.getCompilableHookCode();
        }

        return hookCode;
    }

    /**
     * Throws StringIndexOutOfBoundsException if the display name is shorter than two characters.
     */
    @Override
    protected String getPackageCodeForCompile()
    {
    	// The package code is the first two characters of the model's display name
        return this.getSessionModel().getDisplayName().substring(0,2);
    }

	public void setProblemMarkers(List<Problem> problems) {
		super.setErrorMessage(mSectionGeneralInfoMessage, null); // Reset the general information message
		for (Problem problem : problems) {
			// Only these three problem origins set the general information message; all other
			// origins are ignored on this page.
			switch (problem.getProblemOrigin()) {
				case MainTableModel:
				case InvalidICModel:
				case ActualModelVersion:
					setErrorMessage(mSectionGeneralInfoMessage, problem.getProblemText());
					break;

			}
		}
		// The whole form body is relaid out, because a message appearing or clearing can change
		// the section's height.
		getForm().getBody().layout();
	}

    /**
     * Returns the Include Hook, Declaration Hook or Function Hook link name for the supplied feature,
     * or "Unknown Hook" if the hook class or feature is not recognized.
     */
    @Override
    protected String getHookName(EClass eClassHook, EStructuralFeature hookFeature, EModelObject hookContainer)
    {
        String linkName = "Unknown Hook";

        // The name is resolved only for features of the in-context model class; for any other
        // class "Unknown Hook" is returned whatever the feature.
        if (eClassHook.getInstanceClass().equals(InContextImplementationModel.class))
        {
            if (hookFeature == INCLUDE_HOOK)
            {
                linkName = "Include Hook";
            }
            else if (hookFeature == DECLARATION_HOOK)
            {
                linkName = "Declaration Hook";
            }
            else if (hookFeature == FUNCTION_HOOK)
            {
                linkName = "Function Hook";
            }

        }
        return linkName;
    }

    private SessionModelEditor getSessionModelEditor()
    {
        return (SessionModelEditor) getEditor();
    }

    private InContextImplementationModel getSessionModel()
    {
        return getSessionModelEditor().getSessionModel();
    }

    @Override
    protected boolean canHandleHook(EClass eClassHook, EStructuralFeature hookFeature)
    {
        // eClassHook is not checked here; the answer depends only on whether the feature is one of
        // the three hook features.
        return hookFeature == INCLUDE_HOOK || hookFeature == DECLARATION_HOOK || hookFeature == FUNCTION_HOOK;
    }

    @Override
    protected boolean hasPreviousHook()
    {
        // Navigation does not wrap around, so the include hook, first in the order, has no
        // previous hook.
        return getHookFeature() == DECLARATION_HOOK || getHookFeature() == FUNCTION_HOOK;
    }

    @Override
    protected void showPreviousHook()
    {
        // Steps back one place: declaration goes to include and function goes to declaration; any
        // other feature leaves the view unchanged.
        if (getHookFeature() == DECLARATION_HOOK)
        {
            refreshHookSection(getSessionModel(), INCLUDE_HOOK, true, true);
        }
        else if (getHookFeature() == FUNCTION_HOOK)
        {
            refreshHookSection(getSessionModel(), DECLARATION_HOOK, true, true);
        }
    }

    @Override
    protected boolean hasNextHook()
    {
        // The function hook is last in the order, so only include and declaration have a next
        // hook.
        return getHookFeature() == INCLUDE_HOOK || getHookFeature() == DECLARATION_HOOK;
    }

    @Override
    protected void showNextHook()
    {
        // Steps forward one place: include goes to declaration and declaration goes to function.
        if (getHookFeature() == INCLUDE_HOOK)
        {
            refreshHookSection(getSessionModel(), DECLARATION_HOOK, true, true);
        }
        else if (getHookFeature() == DECLARATION_HOOK)
        {
            refreshHookSection(getSessionModel(), FUNCTION_HOOK, true, true);
        }
    }

    @Override
    protected RelatedComponents getRelatedComponents()
    {
        // Uses the same cast as getSessionModelEditor, so this page must belong to a
        // SessionModelEditor.
        return ( (SessionModelEditor) getEditor()).getRelatedComponents();
    }

}
