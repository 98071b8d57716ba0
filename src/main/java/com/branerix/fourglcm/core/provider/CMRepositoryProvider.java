package com.branerix.fourglcm.core.provider;

import com.branerix.fourglstudio.core.FourglstudioCorePlugin;

import org.eclipse.core.resources.team.FileModificationValidator;
import org.eclipse.team.core.RepositoryProvider;

/**
 * The team repository provider of the activities ("com.branerix.fourglstudio.cmprovider"): an
 * activity mapped to it asks the configuration management before a read-only (not checked out)
 * component file is edited.
 */
public class CMRepositoryProvider extends RepositoryProvider {

	/** The id the provider is registered and mapped with. */
	public static final String ID = "com.branerix.fourglstudio.cmprovider";

	@Override
	public String getID() {
		return ID;
	}

	@Override
	public void configureProject() {
		// nothing to set up: the activity's state is kept by the local administration
	}

	@Override
	public void deconfigure() {
		// nothing to take down
	}

	@Override
	public FileModificationValidator getFileModificationValidator2() {
		FourglstudioCorePlugin plugin = FourglstudioCorePlugin.getDefault();
		return plugin == null ? null : plugin.getFileModificationValidator();
	}
}
