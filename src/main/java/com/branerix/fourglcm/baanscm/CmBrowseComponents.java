package com.branerix.fourglcm.baanscm;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglcm.proxy.ConfigurationMgtRequestMessage;
import com.branerix.fourglcm.proxy.FourglcmProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.projectserver.ProjectProperties;

import org.w3c.dom.Element;

/**
 * Class handling the CM component search.
 */
public class CmBrowseComponents {
	
	/**
	 * BDE used when the runtime has the supportsStudioComponentGet capability; otherwise the
	 * type-specific name in m_tdeName is used.
	 */
	private static final String DEFAULT_METHOD = "GetBrowseList";
	private static final String DEFAULT_BDE = "StudioComponent";
	private ConfigurationMgtRequestMessage m_cmMessage;
	private BdeFilter.Expression m_resultFilterExpression;
	private BdeFilter m_filter;
	private String m_tdeName;
	private String m_componentType;
	private String m_searchKeyAttribute;
	/**
	 * Read only by setDefaultSelectionAndFilter, so setKeyName must be called before it to take
	 * effect.
	 */
	private String m_keyName = "name";
	private String m_includeExpired = "no";
	/**
	 * Only "yes" (any case) sends this attribute; any other value leaves it out of the request
	 * entirely.
	 */
	private String m_includeReportTypeDesign = "no";
	private String m_includeProjectLock = "no";
	private String m_searchPattern;
	private String m_erpPackage = "";
	private int m_browseAction;
	private String m_businessMethod = DEFAULT_METHOD;
	private ProjectProperties m_projProps;

	/**
	 * Create a instance for browsing CM objects.
	 * 
	 * @param sType
	 *            the object type to search for
	 * @param sErpPackage
	 *            the package to search for
	 * @param sSearchPattern
	 *            the search pattern
	 * @param browseAction
	 *            the browse action used in the search
	 * @param projProps
	 *            the project properties
	 */
	public CmBrowseComponents(String sType, String sErpPackage,
			String sSearchPattern, int browseAction,
			ProjectProperties projProps) {
		// Used both as the BDE name on older runtimes and as the prefix of every selection
		// attribute, even when DEFAULT_BDE is called.
		m_tdeName = FourglStudioFileExtensions.ComponentFileType
				.getBdeNameFromType(sType);
		m_componentType = sType;
		m_erpPackage = sErpPackage;
		m_searchPattern = sSearchPattern;
		m_browseAction = browseAction;
		m_projProps = projProps;
		m_cmMessage = new ConfigurationMgtRequestMessage(
				FourglcmProxyPlugin.getDefault(), null);
	}

	/**
	 * Executes the search.
	 * 
	 * @return response message from 4GL proxy
	 */
	public ResponseMessage execute() {
		ResponseMessage response = null;
		// Attributes are keyed by the business method as it is now, so setBusinessMethod must be
		// called before execute.
		m_cmMessage.addInputControllingAttribute(getBusinessMethod(),
				"package", m_erpPackage);
		m_cmMessage.addInputControllingAttribute(getBusinessMethod(), "type",
				m_componentType);
		m_cmMessage.addInputControllingAttribute(getBusinessMethod(),
				"includeExpired", m_includeExpired);
		if (m_includeReportTypeDesign.equalsIgnoreCase("yes")) {
			m_cmMessage.addInputControllingAttribute(getBusinessMethod(),
					"includeReportTypeDesign", m_includeReportTypeDesign);
		}
		m_cmMessage.addInputControllingAttribute(getBusinessMethod(),
				"includeProjectLock", m_includeProjectLock);
		// Passes m_resultFilterExpression, which stays null until setDefaultSelectionAndFilter or
		// setResultFilterExpression is called.
		addFilter();

		// Use the generic component BDE when the runtime supports
		// the supportsStudioComponentGet capability.
		if (FourglStudioCapabilities.Capability.supportsStudioComponentGet
                .hasCapability(m_projProps.getDevelopmentTimeRepositoryAddress())){	
			response = m_cmMessage.executeBrowseList(DEFAULT_BDE, getBusinessMethod());
		}
		else{
			response = m_cmMessage.executeBrowseList(m_tdeName, getBusinessMethod());
		}
		// Clears every controlling attribute, including a sortingExpression from
		// setDefaultSelectionAndFilter, so a repeated execute needs that call again.
		m_cmMessage.ResetControllingAttributes();

		return response;
	}

	/**
	 * Set the maximum number of records to return from the search.
	 *
	 * @param maxNumberOfObjects
	 *            maximum number of objects to retrieve
	 */
	public void setMaxNumberOfObjects(int maxNumberOfObjects) {
		m_cmMessage.setMaxNoOfObjects(maxNumberOfObjects);
	}

	/**
	 * Adds a filter for the BDE call.
	 */
	private void addFilter() {
		m_cmMessage.addFilter(m_resultFilterExpression);
	}

	/**
	 * Keyed by the current business method; later setBusinessMethod calls do not move attributes
	 * already added.
	 */
	public void addInputControllingAttribute(String attribute, String value) {
		m_cmMessage.addInputControllingAttribute(getBusinessMethod(), attribute,
				value);
	}

	/**
	 * Method for adding a single selection.
	 * 
	 * <p>
	 * Should be called once for each selection
	 * </p>
	 * 
	 * @param selection
	 *            attribute to add
	 */
	public void addSelection(String selection) {
		// Qualified with the TDE name, e.g. "status" becomes m_tdeName + ".status".
		m_cmMessage.addSelection(m_tdeName + "." + selection);
	}

	/**
	 * Sets selections and result filter criteria.
	 */
	public void setDefaultSelectionAndFilter() {
		// With the default key this is m_tdeName + ".name"; all filters below compare on this
		// attribute.
		m_searchKeyAttribute = m_tdeName + "." + m_keyName;
		m_cmMessage.addSelection(m_searchKeyAttribute);
		m_cmMessage.addSelection(m_tdeName + "." + "description");

		m_filter = m_cmMessage.getBdeFilter();
		m_resultFilterExpression = null;

		// Actions 0 to 5 are handled; any other value leaves the result filter null, so no filter
		// expression is set.
		switch (m_browseAction) {
		case 0:
			// With wildcards a LIKE search is done, otherwise everything
			// from the pattern onwards is returned.
			if (m_searchPattern.contains("*") || m_searchPattern.contains("?")) {
				// For example "tc*" becomes the LIKE pattern "tc%".
				m_resultFilterExpression = m_filter.createComparisonLike(
						m_searchKeyAttribute, convertToAnsi(m_searchPattern));
			} else {
				m_resultFilterExpression = m_filter
						.createComparisonGreaterOrEqual(m_searchKeyAttribute,
								m_searchPattern);
			}
			break;

		case 1:
			// Everything from the package onwards.
			m_resultFilterExpression = m_filter
					.createComparisonGreaterOrEqual(m_searchKeyAttribute,
							m_erpPackage);
			break;

		case 2:
			// Everything after the pattern.
			m_resultFilterExpression = m_filter.createComparisonGreater(
					m_searchKeyAttribute, m_searchPattern);
			break;

		case 3:
			// Everything before the pattern, sorted in reverse order.
			m_resultFilterExpression = m_filter.createComparisonLess(
					m_searchKeyAttribute, m_searchPattern);
			// Descending order puts the values closest below the pattern first.
			m_cmMessage.addInputControllingAttribute(getBusinessMethod(),
					"sortingExpression", m_searchKeyAttribute + " DESC");
			break;

		case 4:
			// Everything up to the package followed by 'z', sorted in
			// reverse order.
			m_resultFilterExpression = m_filter
					.createComparisonLessOrEqual(m_searchKeyAttribute,
							m_erpPackage + "z");
			m_cmMessage.addInputControllingAttribute(getBusinessMethod(),
					"sortingExpression", m_searchKeyAttribute + " DESC");
			break;

		case 5:
			// A search on a specific value is being performed.
			m_resultFilterExpression = m_filter.createComparisonEqual(
					m_searchKeyAttribute, m_searchPattern);
			break;
		default:
		}
	}

	/**
	 * Sets the BDE manager.
	 * 
	 * @param p_bdeManager
	 *            the BDE manager
	 * @param p_cmContext
	 *            the Activity context
	 */
	public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext) {
		m_cmMessage.setBdeManager(p_bdeManager, p_cmContext);
	}

	/**
	 * Get the current used business method.
	 * 
	 * @return the current business method
	 */
	public String getBusinessMethod() {
		return m_businessMethod;
	}

	/**
	 * Set the business method.
	 * 
	 * @param p_businessMethod
	 *            new business method
	 */
	public void setBusinessMethod(String p_businessMethod) {
		this.m_businessMethod = p_businessMethod;
	}

	/**
	 * Get the current resultFilterExpression.
	 * 
	 * @return the current resultFilterExpression
	 */
	public BdeFilter.Expression getResultFilterExpression() {
		return m_resultFilterExpression;
	}

	/**
	 * Set the resultFilterExpression.
	 * 
	 * @param p_resultFilterExpression
	 *            new resultFilterExpression
	 */
	public void setResultFilterExpression(
			BdeFilter.Expression p_resultFilterExpression) {
		this.m_resultFilterExpression = p_resultFilterExpression;
	}

	/**
	 * Get the current filter.
	 * 
	 * @return the current filter
	 */
	public BdeFilter getFilter() {
		return m_filter;
	}

	/**
	 * Set if expired components will be included in the search.
	 * 
	 * <p>
	 * The default is that expired components are not included.
	 * </p>
	 *
	 * @param p_includeExpired
	 *            yes or no
	 * 
	 */
	public void setIncludeExpired(String p_includeExpired) {
		this.m_includeExpired = p_includeExpired;
	}

	/**
	 * Set if report type design onhly will be included in the search.
	 * 
	 * <p>
	 * The default is that report type design only components are not included.
	 * </p>
	 *
	 * @param p_includeReportTypeDesign
	 *            yes or no
	 * 
	 */
	public void setIncludeReportTypeDesign(String p_includeReportTypeDesign) {
		this.m_includeReportTypeDesign = p_includeReportTypeDesign;
	}

	/**
	 * Set if only CM objects with project level locks or data area versions
	 * will be included in the search.
	 * 
	 * <p>
	 * The default is all CM objects.
	 * </p>
	 *
	 * @param p_includeProjectLock
	 *            yes or no
	 * 
	 */
	public void setIncludeProjectLock(String p_includeProjectLock) {
		this.m_includeProjectLock = p_includeProjectLock;
	}

	/**
	 * Allow the selection key name to be changed.
	 * 
	 * <p>
	 * The default is "name".
	 * </p>
	 *
	 * @param p_keyName
	 *            the new key name
	 */
	public void setKeyName(String p_keyName) {
		this.m_keyName = p_keyName;
	}

	/**
	 * Utility function, converts the user input pattern to an ANSI pattern for a
	 * SQL search.
	 * 
	 * <p>
	 * Replaces '*' with '%' and '?' with '_'
	 * </p>
	 * 
	 * @param searchString
	 *            the original search string
	 * @return the converted SQL search pattern
	 */
	public String convertToAnsi(String searchString) {
		// Example: "tc?x*" becomes "tc_x%". Any '%' or '_' already in the input passes through
		// unchanged and also acts as a wildcard.
		searchString = searchString.replace('*', '%');
		searchString = searchString.replace('?', '_');
		return searchString;
	}

}
