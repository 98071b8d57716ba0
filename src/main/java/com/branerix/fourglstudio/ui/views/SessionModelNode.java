package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;

import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;

/**
 * class to store information about a single session model
 * 
 */
public class SessionModelNode extends InContextModelNode {

	public SessionModelNode(String name, IFile componentFile) {
		// replaceAll reads its pattern as a regex, so the extension is quoted literally and
		// anchored to the end, so only a trailing one is removed.
		super(name, name.replaceAll(Pattern.quote("."
				+ FourglstudioEnums.InContextModelType.session.getFileExtension()) + "$", ""), componentFile);
	}
}
