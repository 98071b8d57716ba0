package com.branerix.fourglstudio.ui.dialogs;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.fourglcm.baanscm.CmBrowseComponents;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;

/**
 * Browses sessions, optionally only those of some session types and with a given main table.
 */
public class BrowseSessionsDialog extends BrowseComponentsDialog {

	/** Attribute of the session type of a session. */
	private static final String SUB_TYPE = "DR_Controller.subType";

	/** Attribute of the main table of a session (its first table relationship). */
	private static final String MAIN_TABLE = "DR_Controller.ControllerTableRelationship.name";

	private FourglstudioEnums.SessionType[] allowedSessionTypes;
	private String allowedMainTable;

	/**
	 * @param file a file of the activity
	 */
	public BrowseSessionsDialog(IFile file) {
		super(file, FourglStudioFileExtensions.ComponentFileType.Session.getItemType());
	}

	/**
	 * @param sessionTypes the session types listed; null or empty for all
	 */
	public void setAllowedSessionTypes(FourglstudioEnums.SessionType[] sessionTypes) {
		this.allowedSessionTypes = sessionTypes;
	}

	/**
	 * @param mainTable the main table the sessions must have; null for any
	 */
	public void setAllowedMainTable(String mainTable) {
		this.allowedMainTable = mainTable;
	}

	@Override
	protected void customizeBrowse(CmBrowseComponents browseComponents) {
		super.customizeBrowse(browseComponents);
		BdeFilter filter = browseComponents.getFilter();
		if (filter == null) {
			return;
		}
		BdeFilter.Expression expression = browseComponents.getResultFilterExpression();
		if (allowedSessionTypes != null && allowedSessionTypes.length > 0) {
			BdeFilter.Expression types = null;
			for (FourglstudioEnums.SessionType type : allowedSessionTypes) {
				BdeFilter.Expression equal = filter.createComparisonEqual(SUB_TYPE, type.getItemIndex());
				types = types == null ? equal : filter.createLogicalOr(types, equal);
			}
			expression = expression == null ? types : filter.createLogicalAnd(expression, types);
		}
		if (allowedMainTable != null && allowedMainTable.trim().length() > 0) {
			BdeFilter.Expression table = filter.createComparisonEqual(MAIN_TABLE, allowedMainTable.trim());
			expression = expression == null ? table : filter.createLogicalAnd(expression, table);
		}
		browseComponents.setResultFilterExpression(expression);
	}
}
