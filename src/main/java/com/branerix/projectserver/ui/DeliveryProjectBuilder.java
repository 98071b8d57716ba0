package com.branerix.projectserver.ui;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ChangeHistory;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.internal.CommonFunctions;
import com.branerix.projectserver.ui.internal.DR_Solution;
import com.branerix.projectserver.ui.internal.MaintainSolution;
import com.branerix.projectserver.ui.internal.ShowSolution;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Eclipse builder for delivery projects, registered under DeliveryProjectNature.BUILDER_ID. For
 * each ".pmc" solution file it puts the local change to the server, then overwrites the file with
 * the server's current view of the solution. Failures appear as PROBLEM_ID markers.
 */
public class DeliveryProjectBuilder extends IncrementalProjectBuilder
{
   /**
    * Marker type for put/build failures. It is cleared from a solution file before each put, so
    * only the latest outcome is shown.
    */
   public static final String PROBLEM_ID = "com.branerix.projectserver.ui.delivery.problem";

   /**
    * <p>builds the project. Decides whether a full build/incremental build is required </p>
    */
   protected IProject[] build(int kind, Map args, IProgressMonitor monitor) throws CoreException
   {
      if (kind == FULL_BUILD)
      {
         fullBuild(monitor);
      }
      else
      {
         // getDelta returns null when no earlier build state exists for this builder, so every
         // solution file is put.
         IResourceDelta delta = getDelta(getProject());
         if (delta == null)
         {
            fullBuild(monitor);
         }
         else
         {
            incrementalBuild(delta, monitor);
         }
      }
      // Returning null asks for no deltas of other projects on the next build.
      return null;
   }

   /**
	 * Method called if the kind of build requested is a incremental build
	 * 
	 * @param delta The delta of the project
	 * @param monitor The progress monitor
	 */
   private void incrementalBuild(IResourceDelta delta, IProgressMonitor monitor)
   {
      final IProgressMonitor finalMonitor = monitor;
      // Start the progress monitor
      monitor.beginTask("Building file", delta.getAffectedChildren().length * 10);
      try
      {
         // The visitor walks the whole delta tree; returning true descends into a folder's
         // children.
         delta.accept(new IResourceDeltaVisitor()
         {
            public boolean visit(IResourceDelta delta)
            {
               boolean result = true;
               IResource resource = delta.getResource();
               // Removed files are not put.
               if (!(delta.getKind() == IResourceDelta.REMOVED || delta.getKind() == IResourceDelta.REMOVED_PHANTOM))
               {
                  // The extension match ignores case, so "A.PMC" is built too. Folders fall
                  // through and return true so their contents are visited.
                  if (resource.getType() == IResource.FILE && ("pmc").equalsIgnoreCase(resource.getFileExtension()))
                  {
                     try
                     {
                        // remove previous markers for the file
                        resource.deleteMarkers(PROBLEM_ID, false, IResource.DEPTH_INFINITE);
                     }
                     catch (CoreException e)
                     {
                        ProjectserverPlugin.log(new Status(IStatus.ERROR, "com.branerix.projectserver.ui", 0, "Failure removing problem markers from resource " + resource.getName(), e));
                     }
                     result = putSolution(resource);
                  }
                  return result;
               }
               else
               {
                  finalMonitor.done();
                  return true;
               }
            }
         });
      }
      catch (CoreException e)
      {
         // A failure ends the walk and is only logged, so the build itself does not fail.
         IStatus status = new Status(IStatus.ERROR, "com.branerix.projectserver.ui", 0, "Failure building file " + delta.getResource().getName(), e);
         ProjectserverPlugin.log(status);
      }
      finally
      {
         monitor.done();
      }
   }

   /**
    * <p>Make a put operation for a given solution file</p>
    * 
    * @param resource the solution file that has to be put
    */
   protected boolean putSolution(IResource resource)
   {
      // Any 4GL Studio validation marker on the file blocks the put. A problem marker is created
      // with that marker's problem text, and the server is never contacted.
      try
      {
		IMarker[] markers = resource.findMarkers(IProjectServerConstants.VALIDATION_MARKER_ID,
					false, IResource.DEPTH_ONE);
		
		for (int i = 0; i < markers.length; i++) {
			createMarker(resource,"Unable to put or build file [Validation error(s), hint: "+markers[0].getAttribute(IProjectServerConstants.MARKER_ATTR_PROBLEM)+"]");
			return true;
		}   	  
      }
      catch (org.eclipse.core.runtime.CoreException e)
      {
         // ignore errors while looking up the validation markers
      }

      // set up the solution
      DR_Solution solution = new DR_Solution((IFile) resource);

      ChangeHistory changeHistory = solution.getChangeHistory();
      // No recorded changes means nothing to send, which counts as success.
      if (changeHistory.isEmpty())
         return true;

      // Read the project properties
      ProjectProperties projProp = new ProjectProperties(getProject());

      // Do the actual putting of the solution
      MaintainSolution solutionMaintainer = new MaintainSolution(solution);
      // The connection name is the development environment plus "_admin", e.g. "dev" gives
      // "dev_admin". ShowSolution below uses the same one.
      solutionMaintainer.startDynamicConnection(projProp.getDevelopmentEnvironment() + "_admin");
      String methodToExecute = null;
      // "create" maps to Create and "delete" to Delete. Every other change type, such as
      // createOrChange or unchanged, is sent as Change.
      String solutionActionType = changeHistory.getChangeTypeForObject(solution);
      if (solutionActionType.equals(IProjectServerConstants.ACTIONTYPE_CREATE))
      {
         methodToExecute = IProjectServerConstants.METHOD_CREATE;
      }
      else if (solutionActionType.equals(IProjectServerConstants.ACTIONTYPE_DELETE))
      {
         methodToExecute = IProjectServerConstants.METHOD_DELETE;
      }
      else
      {
         methodToExecute = IProjectServerConstants.METHOD_CHANGE;
      }

      ResponseMessage rspMessage = solutionMaintainer.execute(methodToExecute);
      // On a server fault the file gets a marker and ShowSolution is skipped, so the local file
      // stays as it was.
      if (rspMessage.hasFault())
      {
         Status logStatus = new Status(IStatus.ERROR, ProjectserverPlugin.getDefault().getBundle().getSymbolicName(), 0, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
         ILog log = ProjectserverPlugin.getDefault().getLog();
         log.log(logStatus);

         createMarker(resource, "Unable to put or build file [" + rspMessage.getFaultStatus().getMessage() + "]");
         return false;
      }

      /*
       * Execute ShowSolution and save its result into the solution file.
       */

      ShowSolution showSolution = new ShowSolution();
      // ShowSolution is keyed by the base VRC and solution code read from the local file.
      showSolution.setBaseVRC(solution.getBaseVRC());
      showSolution.setSolutionCode(solution.getSolutionCode());
      showSolution.startDynamicConnection(projProp.getDevelopmentEnvironment() + "_admin");
      rspMessage = showSolution.execute();
      // This fault is only logged. No marker is placed and the file is not rewritten.
      if (rspMessage.hasFault())
      {
         Status logStatus = new Status(IStatus.ERROR, ProjectserverPlugin.getDefault().getBundle().getSymbolicName(), 0, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
         ILog log = ProjectserverPlugin.getDefault().getLog();
         log.log(logStatus);

         return false;
      }
      // save the solution Model as CM document to the workspace
      try
      {
         // Replaces the file content with the returned document, under the same file name.
         CommonFunctions.saveInWorkspace(rspMessage.getDataAreaContentsAsDocument(), projProp.getProject(), resource.getName(), true);
         return true;
      }
      catch (CoreException ex)
      {
         IStatus status = new Status(IStatus.ERROR, "com.branerix.projectserver.ui", 0, "Error in saving build result in solution file  " + resource.getName(), ex);
         ProjectserverPlugin.log(status);
      }
      return false;
   }

   /**
	 * Method called if the kind of build requested is a full build
	 * 
	 * @param monitor The progress monitor
	 */
   private void fullBuild(IProgressMonitor monitor)
   {
      // we get all the pmc files in the project and do a put all the files.
      putAllSolutions(getProject());
   }

   /**
	 * Iterates through the resource files calling the putSolution method 
	 *  
	 * @param resource The resource file being iterated
	 */
   private void putAllSolutions(IResource resource)
   {
      // Closed or missing resources are skipped.
      if (resource != null && resource.isAccessible())
      {
         if (resource instanceof IContainer)
         {
            try
            {
               IResource[] children = ((IContainer) resource).members();
               for (int i = 0; i < children.length; i++)
               {
                  putAllSolutions(children[i]);
               }
            }
            catch (Exception e)
            {
               // Swallow exceptions.
            }
         }
         else
         {
            try
            {
               IFile file = (IFile) resource;
               // getFileExtension returns null for a file without an extension, so such files
               // are skipped.
               if (("pmc").equalsIgnoreCase(file.getFileExtension()))
               {
                  // first remove error markers
                  try
                  {
                     resource.deleteMarkers(PROBLEM_ID, false, IResource.DEPTH_INFINITE);
                  }
                  catch (CoreException e)
                  {
                     ProjectserverPlugin.log(new Status(IStatus.ERROR, "com.branerix.projectserver.ui", 0, "Failure removing problem markers from resource " + resource.getName(), e));
                  }

                  // The result is ignored here; failures show up only as markers.
                  putSolution(file);
               }
            }
            catch (Exception e)
            {
               ProjectserverPlugin.log(new Status(IStatus.ERROR, "com.branerix.projectserver.ui", 0, "Failure building file " + resource.getName(), e));
               createMarker(resource, "Unable to put or build file [" + e.getMessage() + "]");
            }
         }
      }
   }

   /** <p>Helper method for creating a marker   </p>
    * @param resource the file for which creating markers.
    */
   protected void createMarker(IResource resource, String markerText)
   {
      try
      {
         // Error severity makes the marker show as an error. A failure here is only logged.
         IMarker problemMarker = resource.createMarker(PROBLEM_ID);
         Map<String, Object> attributes = new HashMap<String, Object>();
         attributes.put(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
         attributes.put(IMarker.MESSAGE, markerText);
         problemMarker.setAttributes(attributes);
      }
      catch (Exception ex)
      {
         ProjectserverPlugin.log(new Status(IStatus.ERROR, "com.branerix.projectserver.ui", 0, "Failure placing error marker on resource " + resource.getName(), ex));
      }
   }
}
