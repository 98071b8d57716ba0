/*
 * Grid cell editor that binds a referenced-table row's name. init() attaches the focus listener,
 * which updates or deletes the row, and the key listener, which offers browsing. Both reach the
 * row and page through this editor's item and page fields. A typed name is written only when the
 * page allows TDE changes; otherwise the cell reverts to the stored name.
 */
package com.branerix.fourglstudio.ui.multipage.icm.table;

import com.branerix.fourglstudio.core.model.additional.ReferencedTableType;
import com.branerix.fourglstudio.ui.StudioGridTextEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

class ReferencedTableNameEditor extends StudioGridTextEditor
{
	/**
	 * The row being edited and its page, both shared with the two listeners.
	 */
	final ReferencedTableType item;
	final TableModelEditorTablesPage page;
	ReferencedTableNameEditor(TableModelEditorTablesPage pageParam, ReferencedTableType type)
	{
		super();
		page = pageParam;
		item = type;
	}
	@Override
	protected void init(Composite parent)
	{
		super.init(parent);
		
		//If we lose focus we want to update or delete the table
		getControl( ).addFocusListener( new ReferencedTableFocusListener(this));
		
		//A browse option for the reftable name
		getControl( ).addListener( SWT.KeyDown, new ReferencedTableBrowseListener(this));
		
	}
	
    @Override
    protected String getModelValue( )
    {
    	return  item.getName();
    }
    
    @Override
    protected void setModelValue( String a_value )
    {
    	if (page.isAllowedToModifyTDE())
    	{
    		item.setName(a_value);
    		//Renumber sequence number of table-row
    		item.setSequenceNumber(page.getNextSequenceNumber(item));
    		item.setManuallyChanged(true);
    		
    		page.modelVersionNeedsUpdate();    		
    	}
    	else
    	{	
    		// When the page disallows the change, the cell shows the model's name again, so the
    		// rejected text is never stored.
    		setEditorValue(getModelValue());
    	}
    }



}
