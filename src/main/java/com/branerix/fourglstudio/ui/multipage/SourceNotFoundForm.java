/*
 * Shows a form page in place of the component pages when the debugger stops in a component whose
 * source is not in the activity. Its button calls attachSource, which copies the component into
 * the workspace through the ComponentId. A stack-frame id is then marked resolved, the component's
 * own editor is opened for the file, and this editor is closed without saving. A CoreException
 * from any of these steps is reported in an error dialog.
 */
package com.branerix.fourglstudio.ui.multipage;

import com.branerix.fourglstudio.core.debug.FourglSourceNotFoundInStackframe;
import com.branerix.fourglstudio.core.source.ComponentId;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Page shown instead of the component pages when the debugger stops in a component whose source
 * is not in the activity. The user can get the component from the configuration management; its
 * editor then opens and this one closes.
 */
public class SourceNotFoundForm extends FormPage
{
    private static final String PAGE_ID = "SourceNotFound";

    /**
     * Kept so that attachSource can close this editor once the component's own editor is open.
     */
    private final AbstractFourglEditor m_editor;
    private final ComponentId          m_componentId;

    /**
     * @param editor the editor
     * @param componentId the component whose source is missing
     */
    public SourceNotFoundForm( AbstractFourglEditor editor, ComponentId componentId )
    {
        super( editor, PAGE_ID, "Source not found" );
        m_editor = editor;
        m_componentId = componentId;
    }

    @Override
    protected void createFormContent( IManagedForm managedForm )
    {
        ScrolledForm form = managedForm.getForm();
        FormToolkit toolkit = managedForm.getToolkit();
        form.setText( "Source not found" );
        Composite body = form.getBody();
        body.setLayout( new GridLayout( 1, false ) );
        toolkit.createLabel( body, "The source of " + m_componentId.getComponentName()
                + " is not in the activity.", SWT.WRAP ).setLayoutData( new GridData( SWT.FILL, SWT.TOP, true, false ) );
        toolkit.createLabel( body, "Get the component from the configuration management to see its source.", SWT.WRAP )
                .setLayoutData( new GridData( SWT.FILL, SWT.TOP, true, false ) );
        // The '&' makes G the mnemonic of the button.
        Button attach = toolkit.createButton( body, "&Get Source", SWT.PUSH );
        attach.addSelectionListener( new SelectionAdapter()
        {
            @Override
            public void widgetSelected( SelectionEvent e )
            {
                attachSource();
            }
        } );
    }

    private void attachSource()
    {
        try
        {
            // This may throw CoreException, which is caught below and shown to the user.
            IFile file = m_componentId.copyToWorkSpace();
            // A stack frame that reported the missing source is told it is resolved even when no
            // file comes back.
            if ( m_componentId instanceof FourglSourceNotFoundInStackframe )
            {
                ( (FourglSourceNotFoundInStackframe) m_componentId ).resolved();
            }
            // When no file comes back, the editor stays open and the user sees no message.
            if ( file != null )
            {
                FourglstudioUiPlugin.getDefault().openComponentEditorForFile( file, false );
                // The editor closes only after the new editor has been asked to open; false closes
                // it without a save prompt.
                m_editor.close( false );
            }
        }
        catch ( CoreException ex )
        {
            // The status from the exception is passed on, so the dialog names the component and
            // the status gives the cause.
            FourglstudioUiPlugin.viewErrorMessageDialog( "Source not found", "The source of "
                    + m_componentId.getComponentName() + " could not be retrieved.", ex.getStatus() );
        }
    }
}
