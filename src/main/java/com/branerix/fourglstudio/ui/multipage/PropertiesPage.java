package com.branerix.fourglstudio.ui.multipage;

import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * A page that shows a list of properties of a component, each a label and a text; properties
 * with a setter can be changed. Problems of the given origins are shown above them.
 */
public class PropertiesPage extends AbstractComponentFormPage
{
    /**
     * A property: its label, how it is read from the component and (optionally) written to it.
     */
    public static class Property
    {
        final String                              label;
        final Function<TDEProperties, String>     getter;
        final BiConsumer<TDEProperties, String>   setter;

        /**
         * @param label the label
         * @param getter reads the value
         * @param setter writes the value, or null for a read-only property
         */
        public Property( String label, Function<TDEProperties, String> getter, BiConsumer<TDEProperties, String> setter )
        {
            this.label = label;
            this.getter = getter;
            this.setter = setter;
        }
    }

    private final String          m_heading;
    private final List<Property>  m_properties;
    private final ProblemOrigin[] m_origins;
    private final List<Text>      m_texts = new ArrayList<Text>();
    private FormText              m_messageArea;

    /**
     * @param editor the component editor
     * @param id the page id
     * @param title the page title
     * @param heading the heading of the form (the component name is added)
     * @param properties the properties shown
     * @param origins the origins of the problems shown
     */
    public PropertiesPage( AbstractFourglEditor editor, String id, String title, String heading, List<Property> properties,
            ProblemOrigin... origins )
    {
        super( editor, id, title );
        m_heading = heading;
        m_properties = properties;
        m_origins = origins;
    }

    @Override
    protected void addParts( Composite parent, IManagedForm managedForm )
    {
        form.setText( m_heading + " " + getTDE().getName() );
        Composite client = createSectionClient( parent, "General Information", 2, false );
        m_messageArea = createFormText( client );
        for ( final Property property : m_properties )
        {
            m_texts.add( createPropertyText( client, property.label, null,
                    property.setter == null ? null : value -> property.setter.accept( getTDE(), value ) ) );
        }
        toolkit.paintBordersFor( client );
        fileChanged();
    }

    @Override
    public void fileChanged()
    {
        if ( m_texts.isEmpty() || m_texts.get( 0 ).isDisposed() )
        {
            return;
        }
        for ( int i = 0; i < m_properties.size(); i++ )
        {
            fillText( m_texts.get( i ), m_properties.get( i ).getter.apply( getTDE() ) );
        }
        showProblems( m_messageArea, getEditor().getProblems(), m_origins );
    }
}
