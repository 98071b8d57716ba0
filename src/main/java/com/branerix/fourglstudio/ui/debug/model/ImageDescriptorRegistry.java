package com.branerix.fourglstudio.ui.debug.model;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Keeps one image per image descriptor, so every user of an icon shares one image; the images are
 * disposed together when the UI plug-in stops.
 */
public class ImageDescriptorRegistry
{
	private final Map<ImageDescriptor, Image> m_registry = new HashMap<ImageDescriptor, Image>();
	private final Display m_display;

	/**
	 * Creates a registry for the workbench display.
	 */
	public ImageDescriptorRegistry()
	{
		m_display = Display.getDefault();
	}

	/**
	 * Returns the image of a descriptor, creating it the first time.
	 * 
	 * @param descriptor the image descriptor (null gives the missing image)
	 * @return the image
	 */
	public synchronized Image get(ImageDescriptor descriptor)
	{
		if (descriptor == null)
		{
			descriptor = ImageDescriptor.getMissingImageDescriptor();
		}
		Image image = m_registry.get(descriptor);
		if (image == null)
		{
			image = descriptor.createImage(true, m_display);
			m_registry.put(descriptor, image);
		}
		return image;
	}

	/**
	 * Disposes all images of the registry.
	 */
	public synchronized void dispose()
	{
		for (Image image : m_registry.values())
		{
			if (!image.isDisposed())
			{
				image.dispose();
			}
		}
		m_registry.clear();
	}
}
