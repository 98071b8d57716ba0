/*
 * Edits a model file through two copies: the model that ModelManager hands out, and an editable
 * copy loaded into a separate EMF resource in the project's resource set. Pages work on the copy,
 * and doSave syncs it into the original; for additional files, doSave also serializes the
 * in-context implementation model into the TDE. A listener on part and shell activation calls
 * handleActivate, which detects outside changes to the file, offers a reload and refreshes the
 * pages through the abstract updateValues. init must load the models before super.init, and
 * dispose undoes the listener registration and the extra resource. Static helpers render a context
 * message's reference path as plain text or HTML.
 */
package com.branerix.fourglstudio.ui.multipage.icm;

import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.FourglTable;
import com.branerix.fourglstudio.core.model.adapter.EMFManager;
import com.branerix.fourglstudio.core.model.adapter.EModelObject;
import com.branerix.fourglstudio.core.model.adapter.EModelResourceImpl;
import com.branerix.fourglstudio.core.model.adapter.EModelUtil;
import com.branerix.fourglstudio.core.model.adapter.ModelManager;
import com.branerix.fourglstudio.core.model.additional.ContextMessageType;
import com.branerix.fourglstudio.core.model.additional.DRAdditionalFile;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.KeyType;
import com.branerix.fourglstudio.core.model.additional.ReferencePathType;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.script.ScriptUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.internal.resources.ResourceInfo;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

@SuppressWarnings("restriction")
public abstract class AbstractIcmModelEditor extends AbstractFourglEditor {

	/**
	 * Read-only state last taken from the file; setReadOnly only reacts when it turns true.
	 */
	private boolean mReadOnlyFile;
	/**
	 * Model from ModelManager; doSave copies the edits into it, and modelChanged checks it for
	 * outside changes.
	 */
	private EModelObject mOriginalModelInstance;
	protected IProject mProject;
	/**
	 * Extra resource at the file's platform URI in the project's resource set, holding the
	 * editable copy; it is created once and removed from the set in dispose.
	 */
	private Resource mDummyEmfResource;
	
	/**
	 * First root of mDummyEmfResource; the copy the pages edit and updateValues receives.
	 */
	private EModelObject mModelInstance;
	private boolean mDirty;
	/**
	 * -1 means no stamp is recorded, which makes handleActivate refresh the pages; otherwise it
	 * holds the stamp last compared against the resource.
	 */
	private long mModificationStamp = -1;
	private ActivationListener mActivationListener = new ActivationListener();

	public AbstractIcmModelEditor(String companyContextHelp) {
		super(companyContextHelp);
	}

	@Override
	public void init(final IEditorSite site, final IEditorInput input) throws PartInitException {

		// A null file means the input is not an IFileEditorInput; no model is loaded and mProject
		// stays null.
		IFile file = getInputFile(input);
		if (file != null) {
			mProject = file.getProject();
			/*
			 *  Create our own parsing and make the crucial init
			 */
			loadModelInstances(file, false);
		}
		// The same listener serves the part service and the shell; dispose removes it from both.
		IWorkbenchWindow window = site.getWorkbenchWindow();
		window.getPartService().addPartListener(mActivationListener);
		Shell shell = window.getShell();
		shell.addShellListener(mActivationListener);
		super.init(site, input);
		// Runs after super.init so that, without a model, the input name is available for the
		// title.
		updateTitle();
	}
		
	protected IFile getInputFile(IEditorInput input) {
		
		IFile file = null;
		if (input instanceof IFileEditorInput) {
			file = ((IFileEditorInput) input).getFile();
		}
		return file;
	}

	/**
	 * Save the file. (CTRL-S)
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		
		try
		{
			setSaveState();
			// Hook scripts in the edited copy are trimmed only when the editors preference is on,
			// and before the sync so the original gets the trimmed text.
			if(EditorsPlugin.getDefault().getPreferenceStore().getBoolean("booleanRemoveTrailingWhitespaces"))
				removeTrailingWhitespacesInHooks(mModelInstance);
			IResource resource = mOriginalModelInstance.getResource();

			// A model without a workspace resource goes to doSaveAs; otherwise the stamp read
			// here, before writing, is kept for handleActivate.
			if (resource == null)
				doSaveAs();
			else
				mModificationStamp = resource.getModificationStamp();

			// Syncs the original model with the edited copy so the XML serialized below carries
			// the edits.
			EModelUtil.syncObjects(mOriginalModelInstance, mModelInstance);
			
			InContextImplementationModel model = 
					getInContextModel() ;
			// Only additional-file models have an in-context model; for all others the TDE is
			// saved without this step.
			if( null != model )		{

				StringWriter sw = new StringWriter();
				XMLResource res = (XMLResource)mOriginalModelInstance.eResource();
				Map<Object,Object> options = new HashMap<Object,Object>();
				
				// ROOT_OBJECTS limits the save to the in-context model. It goes only into this
				// call's options, so later saves of that resource are not limited.
				options.put("ROOT_OBJECTS", Collections.singletonList(model));
				res.save(sw, options);	
				// The XML text is reparsed with DOM, and its root element becomes the in-context
				// implementation model in the TDE's file content.
				Node node =DocumentBuilderFactory.newInstance().
						newDocumentBuilder().parse(new InputSource(new StringReader(sw.toString()))).
						getDocumentElement();
				((DR_AdditionalFile) getTDE()).FileContent.setInContextImplementationModel(node);
			}

			super.doSave(monitor);
			// The file now holds what this editor saved: for both copies of the model that is no
			// change of the file, about which handleActivate would ask to reload.
			((EModelResourceImpl) mDummyEmfResource).recordStamps();
			((EModelResourceImpl) mOriginalModelInstance.eResource()).recordStamps();

		}
		catch(Exception ex) {

			// Any failure during saving is logged with the concrete class name and not rethrown to
			// the caller.
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.ui",
					IStatus.OK,
					getClass().getSimpleName() + ": " + ex.getMessage(),
					ex));
		}// catch

	 }// doSave

	/**
	 * Reloads both copies only when the original model reports a change; the page refresh,
	 * read-only state and title update are posted with asyncExec to run later on the display
	 * thread.
	 */
	public void modelChanged() {

		IFile file = getInputFile(getEditorInput());
		if (file != null) {
			if (mOriginalModelInstance.isChanged(true)) {
				loadModelInstances(file, true);
				getContainer().getDisplay().asyncExec(new Runnable() {
					public void run() {
						updateValues(mModelInstance);
						mReadOnlyFile = file.isReadOnly();
						updateTitle();
					}
				});
			}
		}
		super.modelChanged();
	}
	
		
	/**
	 * Requires mProject to be set, since the resource set is looked up by project. The reload flag
	 * goes through to ModelManager and also decides whether the extra resource is unloaded first;
	 * the dirty flag is cleared either way.
	 */
	private void loadModelInstances(IFile file, boolean reload) {

		mReadOnlyFile = file.isReadOnly();
		mOriginalModelInstance = ModelManager.getModelManager().getEModelObject(file, reload);
		setDirty(false);
		
		IResource resource = mOriginalModelInstance.getResource();
		ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(mProject);
		URI modelURI = URI.createPlatformResourceURI(resource.getFullPath().toString(), false);
		
		// The resource and its URI come from the first load and are reused on every reload.
		if (mDummyEmfResource == null)
			mDummyEmfResource = resourceSet.createResource(modelURI);
		try {
			if ( reload && mDummyEmfResource.isLoaded()) {
				// Before unloading, the intrinsic ID map is emptied when the resource has one.
				if (((ResourceImpl)mDummyEmfResource).getIntrinsicIDToEObjectMap( ) != null)
					((ResourceImpl)mDummyEmfResource).getIntrinsicIDToEObjectMap( ).clear();
				mDummyEmfResource.unload();
			}
			// An IOException is logged; if nothing was loaded, it is rethrown with its cause.
			mDummyEmfResource.load(resourceSet.getLoadOptions());
		} catch (IOException e) {
			if (mDummyEmfResource.getContents().isEmpty())
				throw new IllegalStateException("Cannot load " + file.getFullPath(), e);
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.ui",
					IStatus.OK,
					getClass().getSimpleName() + ": " + e.getMessage(),
					e));
		}
		// The first root object becomes the edited copy, so the loaded resource must hold at least
		// one root.
		mModelInstance = (EModelObject)mDummyEmfResource.getContents().get(0);

	}
	
	/**
	 * The title is the model's display name, else the input name, else empty.
	 */
	protected void updateTitle() {
		
		StringBuffer name = new StringBuffer();
		if(mModelInstance != null)
			name.append(mModelInstance.getDisplayName());
		else if (getEditorInput() != null)
			name.append(getEditorInput().getName());

		setPartName(name.toString());
	}

	/**
	 * PROP_DIRTY fires only when the flag actually changes.
	 */
	public void setDirty(boolean dirty) {
		if (mDirty != dirty) {
			mDirty = dirty;
			firePropertyChange(IEditorPart.PROP_DIRTY);
		}
	}
	
	/**
	 * Runs on each activation of this editor. It returns at once while the model is set to ignore
	 * changes, which happens after the user declines a reload.
	 */
	protected void handleActivate() {

		ModelManager manager = ModelManager.getModelManager();
		IResource resource = null;
		if (mModelInstance != null) {
			if (mModelInstance.ignoreChange())
				return;
			resource = mModelInstance.getResource();
			if (resource == null) {
				// For a model without a resource, a dirty editor asks first; declining marks the
				// model to ignore changes.
				if (isDirty() && ! MessageDialog.openQuestion(getSite().getShell(), "File changed", "File is changed. Do you want to reload?")) {
					mModelInstance.setIgnoreChange(true);
					return;
				}
				resource = getInputFile(getEditorInput());
			}
		}
		else {
			mModelInstance = manager.getEModelObject(resource, false);
		}
		mProject = resource.getProject();
		
		// When isChanged(true) holds but isChanged(false) does not, the resource's modification
		// stamp is updated through internal workspace API; any exception there is ignored.
		if (mModelInstance.isChanged(true) && ! mModelInstance.isChanged(false)) {
			try {
				org.eclipse.core.internal.resources.Resource r = (org.eclipse.core.internal.resources.Resource)resource;
				ResourceInfo info = r.getResourceInfo(false, false);
				Workspace workspace = (Workspace)ResourcesPlugin.getWorkspace();
				workspace.updateModificationStamp(info);
			} catch (Exception ex) {
			}
		}
		// Accepting reloads both copies and resets the stamp to -1, so the refresh below runs;
		// declining sets ignoreChange, so later activations return early.
		if (mModelInstance.isChanged(false)) {
			if (MessageDialog.openQuestion(getSite().getShell(), "File changed", "File is changed. Do you want to reload?")) {
				loadModelInstances(getInputFile(getEditorInput()), true);
				mModificationStamp = -1;
			}
			else
				mModelInstance.setIgnoreChange(true);
		}
		
		// The read-only state is checked again on every activation.
		IFile inputFile = getInputFile(getEditorInput());
		if (inputFile != null)
			setReadOnly(inputFile.isReadOnly());
		
		// Example: after a reload the stamp is -1, so the pages are refreshed and the current
		// stamp stored; on the next activation with an unchanged file, nothing is refreshed.
		if ((mModelInstance != null && mModificationStamp == -1) || mModificationStamp != resource.getModificationStamp()) {
			// updateValues must not change the editor's dirty state, so it is saved here and
			// restored afterwards.
			boolean dirty = isDirty();
			updateValues(mModelInstance);
			setDirty(dirty);
			mModificationStamp = resource.getModificationStamp();
		}
	}
	
	/**
	 * Subclasses fill their pages from the given model; it is called from modelChanged,
	 * handleActivate and setReadOnly.
	 */
	protected abstract void updateValues(EModelObject modelInstance);
	
	protected void setReadOnly(boolean newReadOnly) {
		
		// Only a change to read-only acts here; a file turning writable leaves mReadOnlyFile
		// unchanged until a load or modelChanged reads it again.
		if (mReadOnlyFile != newReadOnly && newReadOnly) {
			mReadOnlyFile = newReadOnly;
			updateTitle();
			if (mModelInstance != null) {
				boolean dirty = isDirty();
				updateValues(mModelInstance);
				setDirty(dirty);
			}
		}
	}
	
	/**
	 * The shell may already be disposed when the editor closes, so it is checked before the
	 * listener is removed.
	 */
	public void dispose() {

		IWorkbenchWindow window = getSite().getWorkbenchWindow();
		window.getPartService().removePartListener(mActivationListener);
		Shell shell = window.getShell();
		if (shell != null && !shell.isDisposed())
			shell.removeShellListener(mActivationListener);
		mActivationListener = null;
		if (mDummyEmfResource != null) {
			// The extra resource is removed from the shared project resource set so it does not
			// stay there after the editor closes.
			ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(mProject);
			resourceSet.getResources().remove(mDummyEmfResource);
		}
		super.dispose();
	}
	
	/**
	 * Forwards part and shell activation to handleActivate, but only while this editor is the
	 * active part.
	 */
	class ActivationListener extends ShellAdapter implements IPartListener {
		
		private IWorkbenchPart fActivePart;
		private boolean fIsHandlingActivation = false;
		
		public void partActivated(IWorkbenchPart part) {
			fActivePart= part;
			handleActivation();
		}

		@Override
		public void shellActivated(ShellEvent e) {
			handleActivation();
		}

		public void partBroughtToTop(IWorkbenchPart part) {
		}

		public void partClosed(IWorkbenchPart part) {
		}

		/**
		 * Any part's deactivation clears the active part, so a later shell activation does nothing
		 * until a part is activated again.
		 */
		public void partDeactivated(IWorkbenchPart part) {
			fActivePart= null;
		}

		public void partOpened(IWorkbenchPart part) {
		}
		
		private void handleActivation() {
			
			// handleActivate can open dialogs whose closing activates the shell again; this flag
			// stops that nested call.
			if (fIsHandlingActivation)
				return;
			
			if (fActivePart == AbstractIcmModelEditor.this) {
				
				fIsHandlingActivation= true;
				try {
					handleActivate();
				} finally {
					fIsHandlingActivation= false;
				}
			}
		}
	}
	
	/**
	 * Returns null unless the model is an additional file.
	 */
	public InContextImplementationModel getInContextModel() {
		
		InContextImplementationModel model = null;
	
		if( getModelInstance() instanceof DRAdditionalFile)
			model = 
				((DRAdditionalFile) getModelInstance()).
				getFileContent().getInContextImplementationModel();
		
		return model;
	}	
 
	public EModelObject getModelInstance() {
		return mModelInstance;
	}
	
	/**
	 * Get the reference path description of a context message.
	 * @param contextMessage
	 * @return the path description
	 */
	public static String getRefPathDescription(ContextMessageType contextMessage) {
		StringBuilder result = new StringBuilder();
		buildRefPath(contextMessage.getReferencePath(), result);
		return result.toString();
	}
	
	/**
	 * Example: keys k1 and k2 to table T, then a nested key k3 to U, gives "k1,k2->T.k3->U". A
	 * level without keys writes "?" in place of key names, and a null path adds nothing.
	 */
	private static void buildRefPath(ReferencePathType referencePath, StringBuilder result) {
		if (referencePath != null) {
			if (result.length() > 0)
				result.append('.');
			boolean firstKey = true;
			for (KeyType key : referencePath.getKey()) {
				if (!firstKey)
					result.append(',');
				result.append(key.getKeyName());
				firstKey = false;
			}
			if (firstKey)
				result.append("?");
			result.append("->").append(referencePath.getReferencedTable());
			buildRefPath(referencePath.getReferencePath(), result);
		}
	}

	
	/**
	 * Get the reference path description of a context message. (HTML representation)
	 * @param contextMessage
	 * @return the path description
	 */
	public static String getRefPathDescriptionHTML(String startTable, ContextMessageType contextMessage, IProject project) {
		StringBuilder result = new StringBuilder();
		buildRefPathHTML(startTable, contextMessage.getReferencePath(), result, 0, project);
		return result.toString();
	}
	
	/**
	 * Writes one line per table and per key; each nested level is indented 2 more &nbsp;. Example:
	 * start A, key k to B gives "<b>A</b><br>- k (description of k)<br>&nbsp;&nbsp;<b>B</b>". A
	 * table found in FourglCache also gets " (its description)" after its name.
	 */
	private static void buildRefPathHTML(String table, ReferencePathType referencePath, StringBuilder result, int nrSpaces, IProject project) {
		
		// The first table gets no leading line break, since the buffer is still empty.
		if (result.length() > 0)
			addNewLineWithIndentation(result, nrSpaces);
		result.append("<b>")
			  .append(table)
			  .append("</b>");
		FourglTable fglTable = FourglCache.getDefault(project).getTable(table);
		if (fglTable != null)
			result.append(" (")
				  .append(fglTable.getDescription())
				  .append(")");
		if (referencePath != null) {
			for (KeyType key : referencePath.getKey()) {
				addNewLineWithIndentation(result, nrSpaces);
				result.append("- ")
					  .append(key.getKeyName());
				result.append(" (")
					  .append(key.getKeyDescription())
					  .append(")");
			}
			// A level without keys still gets one line, "- ?".
			if (referencePath.getKey().size() == 0) {
				addNewLineWithIndentation(result, nrSpaces);
				result.append("- ?");
			}
			buildRefPathHTML(referencePath.getReferencedTable(), referencePath.getReferencePath(), result, nrSpaces + 2, project);
		}
	}
	
	/**
	 * With nrSpaces 0, only the line break is written.
	 */
	private static void addNewLineWithIndentation(StringBuilder result, int nrSpaces) {
		result.append("<br>");
		for (int i = 0; i < nrSpaces; i++)
			result.append("&nbsp;");
	}
	
	/**
	 * Walks the model tree depth-first, trimming inherit and override text of each hook. A hook's
	 * own children are not visited, and null scripts are left as they are.
	 */
	private void removeTrailingWhitespacesInHooks(EModelObject modelInstance) {
		if(modelInstance instanceof HookType) {
			HookType dm = (HookType)modelInstance;
			String inherit = dm.getInherit(); if(inherit != null) dm.setInherit(ScriptUtils.removeTrailingWhitespaces(inherit));
			String override = dm.getOverride(); if(override != null) dm.setOverride(ScriptUtils.removeTrailingWhitespaces(override));
			return;
		}
		
		EList<EObject> objects = modelInstance.eContents();
		for (EObject object : objects) {
			if(object instanceof EModelObject)
				removeTrailingWhitespacesInHooks((EModelObject) object);
		}
		
	}
	
	
	/**
	 * Offers the marker to each hook viewer page in page order and stops at the first page that
	 * handles it; other page types are skipped.
	 */
	public void gotoMarker(IMarker marker) {
		
		for (Object p : pages) {
			if (!(p instanceof AbstractStudioHookViewerFormPage))
				continue;
			boolean handled = ((AbstractStudioHookViewerFormPage) p).handleMarker(marker);
			if (handled)
				break;
		}// for
	
	}// gotoMarker
	
}
