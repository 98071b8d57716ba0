/*
 * Supplies the text and icon for each node in the dependent InContext models tree. getText shows
 * model nodes as a name plus a bracketed description or fixed label, folders by name, and anything
 * else by toString. getImage picks a descriptor by node type and creates each image only on first
 * use. dispose releases every cached image.
 */
package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglcm.internal.ui.CMViewerImages;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Images are cached per descriptor, so each distinct descriptor creates its image once.
 */
public class DependentInContextModelsLabelProvider extends LabelProvider {

  /**
   * Keyed by descriptor equality; entries live until dispose, which owns the images.
   */
  private Map<ImageDescriptor, Image> imageCache=new HashMap<ImageDescriptor, Image>(11);
  
  private static final String REFERENCED_MODEL = "Referenced InContext Table Model";
  
  @Override
  public String getText(Object obj) {
    if (obj instanceof InContextModelNode) {
        InContextModelNode icModelNode = (InContextModelNode)obj;
        // A node named "Orders" with description "Sales" shows as "Orders [Sales]".
        return String.format("%s [%s]", icModelNode.getName(), icModelNode.getDescription());
    }
    if (obj instanceof ReferencedModelNode) {
        ReferencedModelNode refModelNode = (ReferencedModelNode)obj;
        return String.format("%s [%s]", refModelNode.getName(), REFERENCED_MODEL);
    }
    if (obj instanceof FolderNode) {
      FolderNode folderNode = (FolderNode)obj; 
      return folderNode.getName();
    }
    // A null obj fails every instanceof check and throws here.
    return obj.toString();
  }

  @Override
  public Image getImage(Object obj) {
    ImageDescriptor descriptor=null;
    // The first matching type wins, so a node matching several types gets the earliest branch.
    if (obj instanceof FolderNode) {
      descriptor = CMViewerImages.folderDescriptor;
    } else if (obj instanceof TableModelNode) {
      descriptor = FourglstudioUiPlugin.getImageDescriptor("table_in_context_model.gif");
    } else if (obj instanceof SessionModelNode) {
      descriptor = FourglstudioUiPlugin.getImageDescriptor("controller_in_context_model.gif");
    } else if (obj instanceof ReferencedModelNode) {
      descriptor = FourglstudioUiPlugin.getImageDescriptor("table_in_context_model.gif");
    } else {
      // Unknown elements fall back to the folder icon, so descriptor is never null below.
      descriptor = CMViewerImages.folderDescriptor;
    }
    Image image = imageCache.get(descriptor);
    if (image == null) {
      image = descriptor.createImage();
      imageCache.put(descriptor, image);
    }
    return image;
  }

  @Override
  public void dispose() {
    for (Image image : imageCache.values()) {
      image.dispose();
    }
    imageCache.clear();
    // Clearing after disposal means a later getImage creates new images instead of returning
    // disposed ones.
    super.dispose();
  }
}
