/*
 * Holds the name, type and other properties of a configuration-managed component. The values come
 * from one of several sources: plain arguments, a TDEProperties object, a DOM element from a
 * response, or an XML component file read from the workspace. Element-based constructors read each
 * value through getStringValue, which takes the text of the first matching descendant tag. The
 * file constructor scans only the direct children of the root. File parsing uses one
 * DocumentBuilder that is built on first use and kept in a static field shared by all instances.
 * Fields the chosen constructor does not set stay null, false or 0, and only the pending value can
 * be changed later.
 */
package com.branerix.fourglcm.proxy;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IFile;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CMComponentProperties {

	
	/**
	 * Tag names looked up in the XML; the name and type tags serve both response elements and
	 * component files.
	 */
	private static String MC_NAME = "name";
	private static String MC_TYPE = "type";
	private static String MC_USER = "user";
	private static String MC_DESCRIPTION = "description";
	private static String MC_ISCORC = "isCreatedOrCheckedIn";
	private static String MC_IS_CO = "isCheckedOut";
	private static String MC_PENDING = "pending";
	private String m_name;
	private String m_type;
	private String m_user;
	private String m_description;
	private Map<String, String> m_additionalInfo;
	private boolean m_isCreatedOrCheckedIn;

	private boolean isCheckedOut;
	/**
	 * Only the constructor that takes a line sets this; otherwise it stays 0.
	 */
	private int m_lineNumber; 
	private String m_pending;
	
	// package private
	CMComponentProperties( TDEProperties tdeProperties ){
		m_name = tdeProperties.name;
		m_type = tdeProperties.type;
	}
	
	public CMComponentProperties (String name, String type, String description ){
		this(name,type);
		m_description = description;
	}
	
	public CMComponentProperties ( String name, String type ){
		m_name = name;
		m_type = type;
	}
	
	public CMComponentProperties ( String name, String type, int line ){
		m_name = name;
		m_type = type;
		m_lineNumber = line;
	}
	
	/**
	 * Reads the name, the description and each additionalInfo descendant as a name/value pair, but
	 * takes the type from the given file type rather than from the element, so user, pending and
	 * both flags stay unset.
	 */
	public CMComponentProperties (Element modifiedComponent, FourglStudioFileExtensions.ComponentFileType type) {
		m_name = getStringValue(modifiedComponent, MC_NAME);
		m_description = getStringValue(modifiedComponent, MC_DESCRIPTION);
		NodeList addInfoNodes = modifiedComponent.getElementsByTagName("additionalInfo");
		for(int i=0 ; i<addInfoNodes.getLength() ; i++) {
			// The map is created on the first entry only, so getAdditionalInfo returns null, not
			// an empty map, when there is no additionalInfo element. The LinkedHashMap keeps
			// document order; a repeated info name overwrites the earlier value but keeps its
			// first position.
			if(m_additionalInfo == null) m_additionalInfo = new LinkedHashMap<String,String>();
			String infoName = getStringValue((Element)addInfoNodes.item(i), "name");
			String infoValue = getStringValue((Element)addInfoNodes.item(i), "value");
			m_additionalInfo.put(infoName, infoValue);
		}
		m_type = type.getItemType();
	}
	
	/**
	 * Reads the status form of the element: name, type, user, pending and the two flags, while
	 * description and additional info stay null.
	 */
	public CMComponentProperties (Element modifiedComponent) {

		m_name = getStringValue(modifiedComponent, MC_NAME);
		m_type = getStringValue(modifiedComponent, MC_TYPE);
		m_user = getStringValue(modifiedComponent, MC_USER);
		m_isCreatedOrCheckedIn = getBoolValue(modifiedComponent, MC_ISCORC);
		isCheckedOut = getBoolValue(modifiedComponent, MC_IS_CO);
		m_pending = getStringValue(modifiedComponent, MC_PENDING);
		
	}
	
	/**
	 * Boolean.parseBoolean yields true only for the text "true" in any letter case, so a missing
	 * tag, an empty tag or "yes" all give false.
	 */
	private boolean getBoolValue(Element modifiedComponent, String name) {
		String sData = getStringValue(modifiedComponent, name);
		return Boolean.parseBoolean(sData);
	}
	
	/**
	 * getElementsByTagName searches all descendants in document order, so the first matching tag
	 * anywhere below the element wins, even a nested one. Only the first child node's value is
	 * returned, and the result is null when the tag is missing or has no children; DOM also gives
	 * a null value when that child is an element.
	 */
	private String getStringValue(Element modifiedComponent, String name) {
		Node eData = modifiedComponent.getElementsByTagName(name).item(0);
		if ( eData != null ) eData = eData.getFirstChild();
		if ( eData != null ) return eData.getNodeValue();
		return null;
	}
	
	public String getName() {
		return m_name;
	}
	
	public String getType() {
		return m_type;
	}
	
	public String getDescription() {
		return m_description;
	}
	
	public Map<String, String> getAdditionalInfo() {
		return m_additionalInfo;
	}
	
	public String getUser() {
		return m_user;
	}
	
	public String getPending() {
		return m_pending;
	}

	public void setPending(String pending) {
		m_pending = pending;
	}
	public boolean isCreatedOrCheckedIn () {
		return m_isCreatedOrCheckedIn;
	}
	
	public boolean isCheckedOut () {
		return isCheckedOut;
	}
	
	public int getLineNumber() {
		return m_lineNumber;
	}
	
	/**
	 * Joins the entries in map order as "key: value", separated by ", ", and a null key drops the
	 * "key: " part. For example, {a=1, null=2} gives "a: 1, 2", and a null map gives "". A null
	 * value is appended as the text "null" by string concatenation.
	 */
	public String getAdditionalInfoText() {
		String text = "";
		if (m_additionalInfo != null) {
			for(Map.Entry<String, String> e : m_additionalInfo.entrySet()) {
				if(! text.isEmpty() ) text += ", ";
				if(e.getKey() != null) text += e.getKey() + ": ";
				text += e.getValue();
			}
		}
		return text;
	}

	/**
	 * Parses the component file and extracts its name and type from the xml.
	 * 
	 * @param componentFile the component file
	 * @throws Exception if the file is null or cannot be parsed
	 */
	public CMComponentProperties ( IFile componentFile ) throws Exception {
		
		try {
			Document documentTDE = getXMLBuilder().parse(componentFile.getContents(true));
			Element eTDE = documentTDE.getDocumentElement();
			NodeList nlTDERoot = eTDE.getChildNodes();
			for ( int i=0; i<nlTDERoot.getLength(); ++i ) {
				// Only element children of the root are read; text and other nodes are skipped.
				if ( nlTDERoot.item(i).getNodeType() != Node.ELEMENT_NODE )
					continue;
				Element eRootTag = (Element)nlTDERoot.item(i);
				String sRootTagName = eRootTag.getNodeName();
				
				// Fill name only earlier value is not set
				if ( m_name == null ) {
					// Both fields start null in this constructor, so the first name tag wins. An
					// empty tag gives "" instead of null, which also counts as set for the stop
					// test below.
					if ( MC_NAME.equals(sRootTagName) ) {
						if ( eRootTag.getFirstChild() != null )
							m_name = eRootTag.getFirstChild().getNodeValue();
						else
							m_name = "";
					}
				}
				
				// Fill type only earlier value is not set
				if ( m_type == null ) {
					if ( MC_TYPE.equals(sRootTagName) ) {		
						if ( eRootTag.getFirstChild() != null )
							m_type = eRootTag.getFirstChild().getNodeValue();
						else
							m_type = "";
					}
				}
				
				// Stop if both name and type is set
				if ( m_type != null && m_name != null )
					break;
			}
		}
		catch (Exception e) {
			// Any failure, including the NullPointerException thrown by getContents on a null file
			// or a parse error, is turned into a new Exception that carries only a message naming
			// the file.
			if ( componentFile == null )
				throw new Exception( "Cannot parse 'null' file" );
			else
				throw new Exception("Error parsing component file '" + componentFile.getName() + "'");
		}
	}
	

	/**
	 * Built once on first use and shared by every instance; if factory configuration throws, the
	 * field stays null and the next call tries again.
	 */
	private static DocumentBuilder m_documentBuilder = null;
    /**
     * @return DocumentBuilder
     */
    private static DocumentBuilder getXMLBuilder() {
        if (m_documentBuilder == null) {
            DocumentBuilderFactory domFactory =
                DocumentBuilderFactory.newInstance();
            // Comments are dropped and adjacent text and CDATA nodes are not merged, so
            // getFirstChild may return only part of a tag's text.
            domFactory.setCoalescing(false);
            domFactory.setIgnoringComments(true);
            domFactory.setExpandEntityReferences(false);
            try {
                // do not resolve external entities or DTDs
                domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                m_documentBuilder = domFactory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                // ignore
            }
        }
        return m_documentBuilder;
    }
}
