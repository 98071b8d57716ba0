package com.branerix.projectserver.ui.pmc.dialogs;

import com.branerix.projectserver.ui.internal.DR_Solution;

import java.util.Vector;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * What the tabs of the solution browse dialog share: the table of solutions found (code and
 * description), its viewer, the status line and the solutions read from the backend.
 */
public abstract class BrowseSolutionsSuperTab
{
    protected BrowseSolutionsDialog m_parentDialog;
    protected Table m_tableComponentList;
    protected Text m_statusText;
    protected TableViewer m_viewer;
    /** The solutions of the last backend search. */
    protected Vector<DR_Solution> m_componentListData = new Vector<DR_Solution>();
    /** True when the last backend search did not return all solutions. */
    protected boolean m_NotAllComponents;

    /**
     * Shows the solutions read from the backend.
     */
    protected void refreshComponentList()
    {
        m_viewer.setInput(m_componentListData);
        m_viewer.refresh();
    }

    /**
     * Column 0 shows the solution code, column 1 its description.
     */
    protected class ComponentLabelprovider extends LabelProvider implements ITableLabelProvider
    {
        public Image getColumnImage(Object element, int columnIndex)
        {
            return null;
        }

        public String getColumnText(Object element, int columnIndex)
        {
            DR_Solution solution = (DR_Solution) element;
            return columnIndex == 0 ? solution.getSolutionCode() : solution.getDescription();
        }
    }

    /**
     * Sorts on a column; sorting again on the same column reverses the order.
     */
    protected class ComponentSorter extends ViewerSorter
    {
        private int m_column = 0;
        private boolean m_descending = false;

        public void doSort(int column)
        {
            if (column == m_column)
            {
                m_descending = !m_descending;
            }
            else
            {
                m_column = column;
                m_descending = false;
            }
        }

        @Override
        public int compare(Viewer viewer, Object e1, Object e2)
        {
            DR_Solution s1 = (DR_Solution) e1;
            DR_Solution s2 = (DR_Solution) e2;
            String t1 = m_column == 0 ? s1.getSolutionCode() : s1.getDescription();
            String t2 = m_column == 0 ? s2.getSolutionCode() : s2.getDescription();
            int result = getComparator().compare(t1, t2);
            return m_descending ? -result : result;
        }
    }
}
