/*
 * Shows two in-memory strings side by side in the Eclipse compare editor. prepareInput wraps the
 * left and right strings in CompareItem elements that serve their text as byte streams. It adds a
 * fixed "contents" ancestor and returns a DiffNode for the compare viewer. The IFile is only
 * stored and handed back through getCurrentFile.
 */
package com.branerix.fourglstudio.ui.script.actions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.IStreamContentAccessor;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.DiffNode;
import org.eclipse.compare.structuremergeviewer.Differencer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.graphics.Image;

//Compare input 
public class StringCompareInput extends CompareEditorInput{
	private String leftString;
	private String rightString;	
	private IFile currentFile;
	
	public StringCompareInput(CompareConfiguration config, IFile currentFile, String leftString, String rightString){
		super(config);
		// The title drops the first seven characters of the configuration's left label; for
		// example, "Local: a.4gl" gives "Compare a.4gl". A label shorter than seven characters
		// throws StringIndexOutOfBoundsException.
		setTitle("Compare " + config.getLeftLabel(null).substring(7) );
		this.leftString  = leftString;
		this.rightString = rightString;
		this.currentFile = currentFile;
	}
	
	protected Object prepareInput(IProgressMonitor pm) {
		// create the compare tree
		CompareItem anchestor = new CompareItem("Common",  "contents");
		CompareItem leftItem  = new CompareItem("Left",    leftString); 
		CompareItem rightItem = new CompareItem("Right",   rightString);
		// The node has no parent and is always marked Differencer.CHANGE, whether or not the two
		// strings differ.
		return new DiffNode(null, Differencer.CHANGE, anchestor, leftItem, rightItem);	
	}	
	
	// Compare items have a identifier and his contents
	private class CompareItem implements IStreamContentAccessor, ITypedElement {
		private String contents;
		private String name;
	
		CompareItem(String name , String contents){
			this.name 	  = name;
			this.contents = contents;
		}
		
		public InputStream getContents() throws CoreException {
			// The string is encoded with the platform default charset, and a null contents string
			// throws NullPointerException here.
			return new ByteArrayInputStream(contents.getBytes());
		}
	
		public Image getImage() {
			return null;
		}
	
		public String getName() {
			return name;
		}
	
		public String getType() {
			// The "txt" type is what the compare framework uses to pick a text viewer for these
			// elements.
			return "txt";
		}
	}
	
	public IFile getCurrentFile() {
		return currentFile;
	}

}
