package com.branerix.fourglcm.ui.actions;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.views.TaskExplorer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

/**
 * Toggle of the activity explorer: when on, opening a component opens its editor on the script
 * (source) page.
 */
public class ToggleOpenSourceAction extends Action {

	private final TaskExplorer m_explorer;

	public ToggleOpenSourceAction(TaskExplorer explorer) {
		super("Open Source", IAction.AS_CHECK_BOX);
		m_explorer = explorer;
		setToolTipText("Open the script when a component is opened");
		setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("cm/open_source.gif"));
		setChecked(explorer.getProperyOpenSource());
	}

	@Override
	public void run() {
		m_explorer.setProperyOpenSource(isChecked());
	}
}
