/*
 * Turns the response message of a 4GL compile into a root file name, an array of error and warning
 * entries, and summary counts. The constructor runs the whole parse at once, so every getter only
 * reads fields filled at construction time. Parsing looks at the first compileResult element of
 * the response data area and builds one entry per warning or error child. It reads counts from a
 * summary child and echoes any bicCommand text to the console through the proxy plugin.
 */
package com.branerix.fourglstudio.proxy.build.response;

import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*************************************************************************************************************************
 * 
 * DESCRIPTION:	Parse the compile response of 4gl compilation to errors, warnings and summary fields 
 * 
 ************************************************************************************************************************/
public class CompileResponse {
	private static final String		COMPILE_RESULT_TAG					= "compileResult";
	private static final String     COMPILE_FILENAME                    = "rootFileName";
	private static final String     COMPILE_WARNING_TAG					= "warning";
	private static final String     COMPILE_ERROR_TAG					= "error";
	private static final String     COMPILE_SUMMARY_TAG					= "summary";
	private static final String     COMPILE_SUMMARY_WARNINGS_ATTR		= "numberOfWarnings";
	private static final String     COMPILE_SUMMARY_SUPPRESSED_WARNINGS_ATTR		= "numberOfSuppressedWarnings";
	private static final String     COMPILE_SUMMARY_ERRORS_ATTR			= "numberOfErrors";
	private static final String		COMPILE_BIC_COMMAND					= "bicCommand";

	
	/**********************************************************************************************************************
	 *
	 * Private members
	 * 
	 *********************************************************************************************************************/
	private ResponseMessage         m_response                          = null;
	
	private String                  rootFileName                        = null;
	/**
	 * Stays null when the response is null or faulted, has no compileResult element, or yields no
	 * entries, so callers must handle null rather than an empty array.
	 */
	private CompileResponseEntry[]  compileEntries                      = null;
	/**
	 * Counts come only from summary attributes, not from counting the entries, and stay 0 when the
	 * summary or the attribute is missing.
	 */
	private int                     numberOfErrors                      = 0;
	private int                     numberOfWarnings                    = 0;
	private int						numberOfSuppressedWarnings			= 0;

	
	/**********************************************************************************************************************
	 *
	 * Public members
	 * 
	 *********************************************************************************************************************/
	public CompileResponse(ResponseMessage response) {
		m_response = response;
		parseGenericResponse();
	}
	
	/****************************************************************************************************
	 * 
	 * Parse the generic response and divide into errors and warnings.  
	 * They get stored in the compileEntries array.
	 * 
	 ***************************************************************************************************/
	@SuppressWarnings("unchecked")
	private void parseGenericResponse() {
		// A null or faulted response skips parsing entirely, leaving a null file name, null
		// entries and zero counts.
		if ((m_response != null) && (!m_response.hasFault())) {
	        Document   dom          = m_response.getResponseMessageDataAreaAsDocument();
	        NodeList   list         = dom.getElementsByTagName(CompileResponse.COMPILE_RESULT_TAG);

	        // Only the first compileResult element is used; any later ones are ignored.
	        if (list.getLength() > 0) {
	            Node       root         = list.item(0);
	            NamedNodeMap   attr         = root.getAttributes();
	            
	            if (attr.getNamedItem(CompileResponse.COMPILE_FILENAME) != null) {
	            	setRootFileName(attr.getNamedItem(CompileResponse.COMPILE_FILENAME).getNodeValue());
	            }
	
	            // Each child is checked against every tag name in turn; a child matching none,
	            // such as whitespace text, adds nothing.
	            NodeList             children               = root.getChildNodes();
	            List<CompileResponseEntry> entries = new ArrayList<CompileResponseEntry>();
	            
	            for (int i = 0; i < children.getLength(); i++) {
	            	// Each child is handled inside its own try, so a failure on one child drops
	            	// only that child and the loop goes on. For example, a bicCommand element with
	            	// no text makes getFirstChild return null and throws here.
	            	try {
		            	CompileResponseEntry   entry = null;
		            	
		            	if (children.item(i).getNodeName().equals(CompileResponse.COMPILE_WARNING_TAG)) {
		            		
		            		// a warning without a message gets a placeholder text
		            		if (children.item(i).getFirstChild() == null)
	                        {
	                            // An empty warning element gets a CDATA child with placeholder
	                            // text before CompileResponseWarning is built, so that constructor
	                            // receives an element with a child node; this changes the response
	                            // DOM itself.
	                            Node cdataNode = dom.createCDATASection("No compiler message found; probably empty #pragma warning");
	                            children.item(i).appendChild(cdataNode);
	                        }
		            		entry = new CompileResponseWarning(children.item(i));
		            		
		            	}
		            	if (children.item(i).getNodeName().equals(CompileResponse.COMPILE_ERROR_TAG)) {
		            		entry = new CompileResponseError(children.item(i));
		            	}
		            	
		            	// entry is set only for warning or error children; summary and bicCommand
		            	// children are handled below and add no entry.
		            	if (entry != null) {
		            		entries.add(entry);
		            	}
		            	
		            	if (children.item(i).getNodeName().equals(CompileResponse.COMPILE_SUMMARY_TAG)) {
		            		// If several summary children appear, each call overwrites the counts
		            		// for the attributes it carries, so the last one wins per attribute.
		            		parseSummaryInformation(children.item(i));
		            	}
		            	
		            	if (children.item(i).getNodeName().equals(CompileResponse.COMPILE_BIC_COMMAND)) {
                            // The command text goes to the console at INFO without activating it;
                            // getDefault must already hold the plugin instance or this throws and
                            // the child is skipped.
                            FourglstudioProxyPlugin.getDefault().createConsoleMessage(children.item(i).getFirstChild().getNodeValue(),
    		            			 																    ConnectivityProxyPlugin.Severity.INFO,
    		            			 																    false);
                        }
	            	}
	            	catch (Exception e) {
	            		// some kind of error happened while constructing this compile entry.  We need to ignore this!
	            	}
	            }
	            
	            // Called even with an empty list, which leaves compileEntries null.
	            setCompileEntries(entries);
	        }
		}
	}

	/****************************************************************************************************
	 * 
	 * Parse the summary element of the resultset
	 * 
	 ***************************************************************************************************/
	private void parseSummaryInformation(Node summary) {
		NamedNodeMap   attr         = summary.getAttributes();
		
		// Attributes are read in the order errors, suppressed warnings, warnings. Integer.valueOf
		// throws NumberFormatException on non-numeric text, which reaches the catch in
		// parseGenericResponse and skips the remaining attributes of that summary. For example, a
		// bad error count leaves both warning counts at 0.
		if (attr.getNamedItem(CompileResponse.COMPILE_SUMMARY_ERRORS_ATTR) != null) {
        	setNumberOfErrors(attr.getNamedItem(CompileResponse.COMPILE_SUMMARY_ERRORS_ATTR).getNodeValue());
        }
		
		if (attr.getNamedItem(CompileResponse.COMPILE_SUMMARY_SUPPRESSED_WARNINGS_ATTR) != null) {
        	setNumberOfSuppressedWarnings(attr.getNamedItem(CompileResponse.COMPILE_SUMMARY_SUPPRESSED_WARNINGS_ATTR).getNodeValue());
        }
		
		if (attr.getNamedItem(CompileResponse.COMPILE_SUMMARY_WARNINGS_ATTR) != null) {
        	setNumberOfWarnings(attr.getNamedItem(CompileResponse.COMPILE_SUMMARY_WARNINGS_ATTR).getNodeValue());
        }
	}
	
	private void setRootFileName(String fileName) {
		this.rootFileName = fileName;
	}
	
	public String getRootFileName() {
		return rootFileName;
	}
	
	@SuppressWarnings("unchecked")
	private void setCompileEntries(List entries) {
		// Reset first so that a null or empty list yields null, not a zero-length array. Entries
		// are copied in list order, so errors and warnings keep their document order.
		compileEntries = null;
		if ((entries != null) && (entries.size() > 0)) {
			compileEntries = new CompileResponseEntry[entries.size()];
			for (int i = 0; i < entries.size(); i++) {
				compileEntries[i] = (CompileResponseEntry)entries.get(i);
			}
		}
	}
	
	public CompileResponseEntry[] getCompileEntries() {
		return compileEntries;
	}
	
	public int getNumberOfErrors() {
		return numberOfErrors;
	}
	
	private void setNumberOfErrors(String numberOfErrors) {
		this.numberOfErrors = Integer.valueOf(numberOfErrors).intValue();
	}
	 
	public int getNumberOfWarnings() {
		return numberOfWarnings;
	}
	
	private void setNumberOfWarnings(String numberOfWarnings) {
		this.numberOfWarnings = Integer.valueOf(numberOfWarnings).intValue();
	}
	
	/**
	 * Sum of the summary counts only; for example, 2 errors and 3 warnings give 5, and suppressed
	 * warnings are not included.
	 */
	public int getNumberOfProblems() {
		return getNumberOfErrors() + getNumberOfWarnings();
	}
	
	public int getNumberOfSuppressedWarnings() {
		return numberOfSuppressedWarnings;
	}
	
	private void setNumberOfSuppressedWarnings(String numberOfSuppressedWarnings) {
		this.numberOfSuppressedWarnings = Integer.valueOf(numberOfSuppressedWarnings).intValue();
	}
}
