/*
 * Script editor for a clean-source file that sits beside a properties file with the same base
 * name. On init it finds that sibling, loads it as a TDE container and, if the container supports
 * source, takes the language type from the source file so the viewer configuration matches. A
 * workbench listener closes every open editor of this kind before shutdown, and dispose clears the
 * read-only flag and deletes the edited file.
 */
package com.branerix.fourglstudio.ui.script;

import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDESourceCode;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.IDocumentProvider;

public class CleanSourceScriptEditor extends ScriptEditor {
	
	/**
	 * Registered per instance in the constructor and removed in dispose; it closes matching
	 * editors without saving and returns true even on failure, so it never blocks shutdown.
	 */
	IWorkbenchListener removeCleanEditor = new IWorkbenchListener(){
		
		public void postShutdown(IWorkbench a_workbench) {}
		
		public boolean preShutdown(IWorkbench a_workbench, boolean a_forced) {
			try {
				//we need to close all clean source editors'
				for (IWorkbenchWindow window : PlatformUI.getWorkbench().getWorkbenchWindows()) {
				IWorkbenchPage[] pages = window.getPages();
				for (IWorkbenchPage page : pages) {
					IEditorReference[] eReferences = page.getEditorReferences();
					for (IEditorReference eRef : eReferences) {
						// getPart(false) does not restore editors that were never materialized;
						// those give null and fail the instanceof test.
						IEditorPart ePart = (IEditorPart) eRef.getPart(false);
						if (ePart instanceof CleanSourceScriptEditor) 
							page.closeEditor(ePart, false);
					}
				}
				}
				return true;
			}
			catch(Exception e) {
				return true;
			}
		}
		
	};
	
	
	public CleanSourceScriptEditor(){
		PlatformUI.getWorkbench().addWorkbenchListener(removeCleanEditor);
	}
	
	   
	/* (non-Javadoc)
	 * Method declared on IEditorPart
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site,input);
		
		//set the type of the clean source
		setTypeOfSource(getTypeOfCleanSource(getSourceFile()));
		
		setSourceViewerConfiguration(new Configuration(this));
	}
	
	private int getTypeOfCleanSource(IFile sourceFile) {
		try {
			if (sourceFile == null)
				return 0;
			
			return FourglStudioFileExtensions.getLanguageScriptType(sourceFile);
		}
		catch (Exception e) {
			return 0;
		}
	}
	
	private IFile getSourceFile() {
		try {
						
			// Starts from the edited file's sibling properties file; null results when it is
			// missing, its container does not support source, there is no source code, or any step
			// throws.
			IFile propfile = getPropertiesFile(((ScriptEditorDocumentProvider) getDocumentProvider()).getFile());
			if (propfile == null)
				return null;
			TDEContainer tdeContainer = new TDEContainer(propfile);
			if (!tdeContainer.getProperties().supportsSource())
				return null;
			
			TDESourceCode tdeSourceCode = tdeContainer.getSourceCode();
			if (tdeSourceCode == null)
				return null;
			
			return ((tdeSourceCode.getTDESourceCodeFile()).getFile());
						
		}
		catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Scans the file's parent for the first other file with the same base name whose extension is
	 * not clnsrc (compared ignoring case); returns null for a null file, no match, or any
	 * exception.
	 */
	public static IFile getPropertiesFile(IFile file)
	{
		if (file != null)
		{
			try
			{
				String baseFileName = getBaseFileName(file);
				IContainer container = file.getParent();
				IResource[] resources = container.members();
				for (IResource resource : resources)
				{
					if (resource instanceof IFile)
					{
						String baseResourceName = getBaseFileName(resource);
						if (baseFileName.equals(baseResourceName))
						{
							if (!resource.getFileExtension().equalsIgnoreCase("clnsrc"))
							{
								return (IFile) resource;
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				
			}
		}
		return null;
	}

	private static String getBaseFileName(IResource file)
	{
		if (file != null && file instanceof IFile)
		{
			String ext = file.getFileExtension();
			String fileName = file.getName();
			if (ext != null)
				return fileName.substring(0, fileName.length() - ext.length() - 1);
		}
		return null;
	}

	
	/**
	 * Removes this instance's listener first, then makes the edited file writable and
	 * force-deletes it; super.dispose runs on both the normal and the exception path.
	 */
	public void dispose() {
		try {
			PlatformUI.getWorkbench().removeWorkbenchListener(removeCleanEditor);
			IDocumentProvider provider = super.getDocumentProvider();
			IFile file = ((ScriptEditorDocumentProvider)provider).getFile();
			ResourceAttributes fileAttributes = file.getResourceAttributes();
			fileAttributes.setReadOnly(false);
			file.setResourceAttributes(fileAttributes);
			file.delete(true, null);
			super.dispose();
		}
		catch (Exception e) {
			super.dispose();
		}
	}

}
