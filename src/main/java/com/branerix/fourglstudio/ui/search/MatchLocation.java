package com.branerix.fourglstudio.ui.search;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.search.ui.text.Match;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents the location of an individual match in the search result.
 * It contains the TAB where the match is located. For the Source Tab it also keeps a reference to the LineElement,
 * the location within the line and the length of the match.
 * It also contains references to the name, xmlPath and action details.
 *
 */
@SuppressWarnings("restriction")
public class MatchLocation {
	static final String LOCATION= "Location"; //$NON-NLS-1$
	public static final String TAB_SOURCE= "Source"; //$NON-NLS-1$
	public static final String TAB_OVERVIEW= "Overview"; //$NON-NLS-1$
	public static final String TAB_FORMCOMMAND= "FormCommand"; //$NON-NLS-1$
	public static final String TAB_FIELDS= "Fields"; //$NON-NLS-1$
	public static final String TAB_USERINTERFACE= "UserInterface"; //$NON-NLS-1$
	public static final String TAB_ACTIONS= "Actions"; //$NON-NLS-1$
	public static final String TAB_MENU= "Menu"; //$NON-NLS-1$
	public static final String TAB_MAINTABLE= "MainTable"; //$NON-NLS-1$
	public static final String TAB_LAYOUTS= "Layouts"; //$NON-NLS-1$
	static final String DETAIL_LINE= "Line"; //$NON-NLS-1$
	static final String DETAIL_LINE_NR= "LineNr"; //$NON-NLS-1$
	static final String DETAIL_NAME= "name"; //$NON-NLS-1$
	static final String XML_PATH= "xmlPath"; //$NON-NLS-1$
	static final String XML_ACTION= "action"; //$NON-NLS-1$

	private IFile file;
	private ApplicationSearchResult searchResult;
	private String tabName;
	private LineElement lineElement;
	/**
	 * -1 marks an unknown offset or length. Both stay -1 when parsing yields no line element or no
	 * match.
	 */
	private int inLineOffset= -1, matchLength= -1;
	private String detailName;
	private String xmlPath;
	private String xmlAction;

	/**
	 * Constructor
	 * @param file the file the location refers to
	 * @param searchResult the search result the location information belong to.
	 * @param locationNode the node representing the location entry
	 */
	public MatchLocation(IFile file, ApplicationSearchResult searchResult, Node locationNode) {
		assert locationNode != null;
		this.file= file;
		this.searchResult= searchResult;
		parseNode(locationNode);
	}
	
	/**
	 * Constructor
	 * @param lineElement the element representing the selected line
	 * @param inLineOffset the location inside the line
	 * @param matchLength the length of the match
	 */
	public MatchLocation(LineElement lineElement, int inLineOffset, int matchLength) {
		this.lineElement= lineElement;
		this.inLineOffset= inLineOffset;
		this.matchLength= matchLength;
		this.tabName= TAB_SOURCE;
		// File and search result both come from the line element, so it must not be null.
		this.file = lineElement.getParent();

		this.searchResult= lineElement.getSearchResult();
	}


	/*
	 * node cannot be null!
	 */
	private void parseNode(Node locationNode) {
		if (LOCATION.equals(locationNode.getNodeName())) { 
			// Only the first child of the Location node is taken as the tab. If it is a text node,
			// such as whitespace before the element, nothing is parsed and tabName stays null.
			Node tabNode= locationNode.getFirstChild();
			if (tabNode instanceof Element) {
				tabName= tabNode.getNodeName(); 
				String lineNrAttr= ""; //$NON-NLS-1$
				String line= ""; //$NON-NLS-1$

				NodeList childNodes= tabNode.getChildNodes();
				for (int i= 0; i < childNodes.getLength(); i++) {
					Node childNode= childNodes.item(i);
					String nodeName= childNode.getNodeName();
					// Each detail is read from its first child's value. Elements without content,
					// or whose first child has no value, are ignored and their fields stay null.
					if (childNode.getFirstChild() != null) {
						String nodeValue= childNode.getFirstChild().getNodeValue();
						if (nodeValue != null) {
							if (DETAIL_LINE.equals(nodeName)) { 
								// Line is kept untrimmed so that offsets found by the matcher
								// refer to positions in the stored line text.
								line= nodeValue; 
							} else if (DETAIL_LINE_NR.equals(nodeName)) { 
								lineNrAttr= nodeValue; 
							} else if (DETAIL_NAME.equals(nodeName)) { 
								detailName= nodeValue.trim(); 
							} else if (XML_PATH.equals(nodeName)) { 
								xmlPath= nodeValue.trim(); 
							} else if (XML_ACTION.equals(nodeName)) { 
								xmlAction= nodeValue.trim(); 
							}
						}
					}
				}
				try {
					// A missing LineNr leaves the empty default, and a value with surrounding
					// blanks is not trimmed. Both throw here and leave lineElement null, so
					// getOffset returns -1.
					int lineNr= Integer.valueOf(lineNrAttr).intValue();
					lineElement= new LineElement(file, lineNr, line, searchResult);

					// Assumes the result's query is an ApplicationSearchQuery; any other query
					// type throws ClassCastException.
					Pattern searchPattern= ((ApplicationSearchQuery) searchResult.getQuery()).getSearchPattern();
					Matcher matcher= searchPattern.matcher(line);
					// Only the first occurrence in the line is recorded. For example, pattern "ab"
					// on "xxabyab" gives offset 2 and length 2. With no occurrence, both values
					// stay -1.
					if (matcher.find()) {
						inLineOffset= matcher.start();
						matchLength= matcher.end() - matcher.start();
					}
				} catch (NumberFormatException e) {
					// unable to convert line number
				}
			}
		}
	}

	/**
	 * @return Returns the line element if the tab corresponds to a Source Tab.
	 */
	public LineElement getLineElement() {
		return lineElement;
	}
	
	/**
	 * @return Returns the name of the tab
	 */
	public String getTabName() {
		return tabName;
	}
	
	/**
	 * @return Returns if this location represents a Source Tab
	 */
	public boolean inSourceTab() {
		return TAB_SOURCE.equals(tabName);
	}	

	/**
	 * @return Returns the detail name to reference. name element in the detail element.
	 */
	public String getDetailName() {
		return detailName;
	}	
	
	/**
	 * @return Returns the detail xmlPath to reference. xmlPath element in the detail element.
	 */
	public String getxmlPath() {
		return xmlPath;
	}

	/**
	 * @return Returns the detail xmlAction to reference. action element in the detail element.
	 */
	public String getxmlAction() {
		return xmlAction;
	}	

	/**
	 * @return Returns the offset of the match in the line.
	 */
	public int getInLineOffset() {
		return inLineOffset;
	}

	/**
	 * @return Returns the match length.
	 */
	public int getMatchLength() {
		return matchLength;
	}
	/**
	 * @return Returns the file.
	 */
	public IFile getFile() {
		return file;
	}


	/**
	 * @param file The file to set.
	 */
	public void setFile(IFile file) {
		this.file = file;
		// Keeps the line element pointing at the same file as this location.
		if (lineElement != null) {
			lineElement.setFile(file);
		}
	}	
	
	/**
	 * @return Returns the searchResult.
	 */
	public ApplicationSearchResult getSearchResult() {
		return searchResult;
	}
	/**
	 * Returns the number of matches for this match location
	 * @return Returns the number of matches
	 */
	public int getNumberOfMatches() {
		int count= 0;
		Match[] matches= searchResult.getMatches(file);
		for (int j= 0; j < matches.length; j++) {
			ApplicationComponentMatch curr= (ApplicationComponentMatch) matches[j];
			// Compares by identity, not equals, so only matches holding this very instance are
			// counted.
			if (curr.getLocation() == this) {
				count++;
			}
		}
		return count;
	}	
	
	/**
	 * Returns the matches for this location
	 * @return Returns the matches
	 */
	public ApplicationComponentMatch[] getMatches() {
		ArrayList<ApplicationComponentMatch> res= new ArrayList<ApplicationComponentMatch>();
		Match[] matches= searchResult.getMatches(file);
		for (int j= 0; j < matches.length; j++) {
			ApplicationComponentMatch curr= (ApplicationComponentMatch) matches[j];
			if (curr.getLocation() == this) {
				res.add(curr);
			}
		}
		return res.toArray(new ApplicationComponentMatch[0]);
	}		
	
	/**
	 * Returns the character offset of this match within the file.
	 * @return Returns the offset
	 */
	public int getOffset() {
		if (lineElement != null) {
			return lineElement.getOffset();
		}
		return -1;
	}

	/**
	 * Returns the type of the search.
	 * @return Returns the type of the file search.
	 */
	public ApplicationSearchType getSearchType() {
		return ((ApplicationSearchQuery) searchResult.getQuery()).getSearchType();
	}
	
	/**
	 * Returns the string of the search.
	 * @return Returns the search string.
	 */
	public String getSearchString() {
		return ((ApplicationSearchQuery) searchResult.getQuery()).getSearchString();		
	}
}
