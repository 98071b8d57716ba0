package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;

import org.eclipse.core.resources.IFile;

import java.util.regex.Pattern;

/**
 * class to store information about a single table model
 * 
 */
public class TableModelNode extends InContextModelNode {

	/**
	 * attribute which is available only in a TableModelNode
	 */
	private int sequence;

	/**
	 * The model name is the file name with the table extension removed. The extension is matched
	 * literally, and only at the end of the name.
	 */
	public TableModelNode(String name, IFile componentFile) {
		super(name, name.replaceAll(Pattern.quote("."
				+ FourglstudioEnums.InContextModelType.table.getFileExtension()) + "$", ""), componentFile);
	}

	/**
	 * Stays 0 until setSequence is called.
	 */
	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	

}
