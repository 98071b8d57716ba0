/*
 * Base for launch shortcuts that reduce a selection or an open editor to one workspace file and
 * pass it to the subclass's launch(IFile, String). It also builds a launch configuration name,
 * from the description in the file's TDE properties, that does not clash with existing
 * configurations of a given type.
 */
package com.branerix.fourglstudio.ui.launchers;

import com.branerix.fourglstudio.core.launchers.LaunchConfigurationSettings;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.Collection;
import java.util.HashSet;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.ui.ILaunchShortcut;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.FileEditorInput;

public abstract class StudioLaunchShortcut implements ILaunchShortcut {

	@Override
	public void launch(ISelection selection, String mode) {
		// Only the first selected element is used, and only when it is a file; anything else does
		// nothing.
		if (null != selection && !selection.isEmpty()) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			if (structuredSelection.getFirstElement() instanceof IFile) {
				launch((IFile) structuredSelection.getFirstElement(), mode);
			}
		}
	}

	@Override
	public void launch(IEditorPart editor, String mode) {
		// Editors whose input is not a workspace file are ignored.
		if (editor.getEditorInput() instanceof FileEditorInput) {
			launch(((FileEditorInput) editor.getEditorInput()).getFile(), mode);
		}
	}

	protected abstract void launch(IFile file, String mode);

	/**
	 * Returns null when file is null or reading the TDE properties fails; a CoreException from
	 * listing existing configurations is not caught and reaches the caller.
	 */
	protected String getUniqueLaunchConfigurationId(IFile file, ILaunchConfigurationType launchConfigType)
			throws CoreException {
		if (null != file) {

			Collection<String> launchConfigurationNames = new HashSet<String>();
			for (ILaunchConfiguration launchConfig : DebugPlugin.getDefault().getLaunchManager()
					.getLaunchConfigurations(launchConfigType)) {
				launchConfigurationNames.add(launchConfig.getName());
			}

			try {
				int i = 0;
				TDEFactory tdeFactory = new TDEFactory();
				TDEProperties tdeProperties = tdeFactory.getTDEProperties(file);
				// Characters not allowed in launch configuration names become "_" before
				// uniqueness is checked.
				String idCandidate = LaunchConfigurationSettings
						.replaceInvalidCharactersInLaunchConfigName(tdeProperties.getDescription(), "_");
				String uniqueId = idCandidate;
				// Append a counter until the name is not used by an existing launch configuration
				while (launchConfigurationNames.contains(uniqueId)) {
					// Pre-increment makes the first suffix (1): with "Main" and "Main (1)" taken,
					// the result is "Main (2)".
					uniqueId = idCandidate + " (" + ++i + ")";
				}
				return uniqueId;
			} catch (Exception e) {
				FourglstudioUiPlugin.log(
						FourglstudioUiPlugin.newErrorStatus("Exception while retrieving session properties.", e));
			}
		}
		return null;
	}
}
