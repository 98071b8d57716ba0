/*
 * Offers static helpers. saveInWorkspace turns a DOM document into bytes entirely in memory and
 * only then checks and writes the project file, so a serialization failure leaves the workspace
 * untouched.
 */
package com.branerix.projectserver.ui.internal;

import com.branerix.projectserver.ui.ProjectserverPlugin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;

/**
 * Helpers of the project server client.
 */
public class CommonFunctions {

	/**
	 * Writes a document as an XML file (UTF-8, indented) into the root of a workspace project.
	 * An existing file is replaced when overwrite is set; otherwise it is a failure.
	 */
	public static void saveInWorkspace(Document document, IProject project, String fileName, boolean overwrite)
			throws CoreException {
		// A null document fails here as a CoreException naming the file, instead of failing later
		// inside the transform.
		if (document == null) {
			throw new CoreException(new Status(IStatus.ERROR, ProjectserverPlugin.PLUGIN_ID, IStatus.ERROR,
					"No document to save as " + fileName, null));
		}
		byte[] bytes;
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// This sets a two-space indent through the Apache key, which the JDK's built-in
			// transformer reads.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(document), new StreamResult(out));
			bytes = out.toByteArray();
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, ProjectserverPlugin.PLUGIN_ID, IStatus.ERROR,
					"Cannot write " + fileName, e));
		}
		IFile file = project.getFile(fileName);
		if (file.exists()) {
			if (!overwrite) {
				throw new CoreException(new Status(IStatus.ERROR, ProjectserverPlugin.PLUGIN_ID, IStatus.ERROR,
						"File " + file.getFullPath() + " already exists", null));
			}
			// force=true writes even when the resource is out of sync with the file system, and
			// keepHistory=true keeps the old content in local history; the null monitor reports no
			// progress.
			file.setContents(new ByteArrayInputStream(bytes), true, true, null);
		} else {
			// force=true also overwrites a file of that name that is already on disk but unknown
			// to the workspace.
			file.create(new ByteArrayInputStream(bytes), true, null);
		}
	}
}
