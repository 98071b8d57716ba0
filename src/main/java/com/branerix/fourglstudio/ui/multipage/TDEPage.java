/*
 * Shows a component's properties as an XML DOM tree in a two-column tree viewer, with each
 * property name beside its value. The constructor reads the properties into m_document. addParts
 * later builds the viewer and gives it that document. fileChanged reads the document again and
 * reloads a viewer that exists and is not yet disposed. The content provider, the value column and
 * the static getElements helper all look only at the element children of a node, so they agree on
 * one view of the tree.
 */
package com.branerix.fourglstudio.ui.multipage;

import com.branerix.fourglstudio.proxy.tde.TDEProperties;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.Section;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Overview of all properties of the component as they are kept in its component file: a tree of
 * the elements with their values. The page is read only.
 */
public class TDEPage extends AbstractComponentFormPage
{
    private Document   m_document;
    private TreeViewer m_viewer;

    /**
     * @param editor the component editor
     * @param id the page id
     * @param title the page title
     * @throws CoreException when the properties of the component cannot be read
     */
    public TDEPage( AbstractFourglEditor editor, String id, String title ) throws CoreException
    {
        super( editor, id, title );
        // Reading here, before addParts runs, lets addParts fill the viewer at once; a
        // CoreException stops construction of the page.
        m_document = readProperties();
    }

    private Document readProperties() throws CoreException
    {
        TDEProperties tde = getTDE();
        // Without a component model the document stays null, so the tree stays empty and the form
        // title carries no name.
        return tde != null ? tde.toDocument() : null;
    }

    @Override
    protected void addParts( Composite parent, IManagedForm managedForm )
    {
        TDEProperties tde = getTDE();
        // Gives, for example, "Properties: Orders" when the model's name is Orders, and just
        // "Properties" when there is no model.
        form.setText( "Properties" + ( tde != null ? ": " + tde.getName() : "" ) );
        Section section = toolkit.createSection( parent, Section.TITLE_BAR );
        section.setText( "Component properties" );
        section.setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true ) );

        m_viewer = new TreeViewer( toolkit.createTree( section, SWT.FULL_SELECTION | SWT.BORDER ) );
        m_viewer.getTree().setHeaderVisible( true );
        m_viewer.getTree().setLinesVisible( true );
        TreeViewerColumn nameColumn = new TreeViewerColumn( m_viewer, SWT.LEFT );
        nameColumn.getColumn().setText( "Property" );
        nameColumn.getColumn().setWidth( 250 );
        nameColumn.setLabelProvider( new ColumnLabelProvider()
        {
            @Override
            public String getText( Object element )
            {
                return ( (Element) element ).getTagName();
            }
        } );
        TreeViewerColumn valueColumn = new TreeViewerColumn( m_viewer, SWT.LEFT );
        valueColumn.getColumn().setText( "Value" );
        valueColumn.getColumn().setWidth( 400 );
        valueColumn.setLabelProvider( new ColumnLabelProvider()
        {
            @Override
            public String getText( Object element )
            {
                // Only leaf elements show a value. On an element with child elements,
                // getTextContent would join the text of every descendant, so such rows show an
                // empty string.
                return getElements( (Element) element ).isEmpty() ? ( (Element) element ).getTextContent() : "";
            }
        } );
        m_viewer.setContentProvider( new ITreeContentProvider()
        {
            @Override
            public Object[] getElements( Object input )
            {
                Document document = (Document) input;
                // Top-level rows are the children of the document element, so the document element
                // itself gets no row; a document without a root element shows no rows.
                return document.getDocumentElement() == null ? new Object[0]
                        : TDEPage.getElements( document.getDocumentElement() ).toArray();
            }

            @Override
            public Object[] getChildren( Object parentElement )
            {
                return TDEPage.getElements( (Element) parentElement ).toArray();
            }

            @Override
            public Object getParent( Object element )
            {
                Node parentNode = ( (Element) element ).getParentNode();
                return parentNode instanceof Element ? parentNode : null;
            }

            @Override
            public boolean hasChildren( Object element )
            {
                return !TDEPage.getElements( (Element) element ).isEmpty();
            }

            @Override
            public void dispose()
            {
            }

            @Override
            public void inputChanged( Viewer viewer, Object oldInput, Object newInput )
            {
            }
        } );
        section.setClient( m_viewer.getTree() );
        if ( m_document != null )
        {
            m_viewer.setInput( m_document );
            // Level 2 opens the top-level rows so that their direct children are visible.
            m_viewer.expandToLevel( 2 );
        }
    }

    private static List<Element> getElements( Element parent )
    {
        List<Element> result = new ArrayList<Element>();
        // Text, comment and other non-element nodes are skipped, so whitespace between tags never
        // becomes a row.
        for ( Node child = parent.getFirstChild(); child != null; child = child.getNextSibling() )
        {
            if ( child instanceof Element )
            {
                result.add( (Element) child );
            }
        }
        return result;
    }

    @Override
    public void fileChanged()
    {
        try
        {
            m_document = readProperties();
        }
        catch ( CoreException e )
        {
            com.branerix.fourglstudio.ui.FourglstudioUiPlugin.log( e.getStatus() );
            // If reading fails, the previous document and the tree stay as they are.
            return;
        }
        // The viewer is null until addParts has run, and addParts then uses the document stored
        // here; a null document leaves the old tree on screen.
        if ( m_viewer != null && !m_viewer.getTree().isDisposed() && m_document != null )
        {
            m_viewer.setInput( m_document );
            m_viewer.expandToLevel( 2 );
        }
    }
}
