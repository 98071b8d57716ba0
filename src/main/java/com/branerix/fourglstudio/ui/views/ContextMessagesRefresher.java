/*
 * Refreshes the context messages of the in-context table and session models the user checked, and
 * records one result per component for a closing dialog. `execute` registers this object as a
 * problems listener and runs both passes in the UI with progress, table models first in sequence
 * order and then session models in checked order. For each checked-out component,
 * `loadModelInstances` loads an editable copy beside the managed original. A refresh helper then
 * analyzes and updates it, and `saveComponent` copies the edits into the original, saves it and
 * waits for the build. The current file, the original/copy pair and the build flag are shared
 * fields that these methods set and read in that order.
 */
package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglcm.core.administration.Administration;
import com.branerix.fourglcm.core.administration.IAdministration;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.IProblemsChangedListener;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.model.adapter.EMFManager;
import com.branerix.fourglstudio.core.model.adapter.EModelObject;
import com.branerix.fourglstudio.core.model.adapter.EModelUtil;
import com.branerix.fourglstudio.core.model.adapter.ModelManager;
import com.branerix.fourglstudio.core.model.additional.DRAdditionalFile;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.validation.ValidateTdeFactory;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.icm.session.SessionModelRefreshHelper;
import com.branerix.fourglstudio.ui.multipage.icm.table.TableModelRefreshHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public class ContextMessagesRefresher implements IProblemsChangedListener {
    
    /**
     * Resource whose project supplies the CM store, runtime, resource set and component paths.
     */
    private IResource m_referencedTableModel;
    /**
     * Managed model object that `saveComponent` syncs into and saves.
     */
    private EModelObject m_OriginalModelInstance;
    /**
     * Root of the separately loaded copy; the refresh helpers edit the model taken from it.
     */
    private EModelObject m_ModelInstance;
    /**
     * Set by `problemsChanged` when the saved component's problems change; reset at the start of
     * each save.
     */
    private boolean m_buildFinished;
    /**
     * Read once in the constructor; when false, `saveComponent` does not wait for a build.
     */
    private boolean m_isAutoBuilding;
    private Object[] m_checkedElements;
    private ICMComponent m_cmComponent;
    private IFile currentComponentFile;
    /**
     * Collects one result per processed component, or per failed pass, for the closing dialog.
     */
    private List<ComponentResult> componentResults = new ArrayList<ComponentResult>();
    /**
     * EMF resource holding the copy, kept so `unloadModelCopy` can drop it from the shared
     * resource set.
     */
    private Resource m_modelCopy;
    
    /**
     * Orders table model nodes by ascending sequence and never returns 0, so nodes with equal
     * sequences are all kept. Among equal sequences, a node added later sorts before earlier ones.
     * For example, nodes A(2), B(1), C(2) added in that order iterate as B, C, A.
     */
    private class ValueComparator implements Comparator<TableModelNode> {
        public int compare(TableModelNode first, TableModelNode second) {
            int ret = 1;
            if ((first).getSequence() <= (second).getSequence()) {
                ret = -1;
            }
            return ret;
        }
    }
    
    public ContextMessagesRefresher(IResource referencedTableModel, Object[] checkedElements) {
        m_referencedTableModel = referencedTableModel;
        m_checkedElements = checkedElements;
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        IWorkspaceDescription description = workspace.getDescription();
        m_isAutoBuilding = description.isAutoBuilding();
        // The CM component answers `isCheckedout` for each component file before it is refreshed.
        m_cmComponent = CMFactory.createCMStore(m_referencedTableModel.getProject()).getCMComponent();
    }

    public void execute() {
        // Registered before any save so that `problemsChanged` can end the build wait in
        // `saveComponent`.
        FourglstudioCorePlugin.getDefault().addProblemsChangedListener(this);
        try {
            IProgressService progressService= PlatformUI.getWorkbench().getProgressService();
            progressService.runInUI(PlatformUI.getWorkbench().getProgressService(), new IRunnableWithProgress() {
                @Override
                public void run(IProgressMonitor monitor) {
                    // The total counts every `InContextModelNode` in the selection, and each pass
                    // reports one unit per model it visits.
                    monitor.beginTask("Refreshing Context Messages...", getNumberOfSelectedModels());
                    processInContextTableModels(monitor);
                    processInContextSessionModels(monitor);
                    monitor.done();
                }
            }, null);
        } catch (Exception e) {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", IStatus.ERROR, "Unable to (re)generate libraries.", e));
        }
        // Runs whether or not the run failed, so the last loaded copy is always dropped and the
        // listener removed before the dialog opens.
        unloadModelCopy();
        FourglstudioCorePlugin.getDefault().removeProblemsChangedListener(this);
        ComponentResult.showResultDialog(componentResults, "Refresh Context Messages result");
    }
    
    private int getNumberOfSelectedModels() {
        int i = 0;
        for (Object obj : m_checkedElements) {
            if (obj instanceof InContextModelNode) {
                i += 1;
            }
        }
        return i;
    }
    
    /**
     * A single try covers the whole loop, so an exception stops the remaining table models. Only
     * the model being processed at the time is reported as failed, under its name.
     */
    private void processInContextTableModels(IProgressMonitor monitor) {
        String tableModelName = "";
        // Sorting by sequence makes table models refresh in ascending sequence order rather than
        // in selection order.
        TreeSet<TableModelNode> treeSet = new TreeSet<TableModelNode>(new ValueComparator());
        try {
            Iterator<TableModelNode> it; 
            for (Object obj : m_checkedElements) {
                if (obj instanceof TableModelNode) {
                    TableModelNode tableModelNode = (TableModelNode)obj;
                    treeSet.add(tableModelNode);
                }
            }
            it = treeSet.iterator();
            while (it.hasNext()) {
                TableModelNode tmn = it.next();
                tableModelName = tmn.getName();
                monitor.subTask(String.format("Refreshing InContext Table model '%s'...", tableModelName));
                currentComponentFile = getComponentFile(tableModelName);
                // Components that are not checked out are left untouched and only reported.
                if (m_cmComponent.isCheckedout(currentComponentFile)) {
                    loadModelInstances();
                    // This model belongs to the loaded copy, so the helper's edits do not reach
                    // the original until `saveComponent` syncs them.
                    InContextImplementationModel tableModel = ((DRAdditionalFile)m_ModelInstance).getFileContent().getInContextImplementationModel();
                    TableModelRefreshHelper refreshHelper = new TableModelRefreshHelper(tableModel.getTable(), m_referencedTableModel.getProject());
                    refreshHelper.analyze();
                    // `execute` runs only when `analyze` found work; a false result from either
                    // call is reported as "not required".
                    if (refreshHelper.refreshNeeded() && refreshHelper.execute()) {
                        saveComponent(tableModel);
                    }
                    else {
                        componentResults.add(new ComponentResult(currentComponentFile.getName(), "Refresh context messages not required."));
                    }
                }
                else {
                    componentResults.add(new ComponentResult(currentComponentFile.getName(), "Component not checked out; context messages not refreshed."));
                }
                monitor.worked(1);
            }
        }
        catch (Exception ex) {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", IStatus.ERROR, 
                    String.format("Unable to refresh messages for InContext Table Model '%s'.", tableModelName), ex));
            componentResults.add(new ComponentResult(tableModelName, ex.getMessage()));
        }
    }
    
    /**
     * Uses the same single-try structure as the table pass, so the first failure ends the
     * remaining session models.
     */
    private void processInContextSessionModels(IProgressMonitor monitor) {
        String sessionModelName = "";
        try {
            for (Object obj : m_checkedElements) {
                if (obj instanceof SessionModelNode) {
                    sessionModelName = ((SessionModelNode)obj).getName();
                    monitor.subTask(String.format("Refreshing InContext Session model '%s'...", sessionModelName));
                    currentComponentFile = getComponentFile(sessionModelName);
                    if (m_cmComponent.isCheckedout(currentComponentFile)) {
                        loadModelInstances();
                        InContextImplementationModel sessionModel = ((DRAdditionalFile)m_ModelInstance).getFileContent().getInContextImplementationModel();
                        // The session's extended table name is used to fetch the current table
                        // model data from the runtime, which serves as the reference for the
                        // refresh.
                        String extendedTable = sessionModel.getSession().getTableExtends().getTable();
                        IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(m_referencedTableModel);
                        InContextImplementationModel tableModel = bseRuntime.getTableModelData(extendedTable);
                        SessionModelRefreshHelper refreshHelper = new SessionModelRefreshHelper(sessionModel, tableModel);
                        refreshHelper.analyze();
                        if (refreshHelper.refreshNeeded() && refreshHelper.execute()) {
                            saveComponent(sessionModel);
                        }
                        else {
                            componentResults.add(new ComponentResult(currentComponentFile.getName(), "Refresh context messages not required."));
                        }
                    }
                    else {
                        componentResults.add(new ComponentResult(currentComponentFile.getName(), "Component not checked out; context messages not refreshed."));
                    }
                    monitor.worked(1);
                }
            }
        }
        catch (Exception ex) {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", IStatus.ERROR, 
                    String.format("Unable to refresh messages for InContext Session Model '%s'.", sessionModelName), ex));
            componentResults.add(new ComponentResult(sessionModelName, ex.getMessage()));
        }
    }

    /**
     * Builds the handle of the "Additional" component file for a model name in the referenced
     * project; the returned handle is not checked for existence.
     */
    private IFile getComponentFile(String name) throws CoreException {
        IFile compFile;
        IProject projectContext = m_referencedTableModel.getProject();
        TDEResource tdeResource = new TDEResource(projectContext, name, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), false);
        compFile = projectContext.getFile(tdeResource.filePath());
        return compFile;
    }
    
    /**
     * Requires `loadModelInstances` to have run for `currentComponentFile`, because it works on
     * that copy/original pair.
     */
    private void saveComponent(InContextImplementationModel icModel) throws CoreException, IOException, InterruptedException {
        int counter = 100;
        m_buildFinished = false;
        // The version is raised on the copy before syncing, so the saved original carries the
        // incremented version.
        int newVersion = icModel.getModelVersion() + 1;
        icModel.setModelVersion(newVersion);
        // Copies the edited copy's state into the managed original; only the original is saved.
        EModelUtil.syncObjects(m_OriginalModelInstance, m_ModelInstance);
        ValidateTdeFactory.createIcmValidation(icModel);
        m_OriginalModelInstance.save();
        IAdministration admin = Administration.getAdministration(currentComponentFile.getProject());
        // After the save, the component is marked dirty if checked out, and a resource change is
        // fired. That change is what leads to the problems notification awaited below.
        admin.setDirtyOnlyIfCheckedOut(currentComponentFile, true);
        FourglstudioCorePlugin.getDefault().fireResourceChanged(currentComponentFile);
        // Wait for build to finish
        while ((m_isAutoBuilding && !m_buildFinished) && (counter <= 5000)) {
            Thread.sleep(100);
            counter += 100;
        }
        componentResults.add(new ComponentResult(currentComponentFile.getName(), "Context messages refreshed."));
    }

    private void loadModelInstances() {
        // Drops the previous component's copy first, so each component leaves at most one extra
        // resource in the shared resource set.
        unloadModelCopy();
        m_OriginalModelInstance = ModelManager.getModelManager().getEModelObject(currentComponentFile, false);
        IResource resource = m_OriginalModelInstance.getResource();
        ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(m_referencedTableModel.getProject());
        URI modelURI = URI.createPlatformResourceURI(resource.getFullPath().toString(), false);
        // Creates a second resource at the original file's URI in the project's resource set and
        // loads it fresh from disk, which gives an editable copy apart from the managed model.
        Resource mDummyEmfResource = resourceSet.createResource(modelURI);
        m_modelCopy = mDummyEmfResource;
        try {
            mDummyEmfResource.load(resourceSet.getLoadOptions());
        } catch (IOException e) {
            // A load failure surfaces as an unchecked exception, and the calling pass catches it
            // and reports it.
            throw new IllegalStateException(e.getMessage(), e);
        }
        // Assumes the file's first root object is the model object.
        m_ModelInstance = (EModelObject) mDummyEmfResource.getContents().get(0);
    }

    private void unloadModelCopy() {
        if (m_modelCopy != null) {
            // Unloads and then removes the resource from its set; nulling the field makes repeated
            // calls harmless.
            m_modelCopy.unload();
            m_modelCopy.getResourceSet().getResources().remove(m_modelCopy);
            m_modelCopy = null;
        }
    }
    
    @Override
    public void problemsChanged(IResource resource, boolean includingParent, boolean includingChildren) {
        if (null != currentComponentFile) {
            // Compares file names only, so any changed resource with the same name as the current
            // component also ends the wait.
            if (currentComponentFile.getName().equals(resource.getName())) {
                m_buildFinished = true;
            }
        }
    }
}
