package com.branerix.fourglstudio.core.debug.breakpoints;

import com.branerix.fourglstudio.core.bflow.BflowModelChangeEvent;
import com.branerix.fourglstudio.core.bflow.TestAction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.ILineBreakpoint;

/**
 * Implements a generic 4GL line breakpoint.
 *
 */
public class FourglLineBreakpoint extends AbstractFourglLineBreakpoint {

/**
 * Marker attribute key for the XML path. It persists with the marker and is read back in
 * setMarker.
 */
final public static String XML_PATH_MARKER_ATTR = "xmlPath";

	private String xmlPath = "";

	public FourglLineBreakpoint() {
		super();
	}

	/**
	 * Add a line breakpoint associated with a 4GL resource.
	 * @param resource - the resource, a 4GL file
	 * @param lineNumber - the line number
	 * @throws CoreException
	 */
	public FourglLineBreakpoint(final IResource resource, final int lineNumber)
			throws CoreException {
		super(resource, lineNumber);
	}

	/**
	 * Add a line breakpoint associated with a resource and an XML path.
	 * @param resource - the resource, a 4GL file
	 * @param lineNumber - the line number
	 * @param xmlPath - the XML path of the breakpoint
	 * @throws CoreException
	 */
	public FourglLineBreakpoint(final IResource resource, final int lineNumber, String xmlPath)
			throws CoreException {
		super(resource, lineNumber);
		this.xmlPath = xmlPath;
		// Written after the super constructor has created the marker.
		ensureMarker().setAttribute(XML_PATH_MARKER_ATTR, xmlPath);
	}

	/**
	 * Return all enabled breakpoints.
	 * @return list of 4GL breakpoints.
	 */
	public List<ILineBreakpoint> getBreakpoints() {

		List<ILineBreakpoint> breakpointsList = new ArrayList<ILineBreakpoint>();
		IBreakpoint[] breakpoints = DebugPlugin.getDefault().getBreakpointManager().getBreakpoints("com.branerix.fourglstudio.debug.4gl");
		for (IBreakpoint breakpoint : breakpoints) {
			try {
				// Only enabled FourglLineBreakpoint instances are kept. The base-class file and
				// line lookups therefore ignore disabled breakpoints.
				if (breakpoint.isEnabled()) {
					if (breakpoint instanceof FourglLineBreakpoint) {
						breakpointsList.add((ILineBreakpoint) breakpoint);
					}
				}
			} catch (Exception e) {
			}
		}
		return breakpointsList;
	}

	/**
	 * XML paths are "|"-separated integers. Removing this action or one of its ancestors deletes
	 * the breakpoint.
	 */
	public void update(BflowModelChangeEvent changeEvent) throws CoreException {
		if (changeEvent.getObjectOfChange() instanceof TestAction) {
			TestAction action = (TestAction) changeEvent.getObjectOfChange();
			String xmlPathChangedAction = TestAction.calculateXMLPath(action);
			if ((changeEvent.getTypeOfChange().equals(BflowModelChangeEvent.BflowModelChangeType.PRE_REMOVE))
					&& (xmlPath.equals(xmlPathChangedAction) || xmlPath.startsWith(xmlPathChangedAction + "|"))) {
				delete();
			} else {
				String[] changedActionXmlPathParts = xmlPathChangedAction.split("\\|");
				String[] thisPathParts = xmlPath.split("\\|");

				// This is the "relevant" part nr
				int relevantPartNr = (thisPathParts.length < changedActionXmlPathParts.length) ? (thisPathParts.length - 1)
						: (changedActionXmlPathParts.length - 1);
				// Each part must parse as an integer, or NumberFormatException propagates.
				int changeActionXmlPathRelevantPartValue = new Integer(changedActionXmlPathParts[relevantPartNr]);
				int thisPathRelevantPartValue = new Integer(thisPathParts[relevantPartNr]);
				String parentPathChange = concatenate(changedActionXmlPathParts, relevantPartNr);
				String parentPathThis = concatenate(thisPathParts, relevantPartNr);

				if (changedActionXmlPathParts.length <= thisPathParts.length && parentPathChange.equals(parentPathThis)
						&& changeActionXmlPathRelevantPartValue <= thisPathRelevantPartValue) {
					switch (changeEvent.getTypeOfChange()) {
					case POST_ADD:
						thisPathRelevantPartValue++;
						break;
					case PRE_REMOVE:
						thisPathRelevantPartValue--;
						break;
					}
					thisPathParts[changedActionXmlPathParts.length - 1] = new Integer(thisPathRelevantPartValue).toString();
					xmlPath = concatenate(thisPathParts, thisPathParts.length);
					// Keeps the marker in step so a restored breakpoint reads the shifted path.
					ensureMarker().setAttribute(XML_PATH_MARKER_ATTR, xmlPath);
				}
			}
		}
	}

	/**
	 * Joins the first nrParts parts with "|". For example, ["0","3","1"] with 2 gives "0|3", and 0
	 * gives "".
	 */
	private String concatenate(String[] parts, long nrParts) {
		StringBuilder newPath = new StringBuilder();
		for (int i = 0; i < nrParts; i++) {
			String part = parts[i];
			newPath.append(part);
			if (i < (nrParts - 1)) {
				newPath.append("|");
			}
		}
		return newPath.toString();
	}

	public String getXmlPath() {
		return xmlPath;
	}

	public void setMarker(IMarker marker) throws CoreException {
		super.setMarker(marker);
		// Null if the marker has no XML path attribute.
		xmlPath = (String) ensureMarker().getAttribute(XML_PATH_MARKER_ATTR);
	}
}
