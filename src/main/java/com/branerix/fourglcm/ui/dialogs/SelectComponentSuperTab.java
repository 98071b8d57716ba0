/*
 * Supplies the shared table logic for a component-selection tab: four column objects compare,
 * label and, for the type column, decorate CMComponentProperties rows. ComponentSorter and
 * ComponentLabelprovider both switch on the same column index (0 type, 1 name, 2 description, 3
 * additional info) to reach those objects, so ordering and display stay consistent. The type
 * column reads its text and icon through m_parentDialog, and isSelection reads
 * m_tableComponentList. Both fields must therefore be assigned before the viewer renders or the
 * selection is queried.
 */
package com.branerix.fourglcm.ui.dialogs;

import com.branerix.fourglcm.core.model.IContainer;
import com.branerix.fourglcm.proxy.CMComponentProperties;

import java.text.Collator;
import java.util.Vector;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.markers.internal.IField;

public class SelectComponentSuperTab
{

	/**
	 * One instance per column, shared by the sorter and the label provider, so changing a column's
	 * compare or getValue affects ordering and display together.
	 */
	protected FieldComponentType m_columnComponentType = new FieldComponentType();
	protected FieldComponentName m_columnComponentName = new FieldComponentName();
	protected FieldComponentDescription m_columnComponentDescription = new FieldComponentDescription();
	protected FieldComponentAdditionalInfo m_columnComponentAdditionalInfo = new FieldComponentAdditionalInfo();

	protected Vector<CMComponentProperties> m_componentListData;
	protected SelectComponentDialog m_parentDialog;
	protected Table m_tableComponentList;
	protected Text m_statusText;
	protected IContainer m_package;
	protected TableViewer m_viewer;
	protected boolean m_NotAllComponents = false;

	/**
	 * Sets nothing, so every field except the four column objects stays null until a subclass or
	 * same-package code assigns it.
	 */
	protected SelectComponentSuperTab()
	{
	}

	/**
	 * The only column that can show an icon. Its text and icon come from the parent dialog, but
	 * compare uses the raw getType() value, so rows sort by that value rather than by the
	 * displayed type name. Apart from compare, getImage and getValue, each IField method returns a
	 * fixed empty value.
	 */
	protected class FieldComponentType implements IField
	{

		public int compare(Object e1, Object e2)
		{
			CMComponentProperties c1 = (CMComponentProperties) e1;
			CMComponentProperties c2 = (CMComponentProperties) e2;

			String n1 = c1.getType();
			String n2 = c2.getType();

			// Collator orders strings for the default locale rather than by plain character codes.
			return Collator.getInstance().compare(n1, n2);
		}

		public int getDefaultDirection()
		{
			return 0;
		}

		public Image getColumnHeaderImage()
		{
			return null;
		}

		public String getColumnHeaderText()
		{
			return null;
		}

		public String getDescription()
		{
			return null;
		}

		public Image getDescriptionImage()
		{
			return null;
		}

		public Image getImage(Object a_obj)
		{
			CMComponentProperties cp = (CMComponentProperties) a_obj;
			return m_parentDialog.getImage(cp);
		}

		public int getPreferredWidth()
		{
			return 0;
		}

		public String getValue(Object a_obj)
		{
			CMComponentProperties cp = (CMComponentProperties) a_obj;
			return m_parentDialog.getTypeName(cp);
		}

		public boolean isShowing()
		{
			return false;
		}

		public void setShowing(boolean a_showing)
		{
		}
	}

	/**
	 * Shows and sorts on getName() directly, with no icon.
	 */
	protected class FieldComponentName implements IField
	{
		public int compare(Object e1, Object e2)
		{
			CMComponentProperties c1 = (CMComponentProperties) e1;
			CMComponentProperties c2 = (CMComponentProperties) e2;

			String n1 = c1.getName();
			String n2 = c2.getName();

			return Collator.getInstance().compare(n1, n2);
		}

		public int getDefaultDirection()
		{
			return 0;
		}

		public Image getColumnHeaderImage()
		{
			return null;
		}

		public String getColumnHeaderText()
		{
			return null;
		}

		public String getDescription()
		{
			return null;
		}

		public Image getDescriptionImage()
		{
			return null;
		}

		public Image getImage(Object a_obj)
		{
			return null;
		}

		public int getPreferredWidth()
		{
			return 0;
		}

		public String getValue(Object a_obj)
		{
			CMComponentProperties cp = (CMComponentProperties) a_obj;
			return (cp.getName());
		}

		public boolean isShowing()
		{
			return false;
		}

		public void setShowing(boolean a_showing)
		{
		}
	}

	protected class FieldComponentDescription implements IField
	{
		public int compare(Object e1, Object e2)
		{
			CMComponentProperties c1 = (CMComponentProperties) e1;
			CMComponentProperties c2 = (CMComponentProperties) e2;
			String n1 = c1.getDescription();
			// A null description is replaced by a one-space string before comparing, so the
			// collator gets two strings and rows without a description sort as that single space.
			if (n1 == null)
				n1 = " ";
			String n2 = c2.getDescription();
			if (n2 == null)
				n2 = " ";
			return Collator.getInstance().compare(n1, n2);
		}

		public int getDefaultDirection()
		{
			return 0;
		}

		public Image getColumnHeaderImage()
		{
			return null;
		}

		public String getColumnHeaderText()
		{
			return null;
		}

		public String getDescription()
		{
			return null;
		}

		public Image getDescriptionImage()
		{
			return null;
		}

		public Image getImage(Object a_obj)
		{
			return null;
		}

		public int getPreferredWidth()
		{
			return 0;
		}

		public String getValue(Object a_obj)
		{
			CMComponentProperties cp = (CMComponentProperties) a_obj;
			return (cp.getDescription());
		}

		public boolean isShowing()
		{
			return false;
		}

		public void setShowing(boolean a_showing)
		{
		}
	}

	protected class FieldComponentAdditionalInfo implements IField
	{
		public int compare(Object e1, Object e2)
		{
			CMComponentProperties c1 = (CMComponentProperties) e1;
			CMComponentProperties c2 = (CMComponentProperties) e2;
			// Uses the same null-to-space substitution as the description column.
			String n1 = c1.getAdditionalInfoText();
			if (n1 == null)
				n1 = " ";
			String n2 = c2.getAdditionalInfoText();
			if (n2 == null)
				n2 = " ";
			return Collator.getInstance().compare(n1, n2);
		}

		public int getDefaultDirection()
		{
			return 0;
		}

		public Image getColumnHeaderImage()
		{
			return null;
		}

		public String getColumnHeaderText()
		{
			return null;
		}

		public String getDescription()
		{
			return null;
		}

		public Image getDescriptionImage()
		{
			return null;
		}

		public Image getImage(Object a_obj)
		{
			return null;
		}

		public int getPreferredWidth()
		{
			return 0;
		}

		public String getValue(Object a_obj)
		{
			CMComponentProperties cp = (CMComponentProperties) a_obj;
			return (cp.getAdditionalInfoText());
		}

		public boolean isShowing()
		{
			return false;
		}

		public void setShowing(boolean a_showing)
		{
		}
	}

	/**
	 * m_column and m_direction both start at 0, so until doSort is called, rows are ordered by
	 * type, ascending.
	 */
	protected class ComponentSorter extends ViewerSorter
	{
		private static final int ASCENDING = 0;
		private static final int DESCENDING = 1;

		private int m_column;
		private int m_direction;

		/**
		 * Choosing the same column again flips the direction by 1 - m_direction (0 becomes 1, 1
		 * becomes 0), while a new column resets to ascending. From the initial state, doSort(1)
		 * gives name ascending, a second doSort(1) gives descending, and a first doSort(0) goes
		 * straight to descending because m_column already starts at 0. Only the sorter's state
		 * changes here; rows move the next time the viewer sorts, such as on refresh.
		 */
		public void doSort(int a_column)
		{
			if (m_column == a_column)
			{
				m_direction = 1 - m_direction;
			}
			else
			{
				m_column = a_column;
				m_direction = ASCENDING;
			}
		}

		/**
		 * @see org.eclipse.jface.viewers.ViewerSorter#compare(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
		 */
		public int compare(Viewer viewer, Object e1, Object e2)
		{
			int rc = 0;
			// These indices must match the table's column order and the label provider's switch.
			// Any index outside 0 to 3 makes every pair compare equal.
			switch (m_column)
			{
				case 0:
					rc = m_columnComponentType.compare(e1, e2);
					break;
				case 1:
					rc = m_columnComponentName.compare(e1, e2);
					break;
				case 2:
					rc = m_columnComponentDescription.compare(e1, e2);
					break;
				case 3:
					rc = m_columnComponentAdditionalInfo.compare(e1, e2);
					break;
				default:
					rc = 0;
			}

			// If descending order, flip the direction
			if (m_direction == DESCENDING)
			{
				// For example, "a" before "b" (rc < 0) becomes "b" before "a".
				rc = -rc;
			}

			return rc;
		}

	}

	protected class ComponentLabelprovider extends LabelProvider implements ITableLabelProvider
	{

		public Image getColumnImage(Object element, int columnIndex)
		{
			switch (columnIndex)
			{
				case 0:
					return m_columnComponentType.getImage(element);
				case 1:
					return m_columnComponentName.getImage(element);
				case 2:
					return m_columnComponentDescription.getImage(element);
				case 3:
					return m_columnComponentAdditionalInfo.getImage(element);
				default:
					return null;
			}

		}

		/**
		 * Returns null for indices above 3, and also for the description and info columns whenever
		 * the underlying value is null.
		 */
		public String getColumnText(Object element, int columnIndex)
		{
			switch (columnIndex)
			{
				case 0:
					return m_columnComponentType.getValue(element);
				case 1:
					return m_columnComponentName.getValue(element);
				case 2:
					return m_columnComponentDescription.getValue(element);
				case 3:
					return m_columnComponentAdditionalInfo.getValue(element);
				default:
					return null;
			}
		}

	}

	/**
	 * @return True if a component is selected from the list.
	 */
	boolean isSelection()
	{
		// True when at least one row is selected.
		if (m_tableComponentList.getSelectionCount() != 0)
			return true;
		return false;
	}

}
