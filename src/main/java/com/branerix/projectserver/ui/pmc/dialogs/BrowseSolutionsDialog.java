package com.branerix.projectserver.ui.pmc.dialogs;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.ProjectserverPlugin;
import com.branerix.projectserver.ui.internal.DR_Solution;
import com.branerix.projectserver.ui.internal.ListSolutions;
import com.branerix.projectserver.ui.pmc.ProjectServerUiPMCPreferences;
import com.branerix.projectserver.ui.pmc.ProjectserverUiPMCPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Finds a solution of a base VRC by its description and lets the user pick one. The selection is
 * the base VRC, the solution code and the description.
 */
public class BrowseSolutionsDialog extends Dialog
{
    /** The image of the "Additional search options" tool. */
    static Image IMAGE_SELECTION;

    /** The number of solutions read at most when no other maximum is chosen. */
    static final int DEFAULT_MAX_SOLUTIONS = 50;

    final String m_baseVRC;
    private final String m_developmentEnvironment;
    Button m_button_OK;
    private BrowseSolutionsDescriptionTab m_descriptionTab;
    private List<String> m_selection = new ArrayList<String>();

    /**
     * @param baseVRC the base VRC whose solutions are searched
     * @param developmentEnvironment the development environment, whose administrator connection is used
     */
    public BrowseSolutionsDialog(Shell parentShell, String baseVRC, String developmentEnvironment)
    {
        super(parentShell);
        m_baseVRC = baseVRC;
        m_developmentEnvironment = developmentEnvironment;
        setShellStyle(getShellStyle() | SWT.RESIZE);
        if (IMAGE_SELECTION == null)
        {
            IMAGE_SELECTION = ProjectserverUiPMCPlugin.getImage("option_menu.gif"); //$NON-NLS-1$
        }
    }

    @Override
    protected void configureShell(Shell shell)
    {
        super.configureShell(shell);
        shell.setText("Select Solution");
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        Composite composite = (Composite) super.createDialogArea(parent);
        TabFolder tabFolder = new TabFolder(composite, SWT.NONE);
        GridData data = new GridData(GridData.FILL_BOTH);
        data.widthHint = 450;
        data.heightHint = 300;
        tabFolder.setLayoutData(data);
        TabItem descriptionItem = new TabItem(tabFolder, SWT.NONE);
        descriptionItem.setText("Search on description");
        Composite descriptionComposite = new Composite(tabFolder, SWT.NONE);
        descriptionComposite.setLayout(new GridLayout(1, false));
        descriptionItem.setControl(descriptionComposite);
        m_descriptionTab = new BrowseSolutionsDescriptionTab(this);
        m_descriptionTab.createDescriptionTab(descriptionComposite);
        return composite;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent)
    {
        m_button_OK = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
        m_descriptionTab.tabSelected();
    }

    @Override
    protected void buttonPressed(int buttonId)
    {
        if (buttonId == IDialogConstants.OK_ID)
        {
            m_selection = new ArrayList<String>(m_descriptionTab.getRowSelection());
            if (m_selection.isEmpty())
            {
                return;
            }
        }
        super.buttonPressed(buttonId);
    }

    /**
     * The base VRC, code and description of the chosen solution; empty when none was chosen.
     */
    public List<String> getSelection()
    {
        return m_selection;
    }

    /**
     * The maximum number of solutions a search reads, from the "Additional search options".
     */
    int getMaxSolutions()
    {
        try
        {
            return Integer.parseInt(ProjectServerUiPMCPreferences.getPMCPreferences().getSearchDescComponents().trim());
        }
        catch (RuntimeException e)
        {
            return DEFAULT_MAX_SOLUTIONS;
        }
    }

    /**
     * Reads the solutions of the base VRC whose description contains the text (* and ? as
     * wildcards) into the vector.
     * 
     * @return true when not all solutions found were read
     */
    boolean getComponents(String description, Vector<DR_Solution> solutions) throws CoreException
    {
        ListSolutions list = new ListSolutions();
        list.setBaseVRC(m_baseVRC);
        list.setDescription("%" + ProjectserverPlugin.convertToAnsi(description) + "%");
        list.setMaxNumberOfObjects(getMaxSolutions());
        list.startDynamicConnection(m_developmentEnvironment + "_admin");
        ResponseMessage rspMessage = list.execute();
        if (rspMessage.hasFault())
        {
            ProjectserverUiPMCPlugin.log(new Status(IStatus.ERROR, ProjectserverUiPMCPlugin.PLUGIN_ID, IStatus.ERROR,
                    rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException()));
            throw new CoreException(rspMessage.getFaultStatus());
        }
        Element answer = rspMessage.getDataAreaContentsAsDocument().getDocumentElement();
        NodeList nodes = answer.getElementsByTagName("Solution");
        for (int i = 0; i < nodes.getLength(); i++)
        {
            solutions.add(new DR_Solution((Element) nodes.item(i)));
        }
        NodeList more = answer.getElementsByTagName("moreAvailable");
        return more.getLength() > 0 && "yes".equals(more.item(0).getTextContent());
    }
}
