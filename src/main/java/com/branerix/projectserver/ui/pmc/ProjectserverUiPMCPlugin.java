package com.branerix.projectserver.ui.pmc;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.DeliveryComponentType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class ProjectserverUiPMCPlugin extends AbstractUIPlugin
{

    public static final String PLUGIN_ID = "com.branerix.projectserver.ui.pmc"; //$NON-NLS-1$

    // The shared instance.
    private static ProjectserverUiPMCPlugin plugin;

    private static HashMap<String, ImageDescriptor> m_imageDescriptorCache;

    /**
     * The constructor.
     */
    public ProjectserverUiPMCPlugin()
    {
        // Eclipse creates the plugin instance; getDefault, log and the image helpers all depend on
        // this static being set.
        plugin = this;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start(BundleContext context) throws Exception
    {
        // The descriptor cache exists only from start onwards, so getImageDescriptor can be used
        // only once the bundle has started.
        m_imageDescriptorCache = new HashMap<String, ImageDescriptor>();
        super.start(context);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop(BundleContext context) throws Exception
    {
        m_imageDescriptorCache.clear();
        for (Image image : m_imageCache.values())
        {
            image.dispose();
        }
        m_imageCache.clear();
        super.stop(context);
    }

    /*
     * Log a status message
     */
    public static void log(IStatus status)
    {
        plugin.getLog().log(status);
    }

    /**
     * Returns the shared instance.
     */
    public static ProjectserverUiPMCPlugin getDefault()
    {
        return plugin;
    }

    /**
     * Returns the image descriptor for the given image name;
     * 
     * @param name The name of the image file.
     * @return The image descriptor or null if descriptor was not created.
     */
    public static ImageDescriptor getImageDescriptor(String name)
    {

        // Any failure, such as a bad name or a missing icons folder, is swallowed and null is
        // returned. A failed lookup is not cached, so it is tried again on the next call.
        ImageDescriptor desc = null;

        try
        {
            desc = m_imageDescriptorCache.get(name);

            if (null == desc)
            {
                // Names resolve against the bundle's /icons/ folder, e.g. "form.gif" becomes
                // /icons/form.gif. The trailing slash matters: new URL(base, name) replaces the
                // last path segment, so without it "icons" itself would be replaced.
                URL iconBaseURL = plugin.getBundle().getEntry("/icons/"); //$NON-NLS-1$

                URL url = new URL(iconBaseURL, name);

                desc = ImageDescriptor.createFromURL(url);

                m_imageDescriptorCache.put(name, desc);
            }
        }
        catch (Exception e)
        {
        }

        return desc;
    }

    /**
     * Maintains a hash map of all the images in the system so we don't recreate an image and waste the SWT resources every time it is
     * used.
     */
    private static Map<ImageDescriptor, Image> m_imageCache = new HashMap<ImageDescriptor, Image>();

    /**
     * Returns the image for the given image name.
     * 
     * @param imageName The name of the image file.
     * @return The cached or newly created image.
     */
    public static Image getImage(String imageName)
    {
        ImageDescriptor imageDescriptor = getImageDescriptor(imageName);
        // Keyed by descriptor, and descriptors are cached per name, so each name yields one shared
        // Image. Callers receive the same instance every time and must not dispose it.
        Image image = m_imageCache.get(imageDescriptor);
        if (image == null)
        {
            image = imageDescriptor.createImage();
            m_imageCache.put(imageDescriptor, image);
        }

        return image;
    }

    /**
     * Returns the image for the given image descriptor.
     * 
     * @param imageDescriptor The descriptor of the image.
     * @return The cached or newly created image.
     */
    public static Image getImage(ImageDescriptor imageDescriptor)
    {
        Image image = m_imageCache.get(imageDescriptor);
        if (image == null)
        {
            image = imageDescriptor.createImage();
            m_imageCache.put(imageDescriptor, image);
        }

        return image;
    }

    /**
     * Returns the image for the given component type
     */
    public Image getDeliveryComponentImage(DeliveryComponentType compType)
    {
        // The empty name goes only to the FourglstudioUiPlugin lookups; types served from this
        // plugin's own icons ignore it.
        return getDeliveryComponentImage(compType, ""); //$NON-NLS-1$
    }

    /**
     * Returns the image for the given component type
     */
    public Image getDeliveryComponentImage(DeliveryComponentType compType, String compName)
    {
        // Some types use this plugin's icons, the rest delegate to FourglstudioUiPlugin with a
        // file type and the name. IntegratedSession and Session share the Session icon. Any type
        // not listed gives null.
        switch (compType)
        {
            case AdditionalFile:
                return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Additional, compName);
            case BusinessObject:
                return getImage("businessobject.gif"); //$NON-NLS-1$
            case Domain:
                return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Domain, compName);
            case SubscriptionTemplate:
                return getImage("subscrTemplate.gif"); //$NON-NLS-1$
            case Form:
                return getImage("form.gif"); //$NON-NLS-1$
            case Function:
                return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Function, compName);
            case IntegratedSession:
                return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Session, compName);
            case Label:
                return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Label, compName);
            case Menu:
                return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Menu, compName);
            case Message:
                return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Message, compName);
            case Question:
                return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Question, compName);
            case Report:
                return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Report, compName);
            case ScriptLibraryObject:
                return getImage("scriptLibraryObject.gif"); //$NON-NLS-1$
            case ScriptLibrarySource:
                return getImage("scriptLibrarySource.gif"); //$NON-NLS-1$
            case Session:
                return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Session, compName);
            case TableDefinition:
                return FourglstudioUiPlugin.getDefault().getComponentImage(ComponentFileType.Table, compName);
            default:
                return null;
        }
    }
}
