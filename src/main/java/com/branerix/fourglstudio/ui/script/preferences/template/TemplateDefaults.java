package com.branerix.fourglstudio.ui.script.preferences.template;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.io.IOException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.text.templates.ContextTypeRegistry;
import org.eclipse.jface.text.templates.persistence.TemplateStore;
import org.eclipse.ui.editors.text.templates.ContributionContextTypeRegistry;
import org.eclipse.ui.editors.text.templates.ContributionTemplateStore;

/**
 * The 4GL code templates: their context type registry, their store (the templates contributed to
 * org.eclipse.ui.editors.templates plus the user's changes, kept in the UI plug-in preferences)
 * and the images of the code assist.
 */
public class TemplateDefaults {

	/** Preference key under which the user's template changes are stored. */
	public static final String TEMPLATES_KEY = "com.branerix.fourglstudio.ui.templates"; //$NON-NLS-1$

	private static TemplateDefaults sInstance;

	private ContributionContextTypeRegistry mRegistry;
	private ContributionTemplateStore       mStore;
	private ImageRegistry                   mImageRegistry;

	private TemplateDefaults() {
	}

	public static synchronized TemplateDefaults getDefault() {
		if (sInstance == null) {
			sInstance = new TemplateDefaults();
		}
		return sInstance;
	}

	public synchronized ContextTypeRegistry getContextTypeRegistry() {
		if (mRegistry == null) {
			mRegistry = new ContributionContextTypeRegistry();
			mRegistry.addContextType(new FourglContextType());
		}
		return mRegistry;
	}

	public synchronized TemplateStore getTemplateStore() {
		if (mStore == null) {
			mStore = new ContributionTemplateStore((ContributionContextTypeRegistry) getContextTypeRegistry(),
					FourglstudioUiPlugin.getDefault().getPreferenceStore(), TEMPLATES_KEY);
			try {
				mStore.load();
			} catch (IOException e) {
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, //$NON-NLS-1$
						"The 4GL templates could not be loaded.", e)); //$NON-NLS-1$
			}
		}
		return mStore;
	}

	/** @return the registry of the code assist images; must be called on the display thread */
	public synchronized ImageRegistry getImageRegistry() {
		if (mImageRegistry == null) {
			mImageRegistry = new ImageRegistry();
		}
		return mImageRegistry;
	}

	/**
	 * @param name the file name of an image in the icons folder of the UI plug-in
	 */
	public static ImageDescriptor imageDescriptorFromPlugin(String name) {
		return FourglstudioUiPlugin.getImageDescriptor(name);
	}
}
