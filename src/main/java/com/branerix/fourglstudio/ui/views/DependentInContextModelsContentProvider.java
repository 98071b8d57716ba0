/*
 * Builds the tree of in-context models that depend on a table model, and serves that tree to a
 * JFace tree viewer. `initialize` asks the project's runtime for the impacted models as an XML
 * document. It then hangs every entry under a single node named after the referenced resource, in
 * package, module and model-type folders cut from the model name. Entries become session or table
 * model leaves, and table leaves keep their sequence number. All navigation delegates to the tree
 * objects themselves, and `loadModels` flattens the tree into a list of model nodes.
 */
package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DependentInContextModelsContentProvider implements IStructuredContentProvider, ITreeContentProvider {
    
    /**
     * Root of the current tree, replaced on every `initialize`; it is never shown itself.
     */
    private FolderNode invisibleRoot;
    
    private static final String TABLE_MODELS = "Table Models";
    private static final String SESSION_MODELS = "Session Models";
    /**
     * Stripped from the resource name to get the table name sent to the runtime, for example
     * "xxtab001.tabicim" becomes "xxtab001".
     */
    private static final String ICM_TABLE_FILE_SUFFIX = ".tabicim";
    
    private IResource m_resource;
    
    /**
     * Holds the name, description and sequence read from one XML entry until it is turned into a
     * tree node.
     */
    private class InContextModel {
        
        private int sequence;   
        private String name;
        private String description;
        
        public InContextModel(String name, String description, int sequence) {
            this.name = name;
            this.description = description;
            this.sequence = sequence;
        }
        
        public String getName() {
            return name;
        }
        
        public String getDescription() {
            return description;
        }
        
        public int getSequence() {
            return sequence;
        }
    }

    @Override
    public void inputChanged(Viewer v, Object oldInput, Object newInput) {
    }
    @Override
    public void dispose() {
    }
    @Override
    public Object[] getElements(Object parent) {
        // The viewer input is treated like any tree object, so the root's children become the
        // top-level items.
        return getChildren(parent);
    }
    @Override
    public Object getParent(Object child) {
      if (child instanceof DependentInContextModelsTreeObject) {
        return ((DependentInContextModelsTreeObject)child).getParent();
      }
      return null;
    }


    @Override
    public Object[] getChildren(Object parent) {
      if (parent instanceof DependentInContextModelsTreeObject) {
        return ((DependentInContextModelsTreeObject)parent).getChildren();
      }
      return new Object[0];
    }
    @Override
    public boolean hasChildren(Object parent) {
        // Only these four node types can report children; any other element is treated as a leaf.
        if (parent instanceof FolderNode) {
          return ((FolderNode)parent).hasChildren();
        }
        if (parent instanceof TableModelNode) {
          return ((TableModelNode)parent).hasChildren();
        }
        if (parent instanceof SessionModelNode) {
            return ((SessionModelNode)parent).hasChildren();
        }
        if (parent instanceof ReferencedModelNode) {
            return ((ReferencedModelNode)parent).hasChildren();
        }
        return false;
    }
    
    public FolderNode initialize(IResource resource) {
        m_resource = resource;
        return populateDependentInContextModels(listDependentInContextModels(m_resource.getName().replaceFirst(ICM_TABLE_FILE_SUFFIX, "")));
    }
    
    private FolderNode populateDependentInContextModels(Document icmModels) {
        
        // Keeps the full file name, suffix included, as the label of the referenced-model node.
        String referencedTable = m_resource.getName();

        setInvisibleRoot(new FolderNode(""));
  
        if (icmModels != null) {
            DependentInContextModelsTreeObject refTable = null;
            // Each entry needs non-empty name, description and sequence child elements. A missing
            // one, or a non-numeric sequence, throws out of this method because there is no catch
            // here.
            NodeList devEnvironments = icmModels.getElementsByTagName("InContextModel");

            for (int i=0; i<devEnvironments.getLength(); i++) {
                Element devElement = (Element)devEnvironments.item(i);

                Node node = devElement.getElementsByTagName("name").item(0).getFirstChild();
                String name = node.getNodeValue();
                node = devElement.getElementsByTagName("description").item(0).getFirstChild();
                String description = node.getNodeValue();
                node = devElement.getElementsByTagName("sequence").item(0).getFirstChild();
                int sequence = Integer.valueOf(node.getNodeValue());
                // The referenced-model node is created only when the first entry arrives, so a
                // document without entries leaves the root empty.
                if (null == refTable) {
                    ReferencedModelNode refModel = new ReferencedModelNode(referencedTable);
                    getInvisibleRoot().addChild(refModel);
                    refTable = getInvisibleRoot().getChildWithName(referencedTable);
                }
                addTreeItem(refTable, new InContextModel(name, description, sequence));
            }
        }
        return getInvisibleRoot();
    }

    private void addTreeItem(DependentInContextModelsTreeObject refTable, InContextModel icModel) {
        IProject project = m_resource.getProject();
        String modelName = icModel.getName();
        String modelDescription = icModel.getDescription();
        // The name must have at least five characters: characters 0–1 name the package folder and
        // 2–4 the module folder. For example, "abcdefg" gives "ab" and "cde". A shorter name
        // throws here, before the try block.
        String packName = modelName.substring(0, 2);
        String modName = modelName.substring(2, 5);
        // A model counts as a session model only if the session extension occurs after the first
        // character; a match at index 0, or no match, means a table model.
        String modType = (modelName.indexOf(FourglstudioEnums.InContextModelType.session.getFileExtension()) > 0 ? SESSION_MODELS : TABLE_MODELS);
        try {
            TDEResource componentResource = new TDEResource(project, modelName, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), false);
            IFile componentFile = project.getFile(componentResource.filePath());
            if (null != refTable) {
                // Get-or-create on each level reuses existing folders, so models from the same
                // package and module share one branch.
                FolderNode packageItem = getTreeItem(refTable, packName);
                FolderNode moduleItem = getTreeItem(packageItem, modName);
                FolderNode moduleTypeItem = getTreeItem(moduleItem, modType);
                if (moduleTypeItem.getName().equals(SESSION_MODELS)) {
                    SessionModelNode newModel = new SessionModelNode(modelName, componentFile);
                    newModel.setDescription(modelDescription);
                    moduleTypeItem.addChild(newModel);
                }
                else {
                    TableModelNode newModel = new TableModelNode(modelName, componentFile);
                    newModel.setSequence(icModel.getSequence());
                    newModel.setDescription(modelDescription);
                    moduleTypeItem.addChild(newModel);
                }
            }
        }
        catch (Exception e) {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", IStatus.ERROR, 
                    String.format("Unable to retrieve component file '%s'.", modelName), e));
        }
    }

    /**
     * Returns the named child or adds a new folder of that name; it assumes any existing child
     * with that name is a `FolderNode`.
     */
    private FolderNode getTreeItem(DependentInContextModelsTreeObject treeObj, String name) {
        FolderNode obj;
        obj = (FolderNode)treeObj.getChildWithName(name);
        if (null == obj) {
            obj = new FolderNode(name);
            treeObj.addChild(obj);
        }
        return obj;
    }
    
    private Document listDependentInContextModels(String tableName) {
        try {
            IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(m_resource.getProject());
            return bseRuntime.getImpactedInContextModels(tableName);
        } catch (CoreException e) {
            IStatus status = e.getStatus();
            FourglstudioUiPlugin.log(status);
            FourglstudioUiPlugin.viewErrorMessageDialog("Error in Dependent InContext Model View.", status.getMessage(), status);
            return null;
        }
    }

    /**
     * Walks depth first and appends each model node after its descendants, adding to the caller's
     * list without clearing it.
     */
    public void loadModels(Object object, List<InContextModelNode> objects) {
        for (Object obj : getChildren(object)) {
            loadModels(obj, objects);
            if (obj instanceof InContextModelNode) {
                objects.add((InContextModelNode)obj);
            }
        }
    }

    public FolderNode getInvisibleRoot() {
        return invisibleRoot;
    }

    public void setInvisibleRoot(FolderNode invisibleRoot) {
        this.invisibleRoot = invisibleRoot;
    }
}
