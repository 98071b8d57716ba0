/*
 * Shows one model hook's code at a time in a script source viewer, with Previous, Next and Compile
 * links, a name label and an optional Inherit checkbox, and lets the user edit it. A subclass
 * builds the UI through getHookSection, which must run before refreshHookSection or
 * clearHookViewer because both dereference the widgets it creates. refreshHookSection then stores
 * the shown container, feature and editability in fields that the listeners, compileHook and the
 * navigation and marker code read. Edited text reaches the model only when the text widget loses
 * focus, as the override string of a HookType. handleMarker parses the "feature#id" source ID that
 * refreshHookSection gives the viewer, so it can find and show the hook a marker belongs to.
 */
package com.branerix.fourglstudio.ui.multipage.icm;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.builders.BuildResult;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.core.model.adapter.EModelObject;
import com.branerix.fourglstudio.core.model.additional.AdditionalFactory;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.script.ScriptSourceViewer;

import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.texteditor.IStatusField;
import org.eclipse.ui.texteditor.ITextEditorExtension;

public abstract class AbstractStudioHookViewerFormPage extends AbstractComponentFormPage implements ITextEditorExtension{
	/**
	 * Link labels used by createHookLinksAndName.
	 */
	private static final String NEXT_HYPERLINK = "Next";
	private static final String PREVIOUS_HYPERLINK = "Previous";

	/**
	 * Placeholder shown for an editable hook that has no code. On focus loss it counts as empty,
	 * and it keeps the Compile link disabled.
	 */
	protected static final String DEFAULT_NEW_HOOK_TEXT = "Add hook code here"; 
	protected static final String UNKNOWN_DESC = "***************";

	private static final String COMPILE_FLAG_FUNCTION_NOT_USED = "-w2";
	private static final String COMPILE_FLAG_ICM_LIBRARY = " -d otticmdll0001";
	/**
	 * Concatenates to "-w2 -d otticmdll0001"; the leading space in the second constant is what
	 * separates the two flags.
	 */
	private static final String COMPILE_FLAGS = COMPILE_FLAG_FUNCTION_NOT_USED + COMPILE_FLAG_ICM_LIBRARY;
	
	/**
	 * Filled with "name:" by refreshHookLinksAndName and cleared to "" by clearHookViewer.
	 */
	private Label mHookNameLabel;
	private ScriptSourceViewer hookViewer;
	private Hyperlink mPreviousHookLink;
	private Hyperlink mNextHookLink;
	private Hyperlink mCompileHookLink;
	/**
	 * Stays null when getHookSection is called with showInheritOption false, so every use first
	 * tests it for null.
	 */
	private Button mInheritCheckbox;
	/**
	 * The hook container, feature and editable flag are written only by refreshHookSection and
	 * clearHookViewer. The listeners read them, so they always describe the hook currently
	 * displayed.
	 */
	private EModelObject mHookContainer;
	private EStructuralFeature mHookFeature;
	private boolean mHookEditable;
	/**
	 * Assigned only by setStatusField for the "InputPosition" category.
	 */
	private IStatusField inputPositionStatusField;
	
	public AbstractStudioHookViewerFormPage(FormEditor editor,
			String pageId, String pageTitle) {
		super(editor, pageId, pageTitle);
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		// implemented by subclasses
	}
	
	@Override
	public void fileChanged() {
		// implemented by subclasses
	}

	/**
	 * Builds a section client with a row of controls above the code viewer and returns it; the
	 * caller attaches it to the section.
	 */
	protected Composite getHookSection(Section section, boolean showInheritOption)
	{	
		Composite sectionClient = toolkit.createComposite(section);
		sectionClient.setLayout(new GridLayout());
		
		Composite linkComposite = toolkit.createComposite(sectionClient);
		// One grid column per control in the row: the checkbox, three links and the label give 5,
		// or 4 without the checkbox.
		linkComposite.setLayout(new GridLayout(showInheritOption ? 5 : 4, false));
		
		if (showInheritOption)
		{
			mInheritCheckbox = super.createCheckBox(linkComposite, "Inherit");
			mInheritCheckbox.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Inheriting clears the override, so the refresh below falls through to the
					// inherited-code branch and shows that text read-only.
					if (mInheritCheckbox.getSelection()) // Inherit code selected
					{
						HookType hookType = (HookType)getHookContainer().eGet(getHookFeature());
						if (hookType != null)
						{
							hookType.setOverride(null);
						}
					}
					else  // Override code selected
					{
						// Overriding needs a HookType, so one is created and stored on the feature
						// if none exists yet.
						HookType hookType = (HookType)getHookContainer().eGet(getHookFeature());
						if (hookType == null)
						{
							hookType = AdditionalFactory.eINSTANCE.createHookType();
							mHookContainer.eSet(mHookFeature, hookType);
						}
						// The override is seeded with the inherited code, or "" when there is
						// none. Either way it is non-null, which makes refreshHookSection pick the
						// override branch and make the viewer editable.
						if (hookType.getInherit() != null)
						{
							hookType.setOverride(hookType.getInherit());
						}
						else
						{
							hookType.setOverride("");
						}
						
						// Only the switch to override bumps the model version; switching back to
						// inherit does not.
						modelVersionNeedsUpdate();
					}
						
					refreshHookSection(mHookContainer, mHookFeature, mHookEditable, true);
					
					// Runs after either toggle and compiles whatever getHookCodeForCompile returns
					// for the new state.
					compileHook();
				}
			});
		}

		// set up the hook links row at top of the section
		createHookLinksAndName(linkComposite);

		// set up the hook code entry, the remainder of the section underneath the links
		createHookCodeEntry(sectionClient);
		
		toolkit.paintBordersFor(sectionClient);
		
		return sectionClient;
	}

	/**
	 * Creates the controls in the order Previous, Next, Compile, then the label, so they fill the
	 * grid row left to right after the optional checkbox.
	 */
	protected void createHookLinksAndName(Composite parent)
	{
		// set up the hook links row at top of the section
		mPreviousHookLink = toolkit.createHyperlink(parent, PREVIOUS_HYPERLINK, SWT.NONE);
		mPreviousHookLink.addHyperlinkListener(new HyperlinkAdapter () {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				showPreviousHook();
			}
		});
		mNextHookLink = toolkit.createHyperlink(parent, NEXT_HYPERLINK, SWT.NONE);
		mNextHookLink.addHyperlinkListener(new HyperlinkAdapter () {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				showNextHook();
			}
		});
		
		mCompileHookLink = toolkit.createHyperlink(parent, "Compile", SWT.NONE);
		mCompileHookLink.addHyperlinkListener(new HyperlinkAdapter () {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				compileHook();
			}
		});
				
		mHookNameLabel = toolkit.createLabel(parent, "");
		// Only the label grabs extra horizontal space, so long hook names widen it rather than the
		// links.
		mHookNameLabel.setLayoutData(new GridData(SWT.FILL, -1, true, false));
	}
	
	/**
	 * Recomputes which links are enabled from the stored fields and the viewer text. For example,
	 * when the text is exactly the placeholder or empty, or the Inherit checkbox is selected,
	 * Compile is disabled even if the hook is editable.
	 */
	protected void refreshHookLinksAndName()
	{
		mPreviousHookLink.setEnabled(mHookContainer != null && hasPreviousHook());
		mNextHookLink.setEnabled(mHookContainer != null && hasNextHook());
		mCompileHookLink.setEnabled(mHookContainer != null && !hookViewer.getDocument().get().isEmpty() && !hookViewer.getDocument().get().equals(DEFAULT_NEW_HOOK_TEXT) && mHookEditable && (mInheritCheckbox == null || !mInheritCheckbox.getSelection()));
		
		if (mHookContainer != null)
		{
			mHookNameLabel.setText(getHookName(mHookContainer.eClass(), mHookFeature, mHookContainer) + ":");
		}
		else
		{
			// Clears the label when no hook is shown, so a stale name is not left next to blank
			// content.
			mHookNameLabel.setText(""); // we will end up with several blank labels if we don't clear this one out
		}
	}

	protected Label getHookNameLabel() {
		return mHookNameLabel;
	}

	/**
	 * Sends the subclass-supplied package and hook code to a runtime created for this editor's
	 * file, using the fixed COMPILE_FLAGS. The BuildResult is not kept, so anything it does with
	 * the response happens in its constructor. A CoreException is logged and not rethrown.
	 */
	protected void compileHook() {
		String hookCode = getHookCodeForCompile();
		String packageCode = getPackageCodeForCompile();
		try {
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(getFile());
			ResponseMessage response = bseRuntime.compileSource(packageCode, hookCode, COMPILE_FLAGS);
			new BuildResult(getFile(), response, new Document(hookCode),false);
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", IStatus.OK, this.getClass().getSimpleName() + ": " + e.getMessage(), e));
		}
	}
	
	/**
	 * Called by compileHook to get the full code snippet for the hook to be compiled.
	 */
	protected abstract String getHookCodeForCompile();
	
	/**
	 * Called by compileHook to get the package code for the hook to be compiled.
	 */
	protected abstract String getPackageCodeForCompile();
	
	/**
	 * Creates the bordered area that holds the viewer (minimum 400 by 80 pixels), then creates the
	 * viewer itself. Its focus listener is what writes edits back to the model.
	 */
	protected void createHookCodeEntry(Composite parent)
	{
		// Create a composite to hold the source viewer, which can grow as large as the window
		Composite boxedComposite = toolkit.createComposite(parent, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.minimumWidth = 400;
		gridData.minimumHeight = 80;
		boxedComposite.setLayoutData(gridData);
		
		boxedComposite.addControlListener(new ControlListener()
		{
			@Override
			public void controlMoved(ControlEvent e)
			{
			}

			@Override
			public void controlResized(ControlEvent e)
			{
				// On every resize the viewer control is sized to its parent's full client area, so
				// the code area follows the window.
				Control viewerControl = hookViewer.getSourceViewer().getControl();
				Rectangle parentArea = viewerControl.getParent().getClientArea();
				viewerControl.setSize(parentArea.width, parentArea.height);
			}});

		// Create a source viewer for the hook code
		IFile rOriginatingResource = ((IFileEditorInput)getEditorInput()).getFile();
		
		// If TDEContainer construction fails, the error is logged and the viewer is still created,
		// receiving null.
		TDEContainer tdeContainer = null;
		
		try {
			tdeContainer = new TDEContainer(rOriginatingResource);
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", IStatus.OK, this.getClass().getSimpleName() + ": " + e.getMessage(), e));
		}

		int styles = SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION;
		hookViewer = new ScriptSourceViewer(this, tdeContainer, FourglStudioFileExtensions.ScriptFileType.LibraryScript, getRelatedComponents());
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		hookViewer.createUI(boxedComposite, gridData, styles);
		// The viewer starts empty and read-only until refreshHookSection or clearHookViewer gives
		// it a hook.
		hookViewer.setSource(new Document(), "");
		hookViewer.getSourceViewer().setEditable(false);
		hookViewer.getSourceViewer().getTextWidget().addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent a_e)
			{
				// Commits only while a hook is shown, editable and not inheriting; otherwise focus
				// loss changes nothing.
				if (mHookContainer != null && mHookFeature != null && mHookEditable && (mInheritCheckbox == null || !mInheritCheckbox.getSelection()))
				{
					String hookCode = hookViewer.getSourceViewer().getTextWidget().getText();
					// Placeholder or whitespace-only text removes the override. The next refresh
					// then shows the inherited code, or the placeholder again when there is none.
					if ((hookCode.equals(DEFAULT_NEW_HOOK_TEXT) || hookCode.trim().isEmpty()))
					{
						// reset the hook code to default
						HookType hookType = (HookType)mHookContainer.eGet(mHookFeature);
						if (hookType != null)
						{
							hookType.setOverride(null);

							hookChanged();
						}
					}
					else 
					{
						// save the edited hook code
						HookType hookType = (HookType)mHookContainer.eGet(mHookFeature);
						if (hookType == null)
						{
							hookType = AdditionalFactory.eINSTANCE.createHookType();
							mHookContainer.eSet(mHookFeature, hookType);
						}
						// Writes and notifies only when the text differs from the stored override,
						// so leaving focus without edits does not bump the model version or mark a
						// manual change.
						if (!hookCode.equals(hookType.getOverride()))
						{
							hookType.setOverride(hookCode);
							hookChanged();
							modelVersionNeedsUpdate();
							setManuallyChanged(true);
						}
					}
				}
			}			
		});
	}
	
	/**
	 * Do anything that is necessary to sync up with the changed hook prior to updating the model version.
	 */
	protected void hookChanged()
	{
		// nothing to do by default
	}
	
	/**
	 * Subclass hooks that supply related components for the viewer and drive Previous and Next
	 * navigation; the has* results gate the links in refreshHookLinksAndName.
	 */
	protected abstract RelatedComponents getRelatedComponents();
	protected abstract boolean hasPreviousHook();
	protected abstract void showPreviousHook();
	protected abstract boolean hasNextHook();
	protected abstract void showNextHook();

	/**
	 * Shows a hook in this priority order: override code, then inherited code, then the
	 * placeholder if editable, else an empty document. It also sets the Inherit checkbox,
	 * editability and links to match.
	 */
	protected void refreshHookSection(EModelObject hookContainer, EStructuralFeature hookFeature, boolean isEditable, boolean setFocus)
	{
		// A null container or feature, or a hook this page cannot handle, resets everything
		// through clearHookViewer instead.
		if (hookContainer == null || hookFeature == null || !canHandleHook(hookContainer.eClass(), hookFeature))
		{
			clearHookViewer();
			return;
		}

		mHookContainer = hookContainer;
		mHookFeature = hookFeature;
		mHookEditable = isEditable;

		String hookCode;
		HookType hookType = (HookType)hookContainer.eGet(hookFeature); 
		Document sourceDocument;
		boolean emptyHook = false;
		boolean showsOverride = false;		
		// In the override branch the checkbox is enabled only when inherited code exists to fall
		// back to.
		if (hookType != null && hookType.getOverride() != null)
		{
			hookCode = hookType.getOverride();
			sourceDocument = new Document(hookCode);
			showsOverride = true;
			
			if (mInheritCheckbox != null)
			{
				mInheritCheckbox.setSelection(false);
				mInheritCheckbox.setEnabled(hookType.getInherit() != null);
			}
		}
		else if (hookType != null && hookType.getInherit() != null)
		{
			// Inherited code is shown with the checkbox ticked, and showsOverride stays false, so
			// the viewer is read-only.
			hookCode = hookType.getInherit();
			
			sourceDocument = new Document(hookCode);
			
			if (mInheritCheckbox != null)
			{
				mInheritCheckbox.setSelection(true);
				mInheritCheckbox.setEnabled(true);
			}
		}
		else if (isEditable)
		{
			// Marked as an override view so an editable hook with no code can be typed into at
			// once.
			hookCode = DEFAULT_NEW_HOOK_TEXT;
			sourceDocument = new Document(hookCode);
			emptyHook = true;
			showsOverride = true;

			if (mInheritCheckbox != null)
			{
				mInheritCheckbox.setSelection(false);
				mInheritCheckbox.setEnabled(false);
			}
		}
		else
		{
			// A read-only hook with no code gets an empty document; hookCode is not needed past
			// this point.
			sourceDocument = new Document("");
			
			if (mInheritCheckbox != null)
			{
				mInheritCheckbox.setSelection(false);
				mInheritCheckbox.setEnabled(false);
			}
		}
		
		// The listener is added after the document already holds its text, so only user edits mark
		// the page dirty and enable Compile.
		sourceDocument.addDocumentListener(new IDocumentListener() {
			@Override
			public void documentAboutToBeChanged(DocumentEvent a_event) {}
			@Override
			public void documentChanged(DocumentEvent a_event) {
				setPageDirty(true);
				mCompileHookLink.setEnabled(true);
			}
		});
		
		// The source ID has the form "featureName#id", for example "code#42"; handleMarker splits
		// it back at the '#'.
		hookViewer.setSource(sourceDocument, hookFeature.getName()+"#"+hookContainer.getId());
		// Inherited code is never editable, even when isEditable is true.
		hookViewer.getSourceViewer().setEditable(isEditable && showsOverride);

		if (emptyHook)
		{
			// for a new hook show the default text by default but with it selected so it goes away when you start typing
			hookViewer.getSourceViewer().setSelectedRange(0, DEFAULT_NEW_HOOK_TEXT.length());
		}
		
		// refreshHookLinksAndName below sets the Compile link again from its own conditions, and
		// that is the state that remains.
		mCompileHookLink.setEnabled(!emptyHook && !sourceDocument.get().isEmpty() && showsOverride);
		
		if (setFocus)
		{
			hookViewer.getSourceViewer().getTextWidget().setFocus();
		}
		
		refreshHookLinksAndName();
		// The grandparent is told the label changed and laid out again, so a longer hook name gets
		// the room it needs.
		getHookNameLabel().getParent().getParent().changed(new Control[]{ getHookNameLabel() });
		getHookNameLabel().getParent().getParent().layout();
	}	

	/**
	 * Get the name of the given hook, formatted as desired for display.
	 * @param hookClass
	 * @param hookFeature
	 * @param hookContainer
	 */
	protected abstract String getHookName(EClass hookClass, EStructuralFeature hookFeature, EModelObject hookContainer);
		
	/**
	 * Forgets the shown hook and disables the viewer, label and links. The Inherit checkbox keeps
	 * its last state.
	 */
	protected final void clearHookViewer()
	{
		mHookContainer = null;
		mHookFeature = null;
		mHookEditable = false;
		hookViewer.setSource(new Document(), "");
		hookViewer.getSourceViewer().setEditable(false);
		mHookNameLabel.setText("");
		mNextHookLink.setEnabled(false);
		mPreviousHookLink.setEnabled(false);
		mCompileHookLink.setEnabled(false);
	}
	
	public EModelObject getHookContainer() {
		return mHookContainer;
	}

	public EStructuralFeature getHookFeature() {
		return mHookFeature;
	}

	public boolean isHookEditable() {
		return mHookEditable;
	}

	/**
	 * Returns true only when the marker's hook was found, handled by this page and displayed. A
	 * non-ICM editor, a missing or empty "sourceID", or a CoreException all yield false.
	 */
	public boolean handleMarker(IMarker marker) {
		boolean markerHandled = false;
		
		AbstractFourglEditor editor = getEditor();
		if (!(editor instanceof AbstractIcmModelEditor))
			return false;
				
		// get the model instance of the component that owns the hook
		EModelObject modelObject = ((AbstractIcmModelEditor)getEditor()).getModelInstance();
		EModelObject hookContainer = null;
		EStructuralFeature hookFeature = null;
		try {
			String sourceID = (String)marker.getAttribute("sourceID");
			if (sourceID == null || sourceID.isEmpty())
				return false;
			
			// For "code#42", featureName becomes "code" and id becomes "42".
			int separatorPos = sourceID.indexOf('#');
			String featureName = sourceID.substring(0, separatorPos);
			String id = sourceID.substring(separatorPos+1);
			
			// Walks the whole containment tree of the model instance. The first object with the
			// matching id that also has a feature of that name wins.
			for (Iterator iterator = modelObject.eAllContents(); ((Iterator<?>) iterator).hasNext();) {
				Object element = iterator.next();
				if (element instanceof EModelObject)
				{
					EModelObject elementobj = (EModelObject)element;
					if (elementobj.getId() != null && elementobj.getId().equals(id))
					{
						if (elementobj.eClass().getEStructuralFeature(featureName) != null)
						{
							hookContainer = elementobj;
							hookFeature = elementobj.eClass().getEStructuralFeature(featureName);
							// found it, so stop looking
							break;
						}
					}
				}
			}
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", IStatus.OK, this.getClass().getSimpleName() + ": " + e.getMessage(), e));
		}

		// canHandleHook leaves hooks owned by other pages to them. A found hook is always shown as
		// editable, with focus.
		if (hookContainer != null && canHandleHook(hookContainer.eClass(), hookFeature))
		{
			getEditor().setActivePage(this.getId());

			// display the hook in the hook viewer
			refreshHookSection(hookContainer, hookFeature, true, true);

			// ask the hook viewer to activate the code at the error marker
			IGotoMarker gotoM = (IGotoMarker) getHookViewer().getAdapter(IGotoMarker.class);
			gotoM.gotoMarker(marker);
			markerHandled = true;
		}
		
		return markerHandled;
	}

	protected ScriptSourceViewer getHookViewer() {
		return hookViewer;
	}

	/**
	 * Return true if this hook is handled on this page, false otherwise.
	 * @param hookClass
	 * @param hookFeature
	 */
	protected abstract boolean canHandleHook(EClass hookClass, EStructuralFeature hookFeature);

	/**
	 * The model version needs to be updated after a change to this hook or the fact that it was manually changed.
	 */
	protected abstract void modelVersionNeedsUpdate();
	
	/**
	 * Indicates that the model has been manually, as opposed to automatically, changed.
	 * @param manuallyChanged
	 */
	protected abstract void setManuallyChanged(boolean manuallyChanged);
	
	/**
	 * ITextEditorExtension answers: the page reports itself as an editor whose input is never
	 * read-only.
	 */
	public boolean isEditor() {
		return true;
	}

	public void addRulerContextMenuListener(IMenuListener a_listener) {
		// TODO do we need this?
	}

	public boolean isEditorInputReadOnly() {
		return false;
	}

	public void removeRulerContextMenuListener(IMenuListener a_listener) {
		// TODO do we need this?
	}

	/**
	 * Only the "InputPosition" field is stored; fields for any other category are ignored.
	 */
	@Override
	public void setStatusField(IStatusField a_field, String a_category) {
		if ("InputPosition".equals(a_category))
			inputPositionStatusField = a_field;
	}

	public IStatusField getInputPositionStatusField() {
		return inputPositionStatusField;
	}
}
