package com.branerix.fourglstudio.ui.multipage;

import com.branerix.fourglstudio.proxy.tde.TDEProperties;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Page with the documentation of a component (and, if wanted, its description): free text kept in
 * the component's properties.
 */
public class DocumentPage extends AbstractComponentFormPage
{
    private static final String TITLE             = "Documentation";
    private static final String LABEL_DESCRIPTION = "Description:";

    private final boolean       m_showDescription;
    private final boolean       m_showDocumentation;

    private Text                m_descriptionText;
    private Text                m_documentationText;

    /**
     * Creates a page with the description and the documentation of the component.
     * 
     * @param editor the component editor
     * @param id the page id
     * @param title the page title
     */
    public DocumentPage( AbstractFourglEditor editor, String id, String title )
    {
        this( editor, id, title, true, true );
    }

    /**
     * Creates a documentation page.
     * 
     * @param editor the component editor
     * @param id the page id
     * @param title the page title
     * @param showDescription true to show (and change) the description of the component too
     * @param showDocumentation true to show (and change) the documentation
     */
    public DocumentPage( AbstractFourglEditor editor, String id, String title, boolean showDescription,
            boolean showDocumentation )
    {
        super( editor, id, title );
        m_showDescription = showDescription;
        m_showDocumentation = showDocumentation;
    }

    @Override
    protected void addParts( Composite parent, IManagedForm managedForm )
    {
        TDEProperties tde = getTDE();
        form.setText( TITLE + ( tde != null ? ": " + tde.getName() : "" ) );

        Section section = toolkit.createSection( parent, Section.TITLE_BAR );
        section.setText( TITLE );
        section.setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true ) );
        Composite client = toolkit.createComposite( section );
        client.setLayout( new GridLayout( 2, false ) );

        if ( m_showDescription )
        {
            m_descriptionText = createPropertyText( client, LABEL_DESCRIPTION, null, value -> getTDE().description = value );
        }
        if ( m_showDocumentation )
        {
            m_documentationText = toolkit.createText( client, "", SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER );
            GridData gd = new GridData( SWT.FILL, SWT.FILL, true, true );
            gd.horizontalSpan = 2;
            gd.heightHint = 200;
            m_documentationText.setLayoutData( gd );
            addPropertyListener( m_documentationText, value -> getTDE().documentation = value );
        }
        toolkit.paintBordersFor( client );
        section.setClient( client );
        fillPage();
    }

    private void fillPage()
    {
        TDEProperties tde = getTDE();
        if ( tde == null )
        {
            return;
        }
        setEnabledModifyListeners( false );
        if ( m_descriptionText != null && !m_descriptionText.isDisposed() )
        {
            m_descriptionText.setText( StringUtils.defaultString( tde.description ) );
        }
        if ( m_documentationText != null && !m_documentationText.isDisposed() )
        {
            m_documentationText.setText( StringUtils.defaultString( tde.documentation ) );
        }
        setEnabledModifyListeners( true );
    }

    @Override
    public void fileChanged()
    {
        fillPage();
    }
}
