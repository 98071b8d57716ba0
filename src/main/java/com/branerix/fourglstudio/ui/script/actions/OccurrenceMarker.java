package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Marks the occurrences of the selected word in a script with (non-persistent) occurrence markers,
 * which the editor shows highlighted and in its overview ruler.
 */
public class OccurrenceMarker {

	/** Marker type of occurrences; declared in plugin.xml as a non-persistent text marker. */
	public static final String OCCURRENCE_MARKER_ID = "com.branerix.fourglstudio.ui.occurrence"; //$NON-NLS-1$

	private final IFile m_file;

	public OccurrenceMarker(IFile file) {
		m_file = file;
	}

	/**
	 * @param text the word found
	 * @param lineNumber the 1-based line of the occurrence
	 * @param offset the offset of the occurrence in the script
	 */
	public void createTaskMarker(String text, int lineNumber, int offset) {
		if (m_file == null || text == null) {
			return;
		}
		try {
			IMarker marker = m_file.createMarker(OCCURRENCE_MARKER_ID);
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put(IMarker.MESSAGE, "Occurrence of '" + text + "'"); //$NON-NLS-1$ //$NON-NLS-2$
			attributes.put(IMarker.LINE_NUMBER, Integer.valueOf(lineNumber));
			attributes.put(IMarker.CHAR_START, Integer.valueOf(offset));
			attributes.put(IMarker.CHAR_END, Integer.valueOf(offset + text.length()));
			attributes.put(IMarker.TRANSIENT, Boolean.TRUE);
			marker.setAttributes(attributes);
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, //$NON-NLS-1$
					"Could not create occurrence marker. ", e)); //$NON-NLS-1$
		}
	}

	/**
	 * Removes all occurrence markers of the script.
	 */
	public void deleteTaskMarkers() {
		if (m_file == null || !m_file.exists()) {
			return;
		}
		try {
			m_file.deleteMarkers(OCCURRENCE_MARKER_ID, false, IResource.DEPTH_ZERO);
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, //$NON-NLS-1$
					"Could not delete occurrence markers. ", e)); //$NON-NLS-1$
		}
	}
}
