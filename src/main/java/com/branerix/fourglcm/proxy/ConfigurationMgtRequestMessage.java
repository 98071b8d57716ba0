package com.branerix.fourglcm.proxy;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.fourglstudio.connectivity.proxy.core.RequestMessage;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Plugin;

/**
 * A configuration management request. Besides the template requests of {@link RequestMessage}
 * (check in, check out, get...), it builds browse-list requests: the input controlling
 * attributes of a business method, the selected attributes, a filter and a maximum number of
 * objects. A browse request is sent as
 * 
 * <pre>
 * &lt;BrowseList&gt;
 *   &lt;controllingAttributes&gt;
 *     &lt;controllingAttribute&gt;&lt;name&gt;package&lt;/name&gt;&lt;value&gt;tc&lt;/value&gt;&lt;/controllingAttribute&gt;...
 *   &lt;/controllingAttributes&gt;
 *   &lt;selection&gt;&lt;attribute&gt;DR_Table.name&lt;/attribute&gt;...&lt;/selection&gt;
 *   &lt;Filter&gt;...&lt;/Filter&gt;
 *   &lt;maxNoOfObjects&gt;50&lt;/maxNoOfObjects&gt;
 * &lt;/BrowseList&gt;
 * </pre>
 * 
 * A controlling attribute without value (null) is sent without value element; a maximum of 0
 * means no limit. The filter is the XML of {@link BdeFilter#toString()}.
 * <p>
 * The controlling attributes are kept until {@link #ResetControllingAttributes()}; the selections
 * and the filter are kept for the life of the message.
 */
public class ConfigurationMgtRequestMessage extends RequestMessage {

	private static final String BROWSE_KIND = "browse";

	/** Controlling attributes per business method, in the order they were added. */
	private Map<String, List<String[]>> m_controllingAttributes = new LinkedHashMap<String, List<String[]>>();

	private List<String> m_selections = new ArrayList<String>();

	private BdeFilter m_filter = null;

	private int m_maxNoOfObjects = 0;

	/**
	 * @param plugin
	 *            the plug-in whose bundle holds the template file
	 * @param template
	 *            "@" followed by the request XML, the name of a template file, or null for a
	 *            request without template (e.g. a browse list)
	 */
	public ConfigurationMgtRequestMessage(Plugin plugin, String template) {
		super(plugin, template);
	}

	/**
	 * Adds an input controlling attribute for a business method; the same attribute added twice is
	 * sent twice.
	 * 
	 * @param businessMethod
	 *            the business method the attribute is meant for
	 * @param attribute
	 *            the attribute name, e.g. "package"
	 * @param value
	 *            the value, may be null
	 */
	public void addInputControllingAttribute(String businessMethod, String attribute, String value) {
		List<String[]> attributes = m_controllingAttributes.get(businessMethod);
		if (attributes == null) {
			attributes = new ArrayList<String[]>();
			m_controllingAttributes.put(businessMethod, attributes);
		}
		attributes.add(new String[] { attribute, value });
	}

	/**
	 * Removes the controlling attributes of all business methods.
	 */
	public void ResetControllingAttributes() {
		m_controllingAttributes.clear();
	}

	/**
	 * Adds an attribute to select, qualified with the business object, e.g. "DR_Table.name".
	 * 
	 * @param selection
	 *            the attribute
	 */
	public void addSelection(String selection) {
		m_selections.add(selection);
	}

	/**
	 * Gets the filter of this request, to build its expressions.
	 * 
	 * @return the filter
	 */
	public BdeFilter getBdeFilter() {
		if (m_filter == null) {
			m_filter = new BdeFilter();
		}
		return m_filter;
	}

	/**
	 * Adds a condition to the filter; a second condition is joined to the first with "and". A null
	 * expression adds nothing.
	 * 
	 * @param expression
	 *            the condition
	 */
	public void addFilter(BdeFilter.Expression expression) {
		if (expression == null) {
			return;
		}
		BdeFilter filter = getBdeFilter();
		if (filter.getExpression() == null) {
			filter.setExpression(expression);
		} else {
			filter.setExpression(filter.createLogicalAnd(filter.getExpression(), expression));
		}
	}

	/**
	 * Sets the maximum number of objects a browse list returns.
	 * 
	 * @param maxNoOfObjects
	 *            the maximum, 0 for no limit
	 */
	public void setMaxNoOfObjects(int maxNoOfObjects) {
		m_maxNoOfObjects = maxNoOfObjects;
	}

	/**
	 * Sends a browse-list request for a business method of a business object.
	 * 
	 * @param businessObject
	 *            the business object, e.g. "DR_Table" or "StudioComponent"
	 * @param businessMethod
	 *            the business method, e.g. "GetBrowseList"
	 * @return the answer
	 */
	public ResponseMessage executeBrowseList(String businessObject, String businessMethod) {
		String request = getRequest();
		// The request text is replaced as a whole by the browse request.
		replaceCodeWithoutPattern(request, buildBrowseRequest(businessMethod));
		return execute(BROWSE_KIND, businessObject, businessMethod);
	}

	private String buildBrowseRequest(String businessMethod) {
		StringBuilder sb = new StringBuilder("<BrowseList>");
		sb.append("<controllingAttributes>");
		List<String[]> attributes = m_controllingAttributes.get(businessMethod);
		if (attributes != null) {
			for (String[] attribute : attributes) {
				sb.append("<controllingAttribute><name>").append(escape(attribute[0])).append("</name>");
				if (attribute[1] != null) {
					sb.append("<value>").append(escape(attribute[1])).append("</value>");
				}
				sb.append("</controllingAttribute>");
			}
		}
		sb.append("</controllingAttributes>");
		sb.append("<selection>");
		for (String selection : m_selections) {
			sb.append("<attribute>").append(escape(selection)).append("</attribute>");
		}
		sb.append("</selection>");
		sb.append(getBdeFilter().toString());
		sb.append("<maxNoOfObjects>").append(m_maxNoOfObjects).append("</maxNoOfObjects>");
		sb.append("</BrowseList>");
		return sb.toString();
	}
}
