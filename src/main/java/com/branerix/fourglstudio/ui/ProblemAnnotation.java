/*
 * Wraps a Problem and the object it concerns as a JFace annotation of type PROBLEM_ANNOTATION that
 * is not marked persistent. Its text and its tooltip both join the problem text and the solution
 * hint with one space. Painting picks the error or warning image by problem type and draws it
 * centred at the top of the bounds, while other types paint nothing. ProblemRuler places the
 * annotation on the grid item whose data is this same object.
 */
package com.branerix.fourglstudio.ui;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationPresentation;
import org.eclipse.jface.text.source.ImageUtilities;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;

public class ProblemAnnotation extends Annotation implements IAnnotationPresentation, IToolTipProvider
{
    public static final String PROBLEM_ANNOTATION = "PROBLEM_ANNOTATION"; 
    
    private Object object;
    private Problem problem;
    
    public ProblemAnnotation(Object object, Problem problem)
    {
        // A null problem throws NullPointerException here, before any field is set.
        super(PROBLEM_ANNOTATION, false, problem.getProblemText() + " " + problem.getSolutionHint());
        this.object = object;
        this.problem = problem;
    }
    
    public Object getObject()
    {
        return object;
    }
    
    public Problem getProblem()
    {
        return problem;
    }
    
    public int getLayer()
    {
        // Every problem annotation paints on layer 0.
        return 0;
    }
    
    public void paint(GC gc, Canvas canvas, Rectangle bounds)
    {
        Image image = null;
        switch (problem.getProblemType())
        {
            case error:
                image = FourglstudioUiPlugin.getImage("error.gif");
                break;
            case warning:
                image = FourglstudioUiPlugin.getImage("warning.gif");
                break;
            default:
                // no image to paint
        }
        if (image != null) {
            ImageUtilities.drawImage(image, gc, canvas, bounds, SWT.CENTER, SWT.TOP);
        }
    }
    
    /* (non-Javadoc)
     * @see com.branerix.fourglstudio.ui.IToolTipProvider#getToolTip()
     */
    public String getToolTip()
    {
        return problem.getProblemText() + " " + problem.getSolutionHint();
    }
}
