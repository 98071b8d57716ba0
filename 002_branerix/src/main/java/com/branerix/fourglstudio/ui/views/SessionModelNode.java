package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;

import org.eclipse.core.resources.IFile;

/**
 * class to store information about a single session model
 * 
 */
public class SessionModelNode extends InContextModelNode {

	public SessionModelNode(String name, IFile componentFile) {
		// replaceAll reads its pattern as a regex, so "." matches any character, and every match
		// is removed, not just a trailing one.
		super(name, name.replaceAll("."
				+ FourglstudioEnums.InContextModelType.session.getFileExtension(), ""), componentFile);
	}
}
