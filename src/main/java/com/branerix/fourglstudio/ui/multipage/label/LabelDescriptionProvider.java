package com.branerix.fourglstudio.ui.multipage.label;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Widget;

/**
 * Shows the descriptions of the labels an editor refers to (enumeration values, menu choices, form
 * commands): a widget registers the label code it shows, and the description is read from the
 * configuration management of the activity in the background and put into the widget (or given to
 * an updater). Descriptions read once are kept per activity.
 */
public class LabelDescriptionProvider {

	private static final Map<IProject, LabelDescriptionProvider> PROVIDERS = new HashMap<IProject, LabelDescriptionProvider>();

	private final IProject project;
	private final Map<String, String> descriptions = new HashMap<String, String>();
	private final List<LabelDescription> pending = new ArrayList<LabelDescription>();
	private final Job job;

	private LabelDescriptionProvider(IProject project) {
		this.project = project;
		this.job = new Job("Reading label descriptions") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				readPending(monitor);
				return Status.OK_STATUS;
			}
		};
		job.setSystem(true);
	}

	/**
	 * @param project the activity
	 * @return the provider of the activity
	 */
	public static synchronized LabelDescriptionProvider getLabelDescriptionProvider(IProject project) {
		LabelDescriptionProvider provider = PROVIDERS.get(project);
		if (provider == null) {
			provider = new LabelDescriptionProvider(project);
			PROVIDERS.put(project, provider);
		}
		return provider;
	}

	/**
	 * Registers a widget that shows the description of a label; the description is put into it
	 * when known.
	 * 
	 * @param widget the widget (a Text or FormText), or the widget whose display the updater uses
	 * @param labelCode the label code
	 * @param context the label context
	 * @param updater receives the description instead of the widget, or null
	 * @return the registration
	 */
	public LabelDescription addLabel(Widget widget, String labelCode, int context, DescriptionUpdater updater) {
		LabelDescription label = new LabelDescription(widget, labelCode, context, null, updater);
		String known;
		synchronized (descriptions) {
			known = descriptions.get(labelCode);
		}
		if (known != null) {
			label.refeshDescription(known);
		} else if (labelCode != null && labelCode.length() > 0) {
			synchronized (pending) {
				pending.add(label);
			}
			job.schedule(100);
		}
		return label;
	}

	/**
	 * @param labelCode a label code
	 * @return the description if it was read already, else null
	 */
	public String getKnownDescription(String labelCode) {
		synchronized (descriptions) {
			return descriptions.get(labelCode);
		}
	}

	/**
	 * Forgets a description, e.g. after the label was changed.
	 * 
	 * @param labelCode the label code
	 */
	public void forget(String labelCode) {
		synchronized (descriptions) {
			descriptions.remove(labelCode);
		}
	}

	private void readPending(IProgressMonitor monitor) {
		List<LabelDescription> todo;
		synchronized (pending) {
			todo = new ArrayList<LabelDescription>(pending);
			pending.clear();
		}
		ICMStore store = CMFactory.createCMStore(project);
		for (LabelDescription label : todo) {
			if (monitor.isCanceled()) {
				return;
			}
			String code = label.getLabelCode();
			String description;
			synchronized (descriptions) {
				description = descriptions.get(code);
			}
			if (description == null) {
				description = store.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Label, code);
				if (description == null) {
					continue;
				}
				synchronized (descriptions) {
					descriptions.put(code, description);
				}
			}
			if (label.hasWidget() || label.getDescription() == null) {
				label.refeshDescription(description);
			}
		}
	}
}
