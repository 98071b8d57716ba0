/*
 * Arranges a composite's children in north, south, west, east and center regions, reading each
 * child's region through getRegion. computeSize adds up the preferred sizes region by region to
 * report how large the composite wants to be. layout then fills the client area in a fixed order:
 * north from the top edge, south from the bottom edge, west and east inside the height left over,
 * and center last in the remaining rectangle. Each placed child moves the free edge inward by its
 * own size plus spacing.
 */
package com.branerix.fourglstudio.ui.multipage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * Layout with five regions: the north and south children take their preferred height and the full
 * width, the west and east children their preferred width and the height left between them, and
 * the center children the rest. A child's region is given by a {@link BorderData} layout data; a
 * child without one is in the center.
 */
public class BorderLayout extends Layout
{
    /**
     * Region codes stored in BorderData.region; computeSize and layout compare each child's region
     * against these.
     */
    public static final int NORTH  = 0;
    public static final int SOUTH  = 1;
    public static final int WEST   = 2;
    public static final int EAST   = 3;
    public static final int CENTER = 4;

    /** Space around the regions. */
    public int margin = 0;

    /** Space between the regions. */
    public int spacing = 5;

    /**
     * Layout data naming the region of a child.
     */
    public static class BorderData
    {
        /**
         * A BorderData made with the no-argument constructor puts its child in the center.
         */
        public int region = CENTER;

        public BorderData()
        {
        }

        public BorderData( int region )
        {
            this.region = region;
        }
    }

    private static int getRegion( Control control )
    {
        Object data = control.getLayoutData();
        if ( data instanceof BorderData )
        {
            return ( (BorderData) data ).region;
        }
        return CENTER;
    }

    @Override
    protected Point computeSize( Composite composite, int wHint, int hHint, boolean flushCache )
    {
        // Each north or south child adds its height plus spacing, so they stack vertically. Each
        // west or east child adds its width plus spacing, so they sit side by side. Spacing is
        // added after every child, including the last one.
        int northHeight = 0, southHeight = 0, westWidth = 0, eastWidth = 0;
        int centerWidth = 0, centerHeight = 0, width = 0;
        for ( Control child : composite.getChildren() )
        {
            Point size = child.computeSize( SWT.DEFAULT, SWT.DEFAULT, flushCache );
            switch ( getRegion( child ) )
            {
                case NORTH:
                    northHeight += size.y + spacing;
                    width = Math.max( width, size.x );
                    break;
                case SOUTH:
                    southHeight += size.y + spacing;
                    width = Math.max( width, size.x );
                    break;
                case WEST:
                    westWidth += size.x + spacing;
                    centerHeight = Math.max( centerHeight, size.y );
                    break;
                case EAST:
                    eastWidth += size.x + spacing;
                    centerHeight = Math.max( centerHeight, size.y );
                    break;
                default:
                    centerWidth = Math.max( centerWidth, size.x );
                    centerHeight = Math.max( centerHeight, size.y );
                    break;
            }
        }
        // Example with margin 0 and spacing 5: a north child of 100x20 and a center child of
        // 200x150 give width max(100, 0+200+0) = 200 and height 25+150+0 = 175.
        width = Math.max( width, westWidth + centerWidth + eastWidth ) + 2 * margin;
        int height = northHeight + centerHeight + southHeight + 2 * margin;
        // A given hint replaces the computed value outright, and the other dimension stays as
        // computed.
        return new Point( wHint == SWT.DEFAULT ? width : wHint, hHint == SWT.DEFAULT ? height : hHint );
    }

    @Override
    protected void layout( Composite composite, boolean flushCache )
    {
        Rectangle area = composite.getClientArea();
        int top = area.y + margin;
        int bottom = area.y + area.height - margin;
        int left = area.x + margin;
        int right = area.x + area.width - margin;
        int width = Math.max( 0, right - left );

        Control[] children = composite.getChildren();
        for ( Control child : children )
        {
            if ( getRegion( child ) == NORTH )
            {
                // Giving the available width as a hint lets a wrapping child report its height at
                // full width.
                int height = child.computeSize( width, SWT.DEFAULT, flushCache ).y;
                child.setBounds( left, top, width, height );
                top += height + spacing;
            }
        }
        // Walking backwards places the last south child against the bottom edge and the first one
        // nearest the center.
        for ( int i = children.length - 1; i >= 0; i-- )
        {
            if ( getRegion( children[i] ) == SOUTH )
            {
                int height = children[i].computeSize( width, SWT.DEFAULT, flushCache ).y;
                bottom -= height;
                children[i].setBounds( left, bottom, width, height );
                bottom -= spacing;
            }
        }
        // Height left between the north and south stacks; west, east and center children all get
        // it. It is clamped to zero when they overrun.
        int height = Math.max( 0, bottom - top );
        for ( Control child : children )
        {
            if ( getRegion( child ) == WEST )
            {
                int w = child.computeSize( SWT.DEFAULT, height, flushCache ).x;
                child.setBounds( left, top, w, height );
                left += w + spacing;
            }
        }
        // Walking backwards places the last east child against the right edge.
        for ( int i = children.length - 1; i >= 0; i-- )
        {
            if ( getRegion( children[i] ) == EAST )
            {
                int w = children[i].computeSize( SWT.DEFAULT, height, flushCache ).x;
                right -= w;
                children[i].setBounds( right, top, w, height );
                right -= spacing;
            }
        }
        for ( Control child : children )
        {
            if ( getRegion( child ) == CENTER )
            {
                // Every center child gets the same rectangle, so several center children overlap.
                child.setBounds( left, top, Math.max( 0, right - left ), height );
            }
        }
    }
}
