package com.branerix.fourglstudio.ui.multipage;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.proxy.fglstudio.IFourglStudioDomain;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Base of the form pages of the component editors. A page shows properties of the component (its
 * TDE, {@link #getTDE()}) and changes them while the component may be changed
 * ({@link #isAllowedToModifyTDE()}). Changes made in the widgets mark the page dirty unless the
 * page is filling the widgets itself ({@link #setEnabledModifyListeners(boolean)}).
 */
public abstract class AbstractComponentFormPage extends FormPage
{
    /** The form of the page, set when the page content is created. */
    protected ScrolledForm form;

    /** The toolkit of the form, set when the page content is created. */
    protected FormToolkit  toolkit;

    /** The shell of the editor. */
    protected Shell        m_shell;

    /** True when the page holds changes that are not saved. */
    private boolean        m_pageDirty = false;

    /** False while the page fills its widgets, so that this does not count as a change. */
    private boolean        m_modifyListenersEnabled = true;

    /**
     * Creates the page.
     * 
     * @param editor the component editor
     * @param id the page id
     * @param title the page title (tab text)
     */
    public AbstractComponentFormPage( FormEditor editor, String id, String title )
    {
        super( editor, id, title );
        if ( editor.getSite() != null )
        {
            m_shell = editor.getSite().getShell();
        }
        else
        {
            m_shell = Display.getDefault().getActiveShell();
        }
    }

    @Override
    protected void createFormContent( IManagedForm managedForm )
    {
        form = managedForm.getForm();
        toolkit = managedForm.getToolkit();
        Composite body = form.getBody();
        GridLayout layout = new GridLayout( getNumberOfPageColumns(), false );
        body.setLayout( layout );
        addParts( body, managedForm );
        toolkit.paintBordersFor( body );
        form.reflow( true );
    }

    /**
     * Creates the content of the page in the body of the form.
     * 
     * @param parent the body of the form
     * @param managedForm the managed form of the page
     */
    protected abstract void addParts( Composite parent, IManagedForm managedForm );

    /**
     * Tells the page that the component changed (it was saved or read again): the page shows it
     * again.
     */
    public abstract void fileChanged();

    /**
     * @return the number of columns of the body's grid layout
     */
    protected int getNumberOfPageColumns()
    {
        return 1;
    }

    @Override
    public AbstractFourglEditor getEditor()
    {
        return (AbstractFourglEditor) super.getEditor();
    }

    /**
     * @return the properties of the component edited
     */
    public TDEProperties getTDE()
    {
        return getEditor().getTDE();
    }

    /**
     * @return the component file: the properties file of the component, or the file of the
     *         editor input
     */
    public IFile getFile()
    {
        TDEProperties tde = getTDE();
        if ( tde != null && tde.getTDEPropertiesFile() != null && tde.getTDEPropertiesFile().getFile() != null )
        {
            return tde.getTDEPropertiesFile().getFile();
        }
        IEditorInput input = getEditor().getEditorInput();
        if ( input instanceof IFileEditorInput )
        {
            return ( (IFileEditorInput) input ).getFile();
        }
        return null;
    }

    /**
     * @return true when the component is checked out in the activity
     */
    public boolean isCheckedOut()
    {
        IFile file = getFile();
        return file != null && CMFactory.createCMLocalRegistry( file ).isCheckedout( file );
    }

    /**
     * @return true when the component may be changed: it is checked out, or the configuration
     *         management allows to edit it
     */
    public boolean isAllowedToModifyTDE()
    {
        if ( isCheckedOut() )
        {
            return true;
        }
        TDEProperties tde = getTDE();
        return tde != null && tde.validateEdit();
    }

    /**
     * @return the form of the page
     */
    public ScrolledForm getForm()
    {
        return form;
    }

    /**
     * @param aForm the form of the page
     */
    public void setForm( ScrolledForm aForm )
    {
        form = aForm;
    }

    /**
     * @return the toolkit of the form
     */
    public FormToolkit getToolkit()
    {
        return toolkit;
    }

    /**
     * @param aToolkit the toolkit of the form
     */
    public void setToolkit( FormToolkit aToolkit )
    {
        toolkit = aToolkit;
    }

    /**
     * Switches the marking of changes on or off; off while the page fills its widgets.
     * 
     * @param enabled true to mark changes
     */
    public void setEnabledModifyListeners( boolean enabled )
    {
        m_modifyListenersEnabled = enabled;
    }

    /**
     * @return true when changes in the widgets are marked
     */
    public boolean isEnabledModifyListeners()
    {
        return m_modifyListenersEnabled;
    }

    /**
     * Marks the page dirty after a change in a widget, unless the page is filling its widgets.
     * 
     * @param dirty true for dirty
     */
    public void markDirty( boolean dirty )
    {
        if ( m_modifyListenersEnabled )
        {
            setPageDirty( dirty );
        }
    }

    /**
     * Sets the dirty state of the page and tells the editor.
     * 
     * @param dirty true for dirty
     */
    public void setPageDirty( boolean dirty )
    {
        if ( m_pageDirty != dirty )
        {
            m_pageDirty = dirty;
            getEditor().editorDirtyStateChanged();
        }
    }

    @Override
    public boolean isDirty()
    {
        return m_pageDirty || super.isDirty();
    }

    /**
     * Creates a label.
     * 
     * @param parent the parent
     * @param text the text
     * @return the label
     */
    protected Label createLabel( Composite parent, String text )
    {
        Label label = toolkit.createLabel( parent, text == null ? "" : text );
        label.setForeground( toolkit.getColors().getColor( org.eclipse.ui.forms.IFormColors.TITLE ) );
        label.setLayoutData( new GridData( SWT.LEFT, SWT.CENTER, false, false ) );
        return label;
    }

    /**
     * Creates a message area for errors and warnings over the full width of the parent; it is
     * empty until {@link #setErrorMessage(FormText, String)} or
     * {@link #setWarningMessage(FormText, String)} fills it.
     * 
     * @param parent the parent
     * @return the message area
     */
    protected FormText createFormText( Composite parent )
    {
        FormText formText = toolkit.createFormText( parent, false );
        formText.setText( "", false, false );
        GridData gd = new GridData( SWT.FILL, SWT.CENTER, true, false );
        Layout layout = parent.getLayout();
        if ( layout instanceof GridLayout )
        {
            gd.horizontalSpan = ( (GridLayout) layout ).numColumns;
        }
        gd.exclude = true;
        formText.setLayoutData( gd );
        formText.setVisible( false );
        return formText;
    }

    /**
     * Creates a read-only text showing a value.
     * 
     * @param parent the parent
     * @param text the value
     * @return the text
     */
    protected FormText createFormText( Composite parent, String text )
    {
        FormText formText = toolkit.createFormText( parent, false );
        formText.setText( text == null ? "" : text, false, false );
        formText.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, true, false ) );
        return formText;
    }

    /**
     * Creates a label (if one is given) and an entry field for a value of the domain: the field
     * takes at most the domain's length and only the characters of the domain, and typing in it
     * marks the page dirty.
     * 
     * @param parent the parent
     * @param label the label text, or null for no label
     * @param domain the domain of the value
     * @return the entry field
     */
    protected Text createTextBox( Composite parent, String label, final IFourglStudioDomain domain )
    {
        if ( label != null )
        {
            createLabel( parent, label );
        }
        Text text = toolkit.createText( parent, "", SWT.SINGLE | SWT.BORDER );
        text.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, true, false ) );
        if ( domain != null )
        {
            text.setTextLimit( domain.getLength() );
            text.addVerifyListener( new VerifyListener()
            {
                @Override
                public void verifyText( VerifyEvent e )
                {
                    for ( int i = 0; i < e.text.length(); i++ )
                    {
                        if ( !domain.isValidCharacter( e.text.charAt( i ) ) )
                        {
                            e.doit = false;
                            return;
                        }
                    }
                }
            } );
        }
        text.addModifyListener( new ModifyListener()
        {
            @Override
            public void modifyText( ModifyEvent e )
            {
                markDirty( true );
            }
        } );
        return text;
    }

    /**
     * Creates a check box whose changes mark the page dirty.
     * 
     * @param parent the parent
     * @param text the text
     * @return the check box
     */
    protected Button createCheckBox( Composite parent, String text )
    {
        Button button = toolkit.createButton( parent, text, SWT.CHECK );
        button.addListener( SWT.Selection, e -> markDirty( true ) );
        return button;
    }

    /**
     * Creates a radio button whose changes mark the page dirty.
     * 
     * @param parent the parent
     * @param text the text
     * @return the radio button
     */
    protected Button createRadioButton( Composite parent, String text )
    {
        Button button = toolkit.createButton( parent, text, SWT.RADIO );
        button.addListener( SWT.Selection, e -> markDirty( true ) );
        return button;
    }

    /**
     * Shows an error in a message area made by {@link #createFormText(Composite)}; null clears it.
     * 
     * @param messageArea the message area
     * @param message the error, or null
     */
    protected void setErrorMessage( FormText messageArea, String message )
    {
        setMessage( messageArea, message, "error.gif" );
    }

    /**
     * Shows a warning in a message area made by {@link #createFormText(Composite)}; null clears it.
     * 
     * @param messageArea the message area
     * @param message the warning, or null
     */
    protected void setWarningMessage( FormText messageArea, String message )
    {
        setMessage( messageArea, message, "warning.gif" );
    }

    private void setMessage( FormText messageArea, String message, String image )
    {
        if ( messageArea == null || messageArea.isDisposed() )
        {
            return;
        }
        String key = image.substring( 0, image.indexOf( '.' ) );
        Object shown = messageArea.getData( "message." + key );
        if ( message == null )
        {
            messageArea.setData( "message." + key, null );
        }
        else if ( shown == null )
        {
            // The first message of a kind is shown; later ones of the same kind wait until it is
            // cleared.
            messageArea.setData( "message." + key, message );
        }
        messageArea.setImage( "error", com.branerix.fourglstudio.ui.FourglstudioUiPlugin.getImage( "error.gif" ) );
        messageArea.setImage( "warning", com.branerix.fourglstudio.ui.FourglstudioUiPlugin.getImage( "warning.gif" ) );
        StringBuilder text = new StringBuilder( "<form>" );
        for ( String kind : new String[] { "error", "warning" } )
        {
            Object kindMessage = messageArea.getData( "message." + kind );
            if ( kindMessage != null )
            {
                text.append( "<p><img href=\"" ).append( kind ).append( "\"/> " )
                        .append( escape( kindMessage.toString() ) ).append( "</p>" );
            }
        }
        text.append( "</form>" );
        boolean visible = messageArea.getData( "message.error" ) != null || messageArea.getData( "message.warning" ) != null;
        messageArea.setText( visible ? text.toString() : "", visible, false );
        Object layoutData = messageArea.getLayoutData();
        if ( layoutData instanceof GridData )
        {
            ( (GridData) layoutData ).exclude = !visible;
        }
        messageArea.setVisible( visible );
        messageArea.getParent().layout( true );
    }

    /**
     * Tells whether the user may change the component now; asks while it is not checked out, also
     * when it was checked out before (checked in or check-out undone since).
     * 
     * @return true when changes may be made
     */
    protected boolean checkModifyAllowed()
    {
        return isAllowedToModifyTDE();
    }

    /**
     * Creates a section with a title and a client composite with a grid layout.
     * 
     * @param parent the parent
     * @param title the title of the section
     * @param columns the number of columns of the client
     * @param grabVertical true when the section takes the height left
     * @return the client of the section
     */
    protected Composite createSectionClient( Composite parent, String title, int columns, boolean grabVertical )
    {
        Section section = toolkit.createSection( parent, Section.TITLE_BAR );
        section.setText( title );
        section.setLayoutData( new GridData( SWT.FILL, grabVertical ? SWT.FILL : SWT.TOP, true, grabVertical ) );
        Composite client = toolkit.createComposite( section );
        client.setLayout( new GridLayout( columns, false ) );
        section.setClient( client );
        return client;
    }

    /**
     * Creates a label and a text for a property of the component. A text with a setter can be
     * changed by the user while the component may be changed: each change is given to the setter
     * and marks the page dirty; a change that is not allowed is undone.
     * 
     * @param parent the parent (with a grid layout of two columns or more)
     * @param label the label
     * @param value the value shown
     * @param setter receives the changed value, or null for a read-only property
     * @return the text
     */
    protected Text createPropertyText( Composite parent, String label, String value, final Consumer<String> setter )
    {
        createLabel( parent, label );
        final Text text = toolkit.createText( parent, value == null ? "" : value, SWT.SINGLE | ( setter == null ? SWT.READ_ONLY : SWT.BORDER ) );
        GridData gd = new GridData( SWT.FILL, SWT.CENTER, true, false );
        Layout layout = parent.getLayout();
        if ( layout instanceof GridLayout && ( (GridLayout) layout ).numColumns > 2 )
        {
            gd.horizontalSpan = ( (GridLayout) layout ).numColumns - 1;
        }
        text.setLayoutData( gd );
        if ( setter != null )
        {
            addPropertyListener( text, setter );
        }
        return text;
    }

    /**
     * Lets the user change a property of the component in a text while the component may be
     * changed: each change is given to the setter and marks the page dirty; a change that is not
     * allowed is undone.
     * 
     * @param text the text
     * @param setter receives the changed value
     */
    protected void addPropertyListener( final Text text, final Consumer<String> setter )
    {
        text.addModifyListener( new ModifyListener()
        {
            private String m_lastValue = text.getText();

            @Override
            public void modifyText( ModifyEvent e )
            {
                if ( !m_modifyListenersEnabled )
                {
                    m_lastValue = text.getText();
                    return;
                }
                if ( !checkModifyAllowed() )
                {
                    setEnabledModifyListeners( false );
                    text.setText( m_lastValue );
                    setEnabledModifyListeners( true );
                    return;
                }
                m_lastValue = text.getText();
                setter.accept( m_lastValue );
                markDirty( true );
            }
        } );
    }

    /**
     * Sets a text without counting it as a change.
     * 
     * @param text the text (ignored when null or disposed)
     * @param value the value, null for empty
     */
    protected void fillText( Text text, String value )
    {
        if ( text != null && !text.isDisposed() )
        {
            boolean enabled = m_modifyListenersEnabled;
            setEnabledModifyListeners( false );
            text.setText( value == null ? "" : value );
            setEnabledModifyListeners( enabled );
        }
    }

    /**
     * Shows in the message area the first error and the first warning among the problems of the
     * given origins.
     * 
     * @param messageArea the message area made by {@link #createFormText(Composite)}
     * @param problems the problems of the component
     * @param origins the origins shown on this page
     */
    protected void showProblems( FormText messageArea, List<Problem> problems, ProblemOrigin... origins )
    {
        setErrorMessage( messageArea, null );
        setWarningMessage( messageArea, null );
        List<ProblemOrigin> shown = Arrays.asList( origins );
        if ( problems != null )
        {
            for ( Problem problem : problems )
            {
                if ( shown.contains( problem.getProblemOrigin() ) )
                {
                    String text = problem.getProblemText()
                            + ( problem.getSolutionHint() != null && problem.getSolutionHint().length() > 0
                                    ? " " + problem.getSolutionHint() : "" );
                    if ( problem.isError() )
                    {
                        setErrorMessage( messageArea, text );
                    }
                    else
                    {
                        setWarningMessage( messageArea, text );
                    }
                }
            }
        }
        if ( form != null && !form.isDisposed() )
        {
            form.reflow( true );
        }
    }

    private static String escape( String text )
    {
        return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" );
    }
}
