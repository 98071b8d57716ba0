/*
 * Handles the browse key on a referenced-table name cell by opening a table component dialog
 * filtered to the edited table's package and prefilled with the typed text. When the user
 * confirms, it writes the chosen name into the row, regenerates the row's field mappings,
 * revalidates that row and refreshes the problem markers.
 */
package com.branerix.fourglstudio.ui.multipage.icm.table;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.dialogs.BrowseComponentsDialog;
import com.branerix.fourglstudio.ui.multipage.BrowseKeyListener;

class ReferencedTableBrowseListener extends BrowseKeyListener
{
	final  ReferencedTableNameEditor owner;
	ReferencedTableBrowseListener(ReferencedTableNameEditor o)
{
	owner=o;
}
	@Override
    public void handleBrowse( )
    {
    	BrowseComponentsDialog brwTableDialog = new BrowseComponentsDialog( owner.page.getFile(), FourglStudioFileExtensions.ComponentFileType.Table.getItemType( ) );
    	// The package filter is the first two characters of the edited table model's table name.
    	String strPackage = owner.page.getTableModel().getTable().getName().substring(0,2);
    	// Package auswählen
    	brwTableDialog.setErpPackage(strPackage);

    	brwTableDialog.setSearchPattern(owner.getEditorValue());

    	// Only a dialog result of 0 applies the selection; any other result leaves the row as it
    	// was.
    	if( brwTableDialog.open( ) == 0 )
    	{
    		// The first returned entry is written straight to the item rather than through the
    		// editor's setModelValue, so that method's permission check, renumbering and version
    		// flag are not part of this path.
    		owner.item.setName(brwTableDialog.getReturnObject( ).get( 0 ));
    		
    		//Refresh grid to display new table name
    		owner.page.referencedTablesGrid.refresh(owner.item);
    		owner.page.generateFieldMappings(owner.item);
    		
    		// Validation runs after the mappings are regenerated, so it sees the row's new
    		// mappings.
    		owner.page.getValidateTableModel().validateReferencedTableModel(owner.page.getTableModel(), owner.item, owner.item.getModelVersion());
    		
    		// Update problem markers
			owner.page.setProblemMarkers( owner.page.getEditor().getProblems( ) );
    	}
    }
}
