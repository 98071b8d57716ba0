/*
 * Records a place in a multi-page component editor for the navigation history: the active page
 * index and, when that page is the source page, the offset and length of the selected text.
 * takePlace reads the place from the editor, both when the location is built with initialize set
 * and on each update. saveState and restoreState copy the three values to and from a memento.
 * restoreLocation shows the page again and reselects the text. mergeInto folds a newer place on
 * the same page of the same editor into the existing history entry, so one entry is kept per page.
 */
package com.branerix.fourglstudio.ui.multipage;

import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.INavigationLocation;
import org.eclipse.ui.NavigationLocation;

/**
 * A place in a component editor for the navigation history: the page, and on the script page the
 * selected text.
 */
public class FourglEditorNavigationLocation extends NavigationLocation
{
    private static final String TAG_PAGE   = "page";
    private static final String TAG_OFFSET = "offset";
    private static final String TAG_LENGTH = "length";

    /**
     * Page -1 means no page, and offset -1 means no text selection is kept; in that case
     * restoreLocation only shows the page.
     */
    private int m_page   = -1;
    private int m_offset = -1;
    private int m_length = 0;

    /**
     * @param editor the editor
     * @param initialize true to take the current place of the editor, false for an empty location
     */
    public FourglEditorNavigationLocation( AbstractFourglEditor editor, boolean initialize )
    {
        super( editor );
        if ( initialize )
        {
            takePlace( editor );
        }
    }

    private void takePlace( AbstractFourglEditor editor )
    {
        m_page = editor.getActivePage();
        m_offset = -1;
        m_length = 0;
        // Only the source page has a text selection worth keeping; on any other page the offset
        // stays -1 and the length stays 0.
        if ( m_page >= 0 && m_page == editor.m_sourcePageIndex )
        {
            ISelection selection = editor.getSelectionProvider().getSelection();
            if ( selection instanceof ITextSelection )
            {
                m_offset = ( (ITextSelection) selection ).getOffset();
                m_length = ( (ITextSelection) selection ).getLength();
            }
        }
    }

    @Override
    public String getText()
    {
        IEditorPart part = getEditorPart();
        if ( part instanceof AbstractFourglEditor )
        {
            AbstractFourglEditor editor = (AbstractFourglEditor) part;
            // The '&' mnemonic markers are removed from the title, so a part named "x" with a page
            // titled "&Script" reads "x - Script". An index outside the current pages leaves only
            // the part name.
            String pageText = m_page >= 0 && m_page < editor.getPageCount() ? editor.getPageTitle( m_page ).replace( "&", "" ) : "";
            return editor.getPartName() + ( pageText.length() > 0 ? " - " + pageText : "" );
        }
        return super.getText();
    }

    @Override
    public void saveState( IMemento memento )
    {
        memento.putInteger( TAG_PAGE, m_page );
        memento.putInteger( TAG_OFFSET, m_offset );
        memento.putInteger( TAG_LENGTH, m_length );
    }

    @Override
    public void restoreState( IMemento memento )
    {
        Integer page = memento.getInteger( TAG_PAGE );
        Integer offset = memento.getInteger( TAG_OFFSET );
        Integer length = memento.getInteger( TAG_LENGTH );
        // A key missing from the memento falls back to the same defaults as an empty location, so
        // the location then restores to no place.
        m_page = page != null ? page.intValue() : -1;
        m_offset = offset != null ? offset.intValue() : -1;
        m_length = length != null ? length.intValue() : 0;
    }

    @Override
    public void restoreLocation()
    {
        IEditorPart part = getEditorPart();
        if ( !( part instanceof AbstractFourglEditor ) )
        {
            return;
        }
        AbstractFourglEditor editor = (AbstractFourglEditor) part;
        // The saved index is checked against the current page count, because the editor may now
        // have fewer pages.
        if ( m_page >= 0 && m_page < editor.getPageCount() )
        {
            editor.showPage( m_page );
            if ( m_page == editor.m_sourcePageIndex && m_offset >= 0 )
            {
                editor.selectAndReveal( m_offset, m_length );
            }
        }
    }

    @Override
    public boolean mergeInto( INavigationLocation currentLocation )
    {
        if ( !( currentLocation instanceof FourglEditorNavigationLocation ) )
        {
            return false;
        }
        FourglEditorNavigationLocation current = (FourglEditorNavigationLocation) currentLocation;
        // A different editor or page is never merged, so every page switch gets its own history
        // entry.
        if ( current.getEditorPart() != getEditorPart() || current.m_page != m_page )
        {
            return false;
        }
        // Moving inside the same page keeps one history entry with the newest place.
        current.m_offset = m_offset;
        current.m_length = m_length;
        return true;
    }

    @Override
    public void update()
    {
        IEditorPart part = getEditorPart();
        if ( part instanceof AbstractFourglEditor )
        {
            takePlace( (AbstractFourglEditor) part );
        }
    }
}
