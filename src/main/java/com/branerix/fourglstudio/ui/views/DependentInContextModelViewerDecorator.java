/*
 * Label decorator that overlays a CM state icon in the bottom-right corner of in-context model
 * nodes. It uses the checked-out icon if the component file is checked out, otherwise the changed
 * icon if changed, otherwise the shared icon. `setCmComponent` must be called before images are
 * decorated, since the CM component field starts null. Overlay images are cached by their overlay
 * descriptor and are disposed together with this provider.
 */
package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.internal.ui.CMViewerImages;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class DependentInContextModelViewerDecorator  extends LabelProvider implements ILabelDecorator {
    
    private ICMComponent m_cmComponent;

    /**
     * Images in this map were created here and are owned by this decorator; `dispose` releases
     * them.
     */
    private final Map<ImageDescriptor, Image> m_images = new HashMap<ImageDescriptor, Image>();

    public DependentInContextModelViewerDecorator() {
    }

    @Override
    public Image decorateImage(Image image, Object object) {
        if (object instanceof InContextModelNode){
            InContextModelNode icmModel=(InContextModelNode)object;
            IFile componentFile=icmModel.getComponentFile();
            if (m_cmComponent.isCheckedout(componentFile)) {
                return decorateImage(image, CMViewerImages.checkedOutDescriptor);
            }else if (m_cmComponent.isChanged(componentFile)) {
                return decorateImage(image, CMViewerImages.changedDescriptor);
            }
            return decorateImage(image, CMViewerImages.sharedDescriptor);
        }
        // Returning null tells the viewer to leave other elements' images undecorated.
        return null;
    }

    /**
     * Builds each distinct decorated image once and reuses it until dispose.
     */
    private Image decorateImage(Image image, ImageDescriptor desc) {
        DecorationOverlayIcon decoratedImage= new DecorationOverlayIcon(image, desc, IDecoration.BOTTOM_RIGHT);
        if (decoratedImage != null) {
            Image decorated = m_images.get(decoratedImage);
            if (decorated == null) {
                decorated = decoratedImage.createImage();
                m_images.put(decoratedImage, decorated);
            }
            return decorated;
        } else {
            return image;
        }
    }

    public void setCmComponent(IProject project) {
        m_cmComponent=CMFactory.createCMStore(project).getCMComponent();
        
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.ILabelDecorator#decorateText(java.lang.String, java.lang.Object)
     */
    @Override
    public String decorateText(String text, Object element) {
        // Null leaves the label text unchanged.
        return null;
    }

    @Override
    public void dispose() {
        // Only the cached overlay images are disposed; the base images passed in are not owned
        // here.
        for (Image img : m_images.values()) {
            img.dispose();
        }
        m_images.clear();
        super.dispose();
    }
    
    
}
