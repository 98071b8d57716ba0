/*
 * Loads the standard-function help catalog once, when the class is initialized, from
 * functionlist.xml in the help plugin's bundle, into a static map keyed by function name, and
 * answers editor lookups against that map. The lookups are case-insensitive prefix searches for
 * content assist, proposal and hover text built by FunctionInfo, and opening a function's HTML
 * help page. If reading or parsing fails, the error is logged and the map stays null.
 * getFunctionInfo and getAllFunctionsWith check for a null map, while the other lookups use it
 * directly.
 */
package com.branerix.fourglstudio.help;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HelpInfo {

	/**
	 * Keyed by the exact text of each entry's Name element, so lookups by key are case-sensitive
	 * and only the prefix searches ignore case.
	 */
	private static HashMap<String,FunctionInfo> m_functions = null;

	private static final String 
	NAME             = "Name",
	SCRIPT_TYPE      = "ScriptType",
	SYNTAX           = "Syntax",
	DESCRIPTION      = "Description",
	HELP_ID          = "HelpID",
	DEPRECATED_YES   = "yes";

	public static final String DEPRECATED = "Deprecated";

	//static read of the functionlist.xml to populate the functionslist to save all further functionlist refreshing
	//build the info for the functions into internal functionlist
	static {
		try {
			IPath iPath = new Path("help/index");
			// The path is relative to the bundle root: help/index/functionlist.xml, opened with no
			// variable substitution in the path (the false argument).
			IPath file = iPath.append("functionlist.xml"); 
			InputStream inPutStream = FileLocator.openStream(FourglstudioHelpPlugin.getDefault().getBundle(), file, false);
			
            DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
            domFactory.setIgnoringComments(true);
            domFactory.setIgnoringElementContentWhitespace(true);
            domFactory.setValidating(false);
            // do not resolve external entities
            domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            domFactory.setXIncludeAware(false);
            domFactory.setExpandEntityReferences(false);
            
        	DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
        	Document doc = domBuilder.parse(inPutStream);
        	inPutStream.close();

        	// create main function list of a length ~ the number of functions
            m_functions = new HashMap<String,FunctionInfo>(1200);
            
        	Element docElem = doc.getDocumentElement();
        	NodeList nl = docElem.getChildNodes();
            // Only direct children of the root element are treated as function entries.
            m_functions = buildFunctionInfoList(nl);
        }
		catch (Exception e) {
			FourglstudioHelpPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.help", IStatus.OK, e.getMessage(), e));
		}
	}

	/**
	 * Each element child is one function, and its Name, ScriptType, Syntax, Description and HelpID
	 * are the first descendant elements with those tags. Entries lacking any of the first four are
	 * skipped, while HelpID is optional. A repeated name overwrites the earlier entry. Any
	 * exception discards the whole list and returns null after logging.
	 */
	public static HashMap <String,FunctionInfo> buildFunctionInfoList(final NodeList nl) {
		try {
			HashMap<String,FunctionInfo> lfunctions = new HashMap<String,FunctionInfo>(200);
			for(int i=0; i < nl.getLength(); i++)
			{
				Node n =  nl.item(i);
				if (n instanceof Element) {
					Element eFunction = (Element) nl.item(i);
					Element eName = (Element) eFunction.getElementsByTagName(NAME).item(0);
					Element eType = (Element) eFunction.getElementsByTagName(SCRIPT_TYPE).item(0);
					Element eSyntax = (Element) eFunction.getElementsByTagName(SYNTAX).item(0);
					Element eDescr = (Element) eFunction.getElementsByTagName(DESCRIPTION).item(0);
					Element eHelpId = (Element) eFunction.getElementsByTagName(HELP_ID).item(0);
					boolean depricated = false;
					// getAttribute yields an empty string when the attribute is absent, so only
					// the exact, case-sensitive value "yes" marks the entry deprecated.
					if ( eFunction.getAttribute(DEPRECATED).equals(DEPRECATED_YES) ) 
						depricated = true;

					if(eName != null && eType != null && eSyntax != null && eDescr != null) {
						// An empty Name element has no first child, so this throws, and the catch
						// below returns null for the whole catalog.
						String sFunctionName = eName.getFirstChild().getNodeValue();
						FunctionInfo functionInfo = new FunctionInfo(sFunctionName);
						functionInfo.m_depricated = depricated;
						// Empty Syntax, ScriptType or Description elements leave the field unset,
						// so FunctionInfo's getters fall back to "" (or "all" for the type).
						if (eSyntax.getFirstChild() != null)
							functionInfo.setSyntax(eSyntax.getFirstChild().getNodeValue());
						if (eType.getFirstChild() != null)
							functionInfo.setType(eType.getFirstChild().getNodeValue());
						if (eDescr.getFirstChild() != null)
							functionInfo.setDescription(eDescr.getFirstChild().getNodeValue());
						if (eHelpId != null && eHelpId.getFirstChild() != null)
							functionInfo.setHelpID(eHelpId.getFirstChild().getNodeValue());
						lfunctions.put(sFunctionName, functionInfo);  
					}
				}
			}
			return lfunctions;
		}
		catch (Exception e) {
			FourglstudioHelpPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.help", IStatus.OK, e.getMessage(), e));
			return null;
		}
	}

	//returns all functions starting with entered part of key
	public static String[] getAllFunctionsStartingWith (String partOfKey) {
		// Matches are returned in HashMap iteration order, not sorted. An empty prefix matches
		// every name.
		Vector<String> vResult = new Vector<String>();
		Iterator functions = m_functions.keySet().iterator();

		while ( functions.hasNext() ) {
			String sFunction = (String) functions.next();
			if (sFunction.toLowerCase().startsWith(partOfKey.toLowerCase()))
			{    	
				vResult.add(sFunction);
			}
		}

		String[] reply = new String[vResult.size()];
		vResult.copyInto(reply);

		return reply;
	}

	public static String getProposalInfo(String search)
	{
		// Exact-case lookup. Null means the name is not in the catalog, and the caller falls back
		// to its own handling.
		FunctionInfo functionInfo = m_functions.get(search);
		if (functionInfo == null)
		{
			return null;
		}
		return functionInfo.getProposalText();
	}

	public static String getProposalReplaceText(String search)
	{
		FunctionInfo functionInfo = m_functions.get(search);
		if (functionInfo == null)
		{
			return null;
		}
		return functionInfo.getProposalReplaceText();
	}

	/**
	 * Returns the help entry of a standard function.
	 * 
	 * @param functionName the name of the function
	 * @return the entry, or null when the name is no standard function
	 */
	public static FunctionInfo getFunctionInfo(String functionName)
	{
		if (m_functions == null || functionName == null)
		{
			return null;
		}
		return m_functions.get(functionName);
	}

	public static boolean isStandardFunction(String selectedText)
	{
		FunctionInfo functionInfo = m_functions.get(selectedText);
		if (functionInfo == null)
		{
			return false;
		}
		return true;
	}
	
	public static String getHoverInfo(String selectedText)
	{
		try {
			// Exceptions while building the hover HTML are swallowed, so a failure shows as no
			// hover rather than an error.
			FunctionInfo functionInfo = m_functions.get(selectedText);
			if (functionInfo == null)
			{
				return null;
			}
			return functionInfo.getHoverText();
		}
		catch (Exception e) {
			return null;
		}
	}
 	
	public static void displayHelp(String selectedText)
	{
		try {
			FunctionInfo functionInfo = m_functions.get(selectedText);
			if (functionInfo == null)
			{
				return;
			}
			String sID = functionInfo.getHelpID();
			// Drops the first 11 characters of the help ID and uses the rest as the page name. For
			// example, an ID of 11 characters followed by "abs" opens .../progguide/abs.htm. A
			// shorter ID throws here and the catch silently shows nothing.
			sID = sID.substring(11);
			sID = "/com.branerix.fourglstudio.help/help/html/progguide/" + sID + ".htm";
	        IWorkbench wb = PlatformUI.getWorkbench();
	        IWorkbenchHelpSystem hs = wb.getHelpSystem();
	        // The resource path begins with the plugin id, as the workbench help system expects
	        // for a bundled HTML page.
	        hs.displayHelpResource(sID);
		}
		catch (Exception e) {
		}
	}

	//returns all functions starting with the entered part of key, based on the supplied map of functions
	public static FunctionInfo[] getAllFunctionsWith (HashMap<String,FunctionInfo> afunctions, String partOfKey) {

		if (afunctions == null){ 
			return null;
		}

		Vector<FunctionInfo> vResult = new Vector<FunctionInfo> ();
		Iterator functions = afunctions.keySet().iterator();

		while ( functions.hasNext() ) {
			String sFunction = (String) functions.next();
			if (sFunction.toLowerCase().startsWith(partOfKey.toLowerCase()))
			{    	
				vResult.add( afunctions.get(sFunction));
			}
		}
		return getFunctionArrayFromList(vResult);

	}

	/**
	 * Searches the static catalog, and returns null when it failed to load.
	 */
	public static FunctionInfo[] getAllFunctionsWith (String partOfKey) {
		return getAllFunctionsWith ( m_functions, partOfKey );
	}

	/**
	 * Copies the entries to an array in the order they were collected.
	 */
	private static FunctionInfo[] getFunctionArrayFromList(Vector<FunctionInfo> list) {
		FunctionInfo[] aResultArray = new FunctionInfo[list.size()];
		int i=0;
		for (FunctionInfo info: list ) {
			aResultArray[i] = info;
			i++;
		}
		return aResultArray;
	}
}
