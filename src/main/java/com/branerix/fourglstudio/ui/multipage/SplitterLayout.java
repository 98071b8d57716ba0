package com.branerix.fourglstudio.ui.multipage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Layout of a form body that stacks its children from top to bottom over the full width. A
 * splitter added with {@link #addSplitter(Composite, FormToolkit)} right after a child makes the
 * height of that child adjustable by dragging the splitter. Children without a splitter take their
 * preferred height; children with one share the height left over until the user drags, and keep
 * the dragged height afterwards. When the children need more height than there is, the form
 * scrolls.
 */
public class SplitterLayout extends Layout
{
    /** Height of a splitter. */
    private static final int SPLITTER_HEIGHT = 5;

    /** Smallest height of a child with a splitter. */
    private static final int MIN_HEIGHT = 60;

    /** Key of the height chosen by dragging, kept in the child's data. */
    private static final String HEIGHT_KEY = "SplitterLayout.height";

    /** Space between the children. */
    public int spacing = 2;

    /** Space around the children. */
    public int margin = 5;

    /**
     * Adds a splitter after the last child of the composite, which then can be resized with it.
     * 
     * @param parent the composite with a {@link SplitterLayout}
     * @param toolkit the toolkit adapting the splitter to the form
     * @return the splitter
     */
    public static Sash addSplitter( final Composite parent, FormToolkit toolkit )
    {
        final Sash sash = new Sash( parent, SWT.HORIZONTAL );
        if ( toolkit != null )
        {
            toolkit.adapt( sash, false, false );
        }
        sash.addListener( SWT.Selection, new Listener()
        {
            @Override
            public void handleEvent( Event event )
            {
                if ( event.detail == SWT.DRAG )
                {
                    return;
                }
                Control resized = getControlBefore( parent, sash );
                if ( resized == null )
                {
                    return;
                }
                int height = Math.max( MIN_HEIGHT, event.y - resized.getBounds().y );
                resized.setData( HEIGHT_KEY, Integer.valueOf( height ) );
                reflow( parent );
            }
        } );
        return sash;
    }

    private static void reflow( Composite parent )
    {
        for ( Composite c = parent; c != null; c = c.getParent() )
        {
            if ( c instanceof ScrolledForm )
            {
                ( (ScrolledForm) c ).reflow( true );
                return;
            }
        }
        parent.layout( true );
    }

    private static Control getControlBefore( Composite parent, Control sash )
    {
        Control previous = null;
        for ( Control child : parent.getChildren() )
        {
            if ( child == sash )
            {
                return previous instanceof Sash ? null : previous;
            }
            previous = child;
        }
        return null;
    }

    /**
     * The height the composite can show without scrolling: the visible height of the scrolled form
     * around it, without the form's heading.
     */
    private static int getVisibleHeight( Composite composite )
    {
        for ( Composite c = composite.getParent(); c != null; c = c.getParent() )
        {
            if ( c instanceof ScrolledForm )
            {
                ScrolledForm form = (ScrolledForm) c;
                int head = form.getForm().getHead() != null ? form.getForm().getHead().getSize().y : 0;
                return Math.max( 0, form.getClientArea().height - head );
            }
        }
        return composite.getClientArea().height;
    }

    /**
     * Tells whether the child is followed by a splitter.
     */
    private static boolean hasSplitter( Control[] children, int index )
    {
        return index + 1 < children.length && children[index + 1] instanceof Sash;
    }

    /**
     * Computes the height of every child for the width and the available height.
     */
    private int[] computeHeights( Control[] children, int width, int availableHeight, boolean flushCache )
    {
        int[] heights = new int[children.length];
        int used = 0;
        List<Integer> open = new ArrayList<Integer>();
        for ( int i = 0; i < children.length; i++ )
        {
            Control child = children[i];
            if ( child instanceof Sash )
            {
                heights[i] = SPLITTER_HEIGHT;
            }
            else if ( hasSplitter( children, i ) )
            {
                Object dragged = child.getData( HEIGHT_KEY );
                if ( dragged instanceof Integer )
                {
                    heights[i] = ( (Integer) dragged ).intValue();
                }
                else
                {
                    open.add( Integer.valueOf( i ) );
                    continue;
                }
            }
            else
            {
                heights[i] = child.computeSize( width, SWT.DEFAULT, flushCache ).y;
            }
            used += heights[i];
        }
        used += spacing * Math.max( 0, children.length - 1 );
        if ( !open.isEmpty() )
        {
            int share = Math.max( MIN_HEIGHT, ( availableHeight - used ) / open.size() );
            for ( Integer index : open )
            {
                heights[index.intValue()] = share;
            }
        }
        return heights;
    }

    @Override
    protected Point computeSize( Composite composite, int wHint, int hHint, boolean flushCache )
    {
        Control[] children = composite.getChildren();
        int width = 0;
        for ( Control child : children )
        {
            if ( !( child instanceof Sash ) )
            {
                width = Math.max( width, child.computeSize( SWT.DEFAULT, SWT.DEFAULT, flushCache ).x );
            }
        }
        int childWidth = wHint == SWT.DEFAULT ? width : Math.max( 0, wHint - 2 * margin );
        int availableHeight = ( hHint == SWT.DEFAULT ? getVisibleHeight( composite ) : hHint ) - 2 * margin;
        int height = 0;
        for ( int h : computeHeights( children, childWidth, availableHeight, flushCache ) )
        {
            height += h;
        }
        height += spacing * Math.max( 0, children.length - 1 ) + 2 * margin;
        return new Point( wHint == SWT.DEFAULT ? width + 2 * margin : wHint, hHint == SWT.DEFAULT ? height : Math.max( height, hHint ) );
    }

    @Override
    protected void layout( Composite composite, boolean flushCache )
    {
        Rectangle area = composite.getClientArea();
        Control[] children = composite.getChildren();
        int width = Math.max( 0, area.width - 2 * margin );
        int[] heights = computeHeights( children, width, Math.min( area.height, getVisibleHeight( composite ) ) - 2 * margin, flushCache );
        int y = area.y + margin;
        for ( int i = 0; i < children.length; i++ )
        {
            children[i].setBounds( area.x + margin, y, width, heights[i] );
            y += heights[i] + spacing;
        }
    }
}
