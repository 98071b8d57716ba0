/*
 * Reacts when a referenced-table name cell loses focus. An empty name deletes the row from its
 * containing list, refreshes the whole grid and revalidates all referenced tables. Any other name
 * regenerates the row's field mappings, refreshes the table reference section and revalidates only
 * that row. Both paths end by re-rendering the problem markers from the editor.
 */
package com.branerix.fourglstudio.ui.multipage.icm.table;

import com.branerix.fourglstudio.core.model.additional.ReferencedTablesType;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Text;

class ReferencedTableFocusListener extends FocusAdapter
{
	final ReferencedTableNameEditor owner;
	ReferencedTableFocusListener(ReferencedTableNameEditor o)
{
owner=o;
}
	@Override
    public void focusLost( FocusEvent e )
    {
    	// The event source is cast to an SWT Text, so this listener expects to be attached to a
    	// text control.
    	String text = ((Text)e.getSource()).getText();
    	if (text.isEmpty())
    	{
    		//Delete the table
    		ReferencedTablesType container = (ReferencedTablesType)owner.item.eContainer();
    		// The row is removed through its EMF container. The grid is then refreshed as a whole
    		// because the row no longer exists to refresh on its own.
    		container.getReferencedTable().remove(owner.item);
    		owner.page.referencedTablesGrid.refresh();
    		owner.page.getValidateTableModel().validateReferencedTableModels(owner.page.getTableModel());

    		//Update problem markers
			owner.page.setProblemMarkers( owner.page.getEditor().getProblems( ) );
    	}
    	else
    	{
    		// Mappings are regenerated before validation, so the row is checked with mappings that
    		// fit its current name.
    		owner.page.generateFieldMappings(owner.item);
    		owner.page.refreshTableReferenceSection();
    		
    		owner.page.getValidateTableModel().validateReferencedTableModel(owner.page.getTableModel(), owner.item, owner.item.getModelVersion());
    		
    		// Update problem markers
			owner.page.setProblemMarkers( owner.page.getEditor().getProblems( ) );
    	}
    }
}
