package com.branerix.fourglstudio.ui;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.swt.widgets.Item;

/**
 * Grid rulers provide additional UI decoration on studio grid. It can
 * provide also a side vertical bar where Annotations can be placed. As
 * a practical example ProblemRuler provides an implementation for problems. 
 */
public interface IStudioGridRuler
{

    /**
     * @param grid - grid used by a whole ruler
     * @param menuManager - context menu manager
     */
    void fillContextMenu(StudioGrid<?> grid, IMenuManager menuManager);
    
    
    /**
     * Find out if an annotation is aplicable to show on provided item.
     * @param annotation - annotation to process
     * @param item - item to check annotation site
     * @return if annotation can be placed on specified item
     */
    boolean isAnnotationApplicable(Annotation annotation, Item item);
    
    /**
     * Double click action provides command to invoke in a respond to
     * studio grid double click event.
     * @param grid - grid used by a whole ruler
     * @return double click action
     */
    IAction getDoubleClickAction(StudioGrid<?> grid);
}
