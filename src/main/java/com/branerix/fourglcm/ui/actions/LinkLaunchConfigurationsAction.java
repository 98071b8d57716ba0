/*
 * Opens the dialog for linking Run Configurations to one activity, meaning one workspace project.
 * run resolves that project in a fixed order: a selected resource first, then the active editor's
 * file, then the single project in the workspace with the fourglStudio nature. It rejects a
 * missing or closed project with an information message and otherwise shows
 * LinkLaunchConfigurationsDialog. A shell is created and disposed around each run, and the other
 * delegate callbacks are empty, so no state carries over between runs.
 */
package com.branerix.fourglcm.ui.actions;

import com.branerix.fourglcm.ui.dialogs.LinkLaunchConfigurationsDialog;

import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Serves both as a popup object action and as a workbench window action; both paths end in the
 * same run method.
 */
public class LinkLaunchConfigurationsAction implements IObjectActionDelegate, IWorkbenchWindowActionDelegate
{
  /**
   * Fresh top-level shell for each run; it is the parent of the messages and the dialog.
   */
  private Shell m_shell;

  public LinkLaunchConfigurationsAction()
  {
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.IObjectActionDelegate#setActivePart(org.eclipse.jface.action.IAction, org.eclipse.ui.IWorkbenchPart)
   */
  public void setActivePart(IAction a_action, IWorkbenchPart a_targetPart)
  {
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
   */
  public void run(IAction a_action)
  {
	  IProject selectedProject = getCurrentSelectedProject();
	  
	  // Created before validation so the information messages also have a parent; disposed below
	  // whether or not a project was found.
	  m_shell = new Shell();
	  
	  if (checkSelectedProject(selectedProject)){
		  LinkLaunchConfigurationsDialog dialog = new LinkLaunchConfigurationsDialog(m_shell,selectedProject);
		  // The dialog result is not used here.
		  if (dialog.open() == Dialog.OK) 
		  {
		  }
	  }  
	  m_shell.dispose();
  }
  
  /**
   * Check if an activity is currently selected and opened
  */
  private boolean checkSelectedProject(IProject selectedProject){
	  // Null also covers the case where two or more fourglStudio projects exist and nothing else
	  // identified one.
	  if (selectedProject == null){
		  MessageDialog.openInformation(m_shell, "No activity selected", "There is currently no activity selected, unable to link Run Configurations");
		  return false;
	  }
	  if (!selectedProject.isOpen()) {
		  MessageDialog.openInformation(m_shell, "Closed activity selected", "The selected project '" + selectedProject.getName() + "' is closed, unable to link Run Configurations");
		  return false;
	  }
	  return true;
  }
  
  /**
   * Return the current selected activity ( a.k.a 'Project' ). 
   */ 
  private IProject getCurrentSelectedProject (){
	  
	  IWorkbench wb= PlatformUI.getWorkbench();
	  ISelectionService sels = wb.getActiveWorkbenchWindow().getSelectionService();
	  ISelection sel = sels.getSelection();
	  
	  if (sel instanceof IProject ) return (IProject)sel;
	  
	  if (sel instanceof IStructuredSelection){
		  IStructuredSelection ss = (IStructuredSelection)sel;
		  
		  // The first IResource element in selection order decides the project; other elements are
		  // skipped, and a selection with no resource falls through to the editor check.
		  for (Iterator e = ss.iterator(); e.hasNext();)
		  {
		      Object next = e.next();
		       
		      // Selection might be either a resource (file/folder)
		      if (next instanceof IResource){
		       IResource resource = (IResource)next;
		       // For a file or folder, this is its containing project; for a project, the project
		       // itself.
		       return resource.getProject();
		      }
		  }
	  }
	  	  
	  // An editor is active
	  IWorkbenchWindow iworkbenchwindow = wb.getActiveWorkbenchWindow();
	  if (iworkbenchwindow != null )
	  {
		  IWorkbenchPage iworkbenchpage = iworkbenchwindow.getActivePage();
		  if (iworkbenchpage != null)
	      {
			  IEditorPart ieditorpart = iworkbenchpage.getActiveEditor();
		      if (ieditorpart != null && ieditorpart.getEditorInput() instanceof FileEditorInput)
		      {
		    	  // Only a workspace file input is used here. Any other input falls through to
		    	  // the workspace scan.
		    	  FileEditorInput fei = (FileEditorInput)ieditorpart.getEditorInput();
		          return fei.getFile().getProject();
		      }
	      }
	  }
	  
	  IWorkspace l_workspace = ResourcesPlugin.getWorkspace();
	  IWorkspaceRoot l_root = l_workspace.getRoot();
	  int iOpenProjects = 0;
	  IProject pOpen = null;
	  
	  // count the opened projects that are 'FourGL' projects; no result if there is more than one
	  IProject[] l_projects =  l_root.getProjects();
	    for (int i = 0; i < l_projects.length; i++) {
	        try {
		      // getNature throws CoreException for a closed or missing project; the catch below
		      // skips it, so only open projects are counted.
		      if (l_projects[i].getNature("com.branerix.fourglstudio.core.fourglStudio") != null)
		      {
		    	  iOpenProjects++;
		    	  pOpen=l_projects[i];
		      }
		      // Example: projects A and C have the nature and B does not; the count reaches 2 at C
		      // and the method returns null because the choice is ambiguous.
		      if (iOpenProjects==2) return null;
		    } catch (CoreException e) {
		    }
	   }
	  // The single matching project, or null when none has the nature.
	  return pOpen;
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
   */
  public void selectionChanged(IAction a_action, ISelection a_selection)
  {
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
   */
  public void dispose()
  {
  }

  /* (non-Javadoc)
   * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
   */
  public void init(IWorkbenchWindow a_window)
  {
  }
}
