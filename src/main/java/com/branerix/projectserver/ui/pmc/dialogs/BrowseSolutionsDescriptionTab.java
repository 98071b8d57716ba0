/*
 * Builds one tab of a solution browse dialog: a description field, a search button, a two-column
 * code/description table and a read-only status line. A search (button, Ctrl+Space, or once when
 * the tab is built) replaces m_componentListData with a new vector, passes it with the input text
 * to the parent dialog's getComponents, and records that text in m_lastBackendSearch. The content
 * provider then shows all loaded rows, a code-prefix subset or nothing, depending on how the
 * current input relates to that recorded text. Selecting a single row fills m_selectedRows for
 * getRowSelection and enables the parent's OK button.
 */
package com.branerix.projectserver.ui.pmc.dialogs;

import com.branerix.projectserver.ui.internal.DR_Solution;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class BrowseSolutionsDescriptionTab extends BrowseSolutionsSuperTab
{
    private Text m_descInput;
    /**
     * Input text sent with the most recent search; the content provider compares the current input
     * with it. It starts empty, so before any search every input starts with it.
     */
    private String m_lastBackendSearch = ""; //$NON-NLS-1$
    /**
     * Set on a mouse-down in the table and cleared on a key press there; the modify listener reads
     * it but returns in both cases.
     */
    private boolean m_mouseEvent;
    /**
     * Either empty or exactly three entries in this order: the parent's m_baseVRC, the solution
     * code, the description (which may be null).
     */
    private ArrayList<String> m_selectedRows = new ArrayList<String>();

    /**
     * Only stores the owning dialog; the widgets are created later by createDescriptionTab, which
     * must run before tabSelected touches m_descInput.
     */
    BrowseSolutionsDescriptionTab(BrowseSolutionsDialog parent)
    {
        m_parentDialog = parent;
    }

    /**
     * Ends with a search using the still-empty input, so the table is filled as soon as the tab is
     * built.
     */
    protected void createDescriptionTab(Composite compositeDescriptionTab)
    {
        Composite cHeader = new Composite(compositeDescriptionTab, SWT.NONE);
        GridLayout layout = new GridLayout();
        // Two columns: label and toolbar on the first row, input field and search button on the
        // second.
        layout.numColumns = 2;
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        cHeader.setLayout(layout);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        cHeader.setLayoutData(gd);

        Label label = new Label(cHeader, SWT.FLAT);
        label.setText("Description:");

        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.verticalAlignment = GridData.END;
        label.setLayoutData(gd);

        // Toolbar with a single tool that opens the additional search options
        ToolBar fToolBar = new ToolBar(cHeader, SWT.FLAT);
        ToolItem fToolItem = new ToolItem(fToolBar, SWT.PUSH, 0);
        GridData data = new GridData();
        data.horizontalAlignment = GridData.END;
        fToolBar.setLayoutData(data);
        fToolItem.setImage(BrowseSolutionsDialog.IMAGE_SELECTION);
        fToolItem.setToolTipText("Additional search options");
        fToolItem.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                // Each press opens a new BrowseSolutionsTypesDialog on the parent dialog's shell.
                new BrowseSolutionsTypesDialog(m_parentDialog.getShell(), m_parentDialog).open();
            }

        });

        m_descInput = new Text(cHeader, SWT.FLAT | SWT.BORDER);
        Button searchButton = new Button(cHeader, SWT.NONE);
        searchButton.setText("...");
        searchButton.setToolTipText("Search Solutions (Ctrl+Space)");

        // Table and status line are children of the tab composite, not of the header, so they sit
        // below it.
        m_tableComponentList = new Table(compositeDescriptionTab, SWT.BORDER | SWT.FULL_SELECTION);
        m_statusText = new Text(compositeDescriptionTab, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY);

        m_viewer = new TableViewer(m_tableComponentList);
        TableColumn m_columnName = new TableColumn(m_tableComponentList, SWT.LEFT);
        TableColumn m_columnDescription = new TableColumn(m_tableComponentList, SWT.LEFT);
        m_viewer.setContentProvider(new ComponentContentProvider());
        m_viewer.setLabelProvider(new ComponentLabelprovider());
        m_viewer.setSorter(new ComponentSorter());

        // Activate sorting when the column is selected
        m_columnName.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent event)
            {
                ((ComponentSorter) m_viewer.getSorter()).doSort(0);
                m_viewer.refresh();
            }
        });
        // Activate sorting when the column is selected
        m_columnDescription.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent event)
            {
                ((ComponentSorter) m_viewer.getSorter()).doSort(1);
                m_viewer.refresh();
            }
        });

        // Add header to my grid
        m_columnName.setText("Code");
        m_columnDescription.setText("Description");
        m_columnName.setWidth(120);
        m_columnDescription.setWidth(300);
        m_tableComponentList.setHeaderVisible(true);

        searchButton.addListener(SWT.Selection, new Listener()
        {
            public void handleEvent(@SuppressWarnings("unused") Event a_event)
            {
                populateList();
            }
        });

        m_descInput.addModifyListener(new ModifyListener()
        {
            public void modifyText(@SuppressWarnings("unused") ModifyEvent e)
            {
                // Typing alone never starts a backend search; new results need the button or
                // Ctrl+Space.
                if (m_mouseEvent)
                    return;
            }
        });
        m_descInput.addKeyListener(new KeyListener()
        {
            public void keyReleased(@SuppressWarnings("unused") KeyEvent a_e)
            {
            }

            public void keyPressed(KeyEvent a_e)
            {
                // stateMask equal to SWT.CTRL means Ctrl is the only modifier held, and key code
                // 32 is the space key, so Ctrl+Space runs the same search as the button but
                // Shift+Ctrl+Space does not.
                if (a_e.stateMask == SWT.CTRL && a_e.keyCode == 32)
                    populateList();
                // Arrow down moves focus into the table and selects the first row; a programmatic
                // selection in SWT sends no selection event, so the status line and m_selectedRows
                // are not updated by this.
                if (a_e.keyCode == SWT.ARROW_DOWN)
                {
                    m_tableComponentList.setFocus();
                    m_tableComponentList.setSelection(0);
                    m_tableComponentList.select(0);
                    m_tableComponentList.setFocus();
                }
            }
        });
        m_descInput.addVerifyListener(new VerifyListener()
        {
            public void verifyText(@SuppressWarnings("unused") VerifyEvent a_e)
            {
            }
        });
        m_tableComponentList.addSelectionListener(new SelectionListener()
        {
            public void widgetDefaultSelected(@SuppressWarnings("unused") SelectionEvent a_e)
            {
            }

            public void widgetSelected(@SuppressWarnings("unused") SelectionEvent a_e)
            {
                // Cleared first, so if no row is selected or no code matches, getRowSelection
                // returns an empty list.
                m_selectedRows.clear();
                int[] selections = m_tableComponentList.getSelectionIndices();
                if (selections.length == 1)
                {
                    TableItem selection = m_tableComponentList.getItem(selections[0]);
                    int iSize = m_componentListData.size();

                    // A row is matched to its data by comparing the first column text with each
                    // solution code; the first equal entry wins, so with duplicate codes the
                    // earliest in the vector is used.
                    for (int i = 0; i < iSize; i++)
                    {
                        DR_Solution cp = m_componentListData.elementAt(i);
                        if (cp.getSolutionCode().equals(selection.getText(0)))
                        {
                            String l_description = cp.getDescription();
                            // A null description is shown as empty parentheses, e.g. "ABC ()", but
                            // the null itself is stored as the third entry.
                            if (l_description != null)
                                m_statusText.setText(selection.getText(0) + " (" + l_description + ")");
                            else
                                m_statusText.setText(selection.getText(0) + " ()");
                            m_parentDialog.m_button_OK.setEnabled(true);
                            m_selectedRows.add(m_parentDialog.m_baseVRC);
                            m_selectedRows.add(cp.getSolutionCode());
                            m_selectedRows.add(l_description);
                            return;
                        }
                    }
                }

            }

        });
        m_tableComponentList.addMouseListener(new MouseListener()
        {
            public void mouseUp(@SuppressWarnings("unused") MouseEvent a_e)
            {
            }

            public void mouseDoubleClick(@SuppressWarnings("unused") MouseEvent a_e)
            {
                // Double-click is handled as the parent dialog's OK button, which can then read
                // getRowSelection.
                m_parentDialog.buttonPressed(Dialog.OK);
            }

            public void mouseDown(@SuppressWarnings("unused") MouseEvent a_e)
            {
                m_mouseEvent = true;
            }
        });
        m_tableComponentList.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent a_e)
            {
                m_mouseEvent = false;
                if (a_e.keyCode == SWT.ARROW_UP)
                {
                    // Arrow up on the first row returns focus to the input, clears the table
                    // selection and status line and enables OK; m_selectedRows is left as it was.
                    if (m_tableComponentList.getSelectionIndex() == 0)
                    {
                        m_parentDialog.m_button_OK.setEnabled(true);
                        m_descInput.setFocus();
                        m_tableComponentList.deselectAll();
                        m_statusText.setText("");
                    }
                }
            }

            public void keyReleased(@SuppressWarnings("unused") KeyEvent a_e)
            {
            }
        });

        // Input field and status line fill the width; the table takes all remaining space in both
        // directions.
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        m_descInput.setLayoutData(gridData);
        m_statusText.setLayoutData(gridData);
        gridData = new GridData(GridData.FILL_BOTH);
        m_tableComponentList.setLayoutData(gridData);
        m_descInput.setFocus();
        populateList();
    }

    /**
     * OK is enabled only when the input has at least three characters: "AB" disables it, "ABC"
     * enables it.
     */
    protected void tabSelected()
    {
        if (m_descInput.getText().length() < 3)
            m_parentDialog.m_button_OK.setEnabled(false);
        else
            m_parentDialog.m_button_OK.setEnabled(true);
        m_descInput.setFocus();
    }

    /**
     * Returns the field itself, so a later selection change alters the list a caller already
     * holds.
     */
    protected List<String> getRowSelection()
    {
        return m_selectedRows;
    }

    /**
     * Populates the component list with the data retrieved from the backend.
     */
    private void populateList()
    {
        // A fresh vector each time drops the previous results before the search fills the new one.
        m_componentListData = new Vector<DR_Solution>();

        // Kept for the content provider, which adds a note to the status line when it is true.
        m_NotAllComponents = searchComponents();

        // Show the newly populated list
        refreshComponentList();

    }

    /**
     * Searches components in the backend
     * 
     * @return true if not all components could be retrieved
     */
    private boolean searchComponents()
    {
        // Change cursor to wait cursor
        Shell l_shell = m_parentDialog.getShell();
        // System cursors belong to the display, so they are only set here and not disposed.
        Cursor systemWaitCursor = l_shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
        Cursor systemDefaultCursor = l_shell.getDisplay().getSystemCursor(SWT.CURSOR_ARROW);
        boolean bNotAllComponents = false;
        // The cursor is reset after the try/catch, so it returns to the arrow even when
        // getComponents throws an Exception.
        l_shell.setCursor(systemWaitCursor);

        try
        {
            String sDescInput = m_descInput.getText();
            // Recorded before the call, so a failing search still updates m_lastBackendSearch and
            // the provider treats the current text as already searched.
            m_lastBackendSearch = sDescInput;
            // With the flag starting false, this is simply the value getComponents returns; only
            // the catch forces it to true.
            bNotAllComponents |= m_parentDialog.getComponents(sDescInput, m_componentListData);
        }
        catch (Exception e)
        {
            // On error, report that the list may be incomplete
            bNotAllComponents = true;
        }

        // Change cursor back to default cursor
        l_shell.setCursor(systemDefaultCursor);

        return bNotAllComponents;
    }

    /**
     * Class to handle the contents of the component list (table).
     */
    private class ComponentContentProvider implements IStructuredContentProvider
    {
        public ComponentContentProvider()
        {
        }

        /**
         * The viewer input is ignored; rows come from m_componentListData and the current input
         * text.
         */
        public Object[] getElements(@SuppressWarnings("unused") Object a_inputElement)
        {
            String sCurrentInput = m_descInput.getText();
            DR_Solution cpCurList[];
            int iSize = m_componentListData.size();

            // With last search "AB": input "AB" shows every loaded row, "ABC" shows only rows
            // whose code starts with "ABC", and "A" or "XY" shows nothing until a new search.
            // After an empty search any input takes the middle branch.
            if (sCurrentInput.equals(m_lastBackendSearch)) // the filter hasn't been changed since the backend search
            {
                cpCurList = new DR_Solution[iSize];
                m_componentListData.copyInto(cpCurList);
            }
            else if (sCurrentInput.startsWith(m_lastBackendSearch)) // new filter. only current items need to be checked if they
            // match the new filter
            {
                Vector<DR_Solution> filteredList = new Vector<DR_Solution>();

                for (int i = 0; i < iSize; i++)
                {
                    DR_Solution cp = m_componentListData.elementAt(i);
                    if (cp.getSolutionCode().startsWith(sCurrentInput))
                    {
                        filteredList.add(cp);
                    }
                }

                cpCurList = new DR_Solution[filteredList.size()];
                filteredList.copyInto(cpCurList);
            }
            else
            {
                cpCurList = new DR_Solution[0];
            }

            // Rewritten each time the viewer asks for elements, overwriting any selection text,
            // e.g. "found 2 items, total 10" where total is the loaded count, not the shown count.
            if (m_NotAllComponents)
                m_statusText.setText("found " + cpCurList.length + " items, total " + iSize + " (Not all solutions are shown)");
            else
                m_statusText.setText("found " + cpCurList.length + " items, total " + iSize);

            return cpCurList;
        }

        public void dispose()
        {
        }

        public void inputChanged(@SuppressWarnings("unused") Viewer a_viewer, @SuppressWarnings("unused") Object a_oldInput,
                @SuppressWarnings("unused") Object a_newInput)
        {
        }
    }
}
