/*
 * Finds the name under the cursor by partitioning the whole document with Scanner and taking the
 * text of the partition at the cursor offset. The name is first checked against the functions in
 * the AST model. The BSE runtime then looks for a component that implements it, using the name and
 * type from the current file's properties file. A ModuleRelationship for that component is
 * appended to the target TDE's module list with the next free position, and the target editor's
 * script overview page is marked changed and dirty. Whether the viewer constructor or the editor
 * constructor was used decides the document source, the AST model, the file and the target editor.
 */
package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.core.ast.model.FourglFunction;
import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.scanner.Partition;
import com.branerix.fourglstudio.core.scanner.Scanner;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Module;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;
import com.branerix.fourglstudio.proxy.tde.concrete.ModuleRelationship;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.multipage.icm.AbstractIcmModelEditor;
import com.branerix.fourglstudio.ui.script.ISourceEditor;
import com.branerix.fourglstudio.ui.script.ScriptEditor;
import com.branerix.fourglstudio.ui.script.ScriptEditorDocumentProvider;
import com.branerix.fourglstudio.ui.script.ScriptSourceViewer;
import com.branerix.projectserver.ProjectProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ResourceAction;

/**
 * Adds the module that implements the function under the cursor to the active editor's module
 * relationships. Nothing is added if the function is defined locally or the module is already
 * listed. In a hook of an InContext model, the module is added to the session (or table) that the
 * model extends, whose editor is opened for it.
 */
public class AddLinkedLibraryAction extends ResourceAction
{
	private IDocument document = null;
	private ITextEditor mEditor = null;
	private ScriptSourceViewer mViewer = null;
	private String mSelection ;
	private Partition mPartition;
	private int mIndexPartition;
	private int mPositionSelection;

	public AddLinkedLibraryAction(ResourceBundle bundle, String prefix, ITextEditor editor)
	{
		super(bundle, prefix);
		mEditor = editor;
	}
	public AddLinkedLibraryAction(ResourceBundle bundle, String prefix, ScriptSourceViewer editor)
	{
		super(bundle, prefix);
		mViewer = editor;
	}	
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run()
	{
		try 
		{
			// The viewer takes precedence; otherwise the editor must also be an ISourceEditor.
			ISourceEditor source = mViewer != null ? mViewer : (ISourceEditor) mEditor;
			document = source.getDocument();
			mPartition = new Scanner().getPartitioning(document.get());
			mPartition.ScanAll();
			mPositionSelection = getCursorPosition(source.getSelectionProvider());
			// getCursorPosition also returns 0 on failure, so a cursor at the very start of the
			// document ends the action as well.
			if (mPositionSelection == 0)
				return;
			mIndexPartition = mPartition.findIndex(mPositionSelection);
			// Double quotes are stripped, so a quoted name can still match a function name.
			mSelection = getTextFromPartition(mPartition,mIndexPartition);
			
			// if it happens to be a local function, we don't want to do search and add a library
			if (mEditor instanceof ScriptEditor || mViewer != null)
			{
				// Editors that are not ScriptEditors, and that have no viewer, skip the lookup
				// entirely.
				ParserASTModel model = mViewer != null ? mViewer.getASTModel() : ((ScriptEditor)mEditor).getModel();
				ArrayList<FourglFunction> functions = model.getFunctions();  
				Iterator<FourglFunction> iterator = functions.iterator();
				while (iterator.hasNext())
				{
					FourglFunction fourglFunction = iterator.next();
					// Local names are compared case-sensitively, while existing relationships
					// below are compared ignoring case.
					if (fourglFunction.getName().equals(mSelection))
						return; // exit if this a local function
				}
				// A null result covers both "not found" and any failure inside externalSearch, and
				// in either case the action ends silently.
				CMComponentProperties component = externalSearch(mSelection);
				if (component != null)
				{
					// In the viewer (hook) case the extended component's editor is opened and
					// becomes the target. Otherwise the workbench's active editor is the target.
					IEditorPart targetPart = mViewer != null ? openExtendedComponentEditor() : PlatformUI.getWorkbench()
							.getActiveWorkbenchWindow().getActivePage().getActiveEditor();
					TDEProperties tde =  ((AbstractFourglEditor)targetPart).getTDE();
					
					List<ModuleRelationship> lstModules = null;
			        // Tables and controllers keep their relationships in an embedded DR_Module.
			        if (tde instanceof DR_Module){
			        	lstModules = ((DR_Module)tde).getModuleRelationship();			            		
			        }
			        else if (tde instanceof DR_Table){
			        	lstModules = ((DR_Table)tde).getDR_Module().getModuleRelationship();
			        }
			        else if (tde instanceof DR_Controller){
			        	lstModules = ((DR_Controller)tde).getDR_Module().getModuleRelationship();
			        }
					if (lstModules != null) {		

						Iterator<ModuleRelationship> iter = lstModules.iterator();
						while (iter.hasNext())
						{
							ModuleRelationship moduleRelationship = iter.next();
							// An existing relationship with the same name in any letter case stops
							// the action.
							if (moduleRelationship.getModuleName().equalsIgnoreCase(component.getName())) // don't add a library that is already in the list
								return;
						}
					} 
					else
						lstModules = new ArrayList<ModuleRelationship>();

	                ModuleRelationship newModule = new ModuleRelationship();
	                newModule.setModuleName(component.getName());
	                newModule.setDescription(component.getDescription() == null ? "":component.getDescription());
	                newModule.setDocumentation("");
	                // The position comes from lstModules. With no existing list the fresh empty
	                // list yields "1".
	                newModule.setPosition(getNextPosition(lstModules));

	                newModule.setParent(tde);
	                // The relationship takes the parent's versionID and is parented to the same
	                // TDE that receives it.
	                newModule.versionID = tde.versionID;
	                
			        // The list is fetched again from the TDE, so the relationship goes into the
			        // TDE's own list rather than the local variable. The overview page is then
			        // notified and marked dirty so the editor shows an unsaved change.
			        if (tde instanceof DR_Module){
			        	((DR_Module)tde).getModuleRelationship().add(newModule);
			        }
			        else if (tde instanceof DR_Table){
			        	((DR_Table)tde).getDR_Module().getModuleRelationship().add(newModule);
			        }
			        else if (tde instanceof DR_Controller){
			        	((DR_Controller)tde).getDR_Module().getModuleRelationship().add(newModule);
			        }
					((AbstractFourglEditor)targetPart).getScriptOverviewPage().fileChanged();
					((AbstractFourglEditor)targetPart).getScriptOverviewPage().setPageDirty(true);

				};
			}
		}
		catch (Exception e) {
            // Any failure ends the action and is reported to the user.
            e.printStackTrace();
            // String.valueOf(e) shows the exception class together with its message.
            MessageDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), getText(), String.valueOf(e));
            return;
		}
	}
	
	private int getCursorPosition(ISelectionProvider aSelectionProvider)
	{
		try {
			// A selection that is not a TextSelection fails the cast and yields 0, which run
			// treats as "no cursor".
			TextSelection selectedText =(TextSelection) aSelectionProvider.getSelection();
			return  selectedText.getOffset();
		}
		catch (Exception exc){
			return 0;
		}
		
	}
	
	private String getTextFromPartition(Partition aPartition, int aIndexPartition )
	{
		return aPartition.getPatternText(aIndexPartition).replace("\"","");
	}
	
	private CMComponentProperties externalSearch(String aSelection)
	{
		try {
			
	            IFile l_sourceFile = getFile();
	            if (l_sourceFile == null)
	                return null;

	            ProjectProperties proj = new ProjectProperties(l_sourceFile);
	            IProject project = proj.getProject();
	            // A runtime is created for the project on every search.
	            IBseRuntime l_runtime = 	BseRuntimeFactory.createBseRuntime(project);

	            IFile l_propertiesFile = FourglStudioFileExtensions.getPropertiesFile(l_sourceFile);
	            CMComponentProperties compProps = new CMComponentProperties(l_propertiesFile);

	            // The implementation is looked up by the current component's name and type
	            // together with the selected function name.
	            CMComponentProperties component = 
	        		l_runtime.getComponentImplementation(compProps.getName(),compProps.getType(),aSelection);

	            return component;
		}
		catch (Exception e){
			return null;
		}            
	}
	
	/** Opens the editor of the session, or else the table, that the hook's InContext model extends. */
	private IEditorPart openExtendedComponentEditor()
	{
		// The viewer's editor part must be a form page whose editor is an ICM model editor that
		// holds the InContext model.
		InContextImplementationModel model = ((AbstractIcmModelEditor)((AbstractComponentFormPage)mViewer.getEditorPart()).getEditor()).getInContextModel();
		// A session, when present, takes precedence over the table.
		boolean session = model.getSession() != null;
		return FourglstudioUiPlugin.getDefault().openComponentEditor(session ? model.getSession().getName() : model.getTable().getName(),
			(session ? FourglStudioFileExtensions.ComponentFileType.Session : FourglStudioFileExtensions.ComponentFileType.Table).getItemType(),
			mViewer.getFile().getProject(), false);
	}

	private IFile getFile()
	{
		if (mViewer != null)
			return mViewer.getFile();
		IDocumentProvider provider = mEditor.getDocumentProvider();
		if (provider == null)
			return null;
		// Editor case: the provider is cast to ScriptEditorDocumentProvider to obtain the file,
		// and a missing provider gives null, which makes externalSearch return null.
		IFile file =  ((ScriptEditorDocumentProvider)provider).getFile();
		return file;
	}
	
	private String getNextPosition(List<ModuleRelationship> lstModules){
		String nextPosition;
		int positionIntMax = 0;
		if (lstModules != null) {
			// get greatest position value
			Iterator<ModuleRelationship> iter = lstModules.iterator();
			while (iter.hasNext())
			{
				ModuleRelationship moduleRel = iter.next();
				if (null != moduleRel.getPosition())
				{
					String positionValue = moduleRel.getPosition();
					// Positions are parsed as integers. A non-numeric position throws
					// NumberFormatException, which run's catch reports. Entries with a null
					// position are skipped.
					int positionInt = new Integer(positionValue);
					if(positionInt > positionIntMax)
						positionIntMax = positionInt;
				}
			}
			// The next position is one more than the largest existing value, so positions "2" and
			// "5" give "6", and an empty list gives "1".
			nextPosition = new Integer(positionIntMax+1).toString();
		}
		else{
			// A null list also starts numbering at 1.
			nextPosition = "1";
		}
		return nextPosition;
	}
	
}
