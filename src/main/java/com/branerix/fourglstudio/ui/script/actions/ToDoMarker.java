/*
 * Replaces the task markers of one custom type on a file with markers built from a list of comment
 * lines. setToDoMarkers does its work in one workspace operation. It first deletes the existing
 * markers of that type, then creates one marker per comment line at a 1-based document line with
 * cleaned text. Delete and create failures are logged to the plugin log.
 */
package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.core.ast.model.CommentLine;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.IDocument;

/**
* Manages the display of TODO items as tasks.
*/
public class ToDoMarker {
	/**
	 * Both deleting and creating use this marker type, so only markers of this type are replaced
	 * on each run.
	 */
	private static String TODO_TASK_ID = "com.branerix.fourglstudio.ui.todotask";

	private IFile m_file;
	private IDocument m_document;

	public ToDoMarker(IFile file, IDocument document) {
		m_file 			= file;
		m_document 	= document;
	}

	/** Sets TODO markers from a list of comment lines */
	public void setToDoMarkers(ArrayList<CommentLine> mLines) {
		try {
			final ArrayList<CommentLine> mTODOLines = mLines;
			IWorkspaceRunnable lRunnable = new IWorkspaceRunnable() {
				public void run(IProgressMonitor a_monitor) throws CoreException {
					// Exceptions in this block are swallowed, so an error on one comment line ends
					// the loop without any message.
					try {
						// Deleting first means repeated calls do not pile up duplicate markers.
						deleteTaskMarkers();
						if(m_document != null) {
							for (CommentLine todo : mTODOLines) {
								int line = m_document.getLineOfOffset(todo.getOffset() + 3) + 1;
								createTaskMarker(todo.getContent().trim(), line);
							}
						}
					}
					catch(Exception e) {}
				}
			};
			// Nothing runs when the file is null; the operation has a null scheduling rule and no
			// progress monitor.
			if (m_file!= null) m_file.getWorkspace().run(lRunnable, null, 1, null);
		} catch(Exception e) { e.printStackTrace(); }
	}

	public void deleteTaskMarkers() {
		try {
			// Subtypes are excluded, so only markers of exactly this type are removed.
			m_file.deleteMarkers(TODO_TASK_ID, false, 0);
		}
		catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR , "com.branerix.fourglstudio.ui", 0, "Could not delete TODO Task Markers. ", e)); 
		}
	}

	public void createTaskMarker(String text, int lineNumber) {
		try {
			IMarker marker = m_file.createMarker(TODO_TASK_ID);
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put(IMarker.PRIORITY, new Integer(IMarker.PRIORITY_NORMAL));
			attributes.put(IMarker.DONE,   		new Boolean(false));
			attributes.put(IMarker.MESSAGE, 		cleanText(text));
			attributes.put(IMarker.LINE_NUMBER, new Integer(lineNumber));
			// Markers are normal priority, not done, and flagged as not user-editable.
			attributes.put("userEditable",   		new Boolean(false));
			marker.setAttributes(attributes);
		}
		catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR , "com.branerix.fourglstudio.ui", 0, "Could not create TODO Task Marker. ", e));
		}
	}

	/**
	 * Drops CR, LF and form feeds, turns tabs into spaces, collapses runs of spaces and strips a
	 * trailing "(". For example, "fix\t\tthis(" becomes "fix this".
	 */
	private String cleanText(String name) {
		try {
			name = name.trim();
			name = name.replaceAll("\\r", "");
			name = name.replaceAll("\\n", "");
			name = name.replaceAll("\\f", "");
			name = name.replaceAll("\\t", " ");
			name = name.replaceAll("[ ]+", " ");
			name = name.replaceAll("^[ ]+", "");
			name = name.replaceAll("$[ ]+", "");
			if( name.endsWith("(")) name = name.substring(0, name.length() - 1);
		} 
		catch(Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR , "com.branerix.fourglstudio.ui", 0, "Error occurs in cleantext. ", e));
			// On any error the marker message becomes an empty string.
			return "";
		}
		return name;
	}
}
