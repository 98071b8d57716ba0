/*
 * Ruler for problem annotations, where an annotation applies to a grid item only when it is a
 * ProblemAnnotation whose object is the very instance stored as the item's data. The ruler adds
 * nothing to the context menu.
 */
package com.branerix.fourglstudio.ui;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.swt.widgets.Item;

public class ProblemRuler implements IStudioGridRuler
{

    /* (non-Javadoc)
     * @see com.branerix.fourglstudio.ui.IStudioGridRuler#fillContextMenu(com.branerix.fourglstudio.ui.StudioGrid, org.eclipse.jface.action.IMenuManager)
     */
    public void fillContextMenu(StudioGrid<?> grid, IMenuManager menuManager)
    {
    }

    /* (non-Javadoc)
     * @see com.branerix.fourglstudio.ui.IStudioGridRuler#isAnnotationApplicable(org.eclipse.jface.text.source.Annotation, org.eclipse.swt.widgets.Item)
     */
    public boolean isAnnotationApplicable(Annotation annotation, Item item)
    {
        if (annotation instanceof ProblemAnnotation)
        {
            ProblemAnnotation pa = (ProblemAnnotation) annotation;  
            // Identity comparison means an equal but distinct object never matches, and a null
            // item never matches.
            return item != null && item.getData() == pa.getObject(); 
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.branerix.fourglstudio.ui.IStudioGridRuler#getDoubleClickAction(com.branerix.fourglstudio.ui.StudioGrid)
     */
    public IAction getDoubleClickAction(StudioGrid<?> grid)
    {
        // Each call returns a new anonymous Action instance.
        return new Action() {
        };
    }

}
