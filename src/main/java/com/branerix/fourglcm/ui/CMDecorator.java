package com.branerix.fourglcm.ui;

import com.branerix.fourglcm.core.IResourceStateListener;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMLocalRegistry;
import com.branerix.fourglcm.internal.ui.CMViewerImages;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Decorates the component and script files of the activities with their configuration management
 * state: an overlay when checked out in the activity, changed in the activity or only shared from
 * the repository, a "&gt;" before the name when changed locally since the last transfer to the
 * repository, and "[expired]" after it. It is told about state changes as the resource state
 * listener of the core plug-in.
 */
public class CMDecorator extends LabelProvider implements ILightweightLabelDecorator, IResourceStateListener {

	/** The id the decorator is registered with. */
	public static final String ID = "com.branerix.fourglcm.ui.decorator";

	private static final String NATURE_ID = "com.branerix.fourglstudio.core.fourglStudio";

	public CMDecorator() {
		FourglstudioCorePlugin plugin = FourglstudioCorePlugin.getDefault();
		if (plugin != null) {
			plugin.setDecoratorResourceStateListener(this);
		}
	}

	public void decorate(Object element, IDecoration decoration) {
		if (!(element instanceof IFile)) {
			return;
		}
		IFile file = (IFile) element;
		if (!isActivityComponent(file)) {
			return;
		}
		ICMLocalRegistry registry = CMFactory.createCMLocalRegistry(file);
		if (registry.isCheckedout(file)) {
			decoration.addOverlay(CMViewerImages.checkedOutDescriptor, IDecoration.BOTTOM_RIGHT);
			if (registry.isDirty(file)) {
				decoration.addPrefix("> ");
			}
		} else if (registry.isChanged(file)) {
			decoration.addOverlay(CMViewerImages.changedDescriptor, IDecoration.BOTTOM_RIGHT);
		} else {
			decoration.addOverlay(CMViewerImages.sharedDescriptor, IDecoration.BOTTOM_RIGHT);
		}
		if (registry.isExpired(file)) {
			decoration.addSuffix(" [expired]");
		}
	}

	private static boolean isActivityComponent(IFile file) {
		try {
			if (!file.getProject().isOpen() || !file.getProject().hasNature(NATURE_ID)) {
				return false;
			}
		} catch (CoreException e) {
			return false;
		}
		return FourglStudioFileExtensions.getPropertiesFile(file) != null;
	}

	public void stateChanged(IResource resource, boolean includeChildren, boolean includeParents) {
		if (resource == null) {
			refreshAll();
			return;
		}
		final List<IResource> resources = new ArrayList<IResource>();
		resources.add(resource);
		if (resource instanceof IFile) {
			// a component and its script show the same state
			IFile componentFile = FourglStudioFileExtensions.getPropertiesFile((IFile) resource);
			if (componentFile != null) {
				try {
					for (IResource member : componentFile.getParent().members()) {
						if (member instanceof IFile && !resources.contains(member) && componentFile.equals(FourglStudioFileExtensions.getPropertiesFile((IFile) member))) {
							resources.add(member);
						}
					}
				} catch (CoreException e) {
					// only the resource itself is shown again
				}
			}
		}
		if (includeChildren && resource instanceof IContainer) {
			try {
				resource.accept(new IResourceVisitor() {
					public boolean visit(IResource member) {
						resources.add(member);
						return true;
					}
				});
			} catch (CoreException e) {
				// only the resource itself is shown again
			}
		}
		if (includeParents) {
			for (IResource parent = resource.getParent(); parent != null; parent = parent.getParent()) {
				resources.add(parent);
			}
		}
		fire(new LabelProviderChangedEvent(this, resources.toArray()));
	}

	public void refreshAll() {
		fire(new LabelProviderChangedEvent(this));
	}

	private void fire(final LabelProviderChangedEvent event) {
		if (!PlatformUI.isWorkbenchRunning()) {
			return;
		}
		Display display = PlatformUI.getWorkbench().getDisplay();
		display.asyncExec(new Runnable() {
			public void run() {
				fireLabelProviderChanged(event);
			}
		});
	}

	@Override
	public void dispose() {
		FourglstudioCorePlugin plugin = FourglstudioCorePlugin.getDefault();
		if (plugin != null) {
			plugin.setDecoratorResourceStateListener(null);
		}
		super.dispose();
	}
}
