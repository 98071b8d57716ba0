package com.branerix.fourglcm.internal.ui;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The images of the configuration management state: overlays for a component checked out in the
 * activity, changed in the activity, or only shared from the repository, and the folder image of
 * the structure (packages, component types, modules). They are in the icons/cm folder of the
 * com.branerix.fourglstudio.ui bundle.
 */
public class CMViewerImages {

	public static final ImageDescriptor checkedOutDescriptor = FourglstudioUiPlugin.getImageDescriptor("cm/checked_out_ov.gif");

	public static final ImageDescriptor changedDescriptor = FourglstudioUiPlugin.getImageDescriptor("cm/changed_ov.gif");

	public static final ImageDescriptor sharedDescriptor = FourglstudioUiPlugin.getImageDescriptor("cm/shared_ov.gif");

	public static final ImageDescriptor expiredDescriptor = FourglstudioUiPlugin.getImageDescriptor("cm/expired_ov.gif");

	public static final ImageDescriptor folderDescriptor = FourglstudioUiPlugin.getImageDescriptor("obj16/fldr_obj.gif");

	public static final ImageDescriptor packageDescriptor = FourglstudioUiPlugin.getImageDescriptor("cm/package.gif");

	public static final ImageDescriptor moduleDescriptor = FourglstudioUiPlugin.getImageDescriptor("cm/module.gif");

	public static final ImageDescriptor problemDescriptor = FourglstudioUiPlugin.getImageDescriptor("error.gif");

	private CMViewerImages() {
	}
}
