/*
 * Builds and runs a "GetBrowseList" request that lists components of one type, with optional
 * name-range filters and selected fields. The message is created without a template and reused
 * across calls. Filters and selections are added to it beforehand, and execute adds the package,
 * type, expiry and sorting attributes, runs the request against the stored BDE name, then resets
 * those attributes. The package attribute is passed as stored, so it is null unless setErpPackage
 * was called.
 */
package com.branerix.fourglcm.proxy;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

public class CmGetBrowseList {

	private final static String ATTR_NAME = ".name";
	private final static String ATTR_LABEL_KEY = ".LabelVariant.keyword";
	private final static String METHOD = "GetBrowseList";
	private ConfigurationMgtRequestMessage m_cmMessage;
	private String m_bdeName = null;
	private String m_erpPackage;				 
	private String m_cmType;
	/**
	 * Set on each addNamefilter call to the attribute that the range filter compares.
	 */
	private String filterAttributeName;

	public CmGetBrowseList(String sType) {
		m_cmType = sType;
		// a.) determine the BDE name, depending on the currently selected
		// Component Type
		m_bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(sType);

		// b.) and create the message without a template
		m_cmMessage = new ConfigurationMgtRequestMessage(FourglcmProxyPlugin.getDefault(), null);
	}

	/* execute the current request */
	public ResponseMessage execute(int MaxNoObjects, boolean includeExpired){
		// Labels are sorted by keyword and then by name; other types get no sorting attribute.
		if(m_cmType.equals("label")){
			m_cmMessage.addInputControllingAttribute(METHOD, "sortingExpression", "DR_Label.LabelVariant.keyword, DR_Label.name");
		}
		m_cmMessage.addInputControllingAttribute(METHOD, "package", m_erpPackage);
		m_cmMessage.addInputControllingAttribute(METHOD, "type", m_cmType);
		m_cmMessage.addInputControllingAttribute(METHOD, "includeExpired", includeExpired ? "yes" : "no");
		m_cmMessage.setMaxNoOfObjects(MaxNoObjects);
		ResponseMessage response = m_cmMessage.executeBrowseList(m_bdeName, METHOD);
		//remember to reset Controlling Attributes, as the CMMessage (and BdeManager) is not recreated for each request
		m_cmMessage.ResetControllingAttributes();
		return response;
	}

	public void addSelection(String selectedField) {
		// The prefix comes from the current component type, not from m_bdeName, so setCmType
		// changes it but setBdeName does not.
		m_cmMessage.addSelection(FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(m_cmType)+"."+selectedField);
	}
	
	public BdeFilter getBdeFilter() {
		return m_cmMessage.getBdeFilter(); 
	}
	
	public void addNamefilter (String searchNameFrom,String searchNameTo, boolean bCode){
		final BdeFilter filter = getBdeFilter();
		BdeFilter.Expression browseFilter;
		// For labels, bCode true filters on the name and false filters on the LabelVariant
		// keyword; every other type filters on the name.
		if(m_cmType.equals("label")){
			if(bCode){
				filterAttributeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(m_cmType)+ATTR_NAME;
			} else {
				filterAttributeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(m_cmType)+ATTR_LABEL_KEY;
			}
		}
		else{
			filterAttributeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(m_cmType)+ATTR_NAME;
		}


		BdeFilter.Expression fromFilterExpr = filter.createComparisonGreaterOrEqual(filterAttributeName,searchNameFrom);
		if(searchNameTo == null)
			searchNameTo = searchNameFrom;

		// Appending z characters lets the upper bound cover names that start with searchNameTo.
		// For example, from "abc" with no upper bound gives name >= "abc" and name <
		// "abczzzzzzzzzzzz", so in plain character order "abc" and "abcdef" match but "abd" does
		// not.
		BdeFilter.Expression toFilterExpr = filter.createComparisonLess(filterAttributeName,(searchNameTo + "zzzzzzzzzzzz"));

		browseFilter = filter.createLogicalAnd(fromFilterExpr, toFilterExpr);
		m_cmMessage.addFilter(browseFilter);
	}

	public void setBdeName(String name) {
		// Changes only the BDE that execute targets; selections and filters still use the name
		// derived from the type.
		m_bdeName = name;
	}
	/**
	 * Also changes the type attribute sent by execute, the label-specific sorting and filtering,
	 * and the BDE prefix for later selections and filters.
	 */
	public void setCmType(String type) {
		m_cmType = type;
	}
	public void setErpPackage(String erpPackage) {
		m_erpPackage = erpPackage;
	}
	
	public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext){
		m_cmMessage.setBdeManager(p_bdeManager, p_cmContext);
	}
}
