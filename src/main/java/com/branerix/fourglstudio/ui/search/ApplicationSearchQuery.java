/*
 * Runs an Eclipse search by sending XML requests to a remote repository through a BDE manager and
 * turning the replies into matches on workspace files. run clears the old matches, startSearch
 * sends a StartSearch request and keeps the returned search id, and readResults polls
 * RetrieveSearchResults until the server reports that it has finished. Each searchResult element
 * in a poll is resolved to a file and added to fResult. A CancelSearch request then closes the
 * server search, whether the user cancelled, the hit limit was reached or the search ended
 * normally. The progress fields written by retrieveSearch are read by readResults between polls.
 */
package com.branerix.fourglstudio.ui.search;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ProjectProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.search.internal.core.text.PatternConstructor;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.ISearchResult;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ApplicationSearchQuery implements ISearchQuery {

	// Main search string for the search
	private final String fSearchText;
	
	// Flag for case sensitive searches
	private final boolean fIsCaseSensitive;
	
	/**
	 * Sent to the server only for script searches; other search types always send "no".
	 */
	private final boolean includeExpired;
	
	private final boolean excludeComments;
	
	/**
	 * Used as the name of the workspace project in which hit files are resolved.
	 */
	private final String activity;
	
	/**
	 * Upper bound of the component range; when it is empty, no range element is sent, even if
	 * fromComp is set.
	 */
	private final String toComp;
	
	private final String fromComp;
	
	private final ApplicationSearchType searchType;
	
	/**
	 * Server-side id of the running search, or "0" after a failed start.
	 */
	private String searchProcessNumber;
	/**
	 * These four hold the values from the last poll response, or "" when the response has no such
	 * tag.
	 */
	private String progress;
	private String progressInfo;
	private String searchFinished;
	private String dataReadyToBeRead;
	private String cancelReason = "";
	/**
	 * Limit on the hit count summed over all polls; reaching it stops polling.
	 */
	private int maxHits = 50000;
	
	/**
	 * Both lists are replaced by the constructor's arguments and read again on every run.
	 */
	List<String> packageList = new ArrayList<String>();
	List<String> componentTypeList = new ArrayList<String>();
	
	private ApplicationSearchResult fResult;
	public IProject m_project;

	/** Why the last start of the search failed. */
	private String startError = "";
	
	/**
	 * Fills the request template: single placeholders are filled with replace, and repeatable ones
	 * get one addNode call per value. execute calls finishTemplate first, which calls remove on
	 * the four repeatable placeholders, so every add and set call must come before execute.
	 */
	public class StartSearch extends SearchRequest {
		private static final String METHOD = "StartSearch";
		private static final String OWTEMPLATE = "@<FglStudio>" +
			"<pattern>%pattern</pattern>" +
			"<searchPackages>%packageCode</searchPackages>%searchRange<searchSelection>%compType</searchSelection>%searchComponentType" +
			"<searchOptions>" +
			"<Expired>%expired</Expired>" +
			"<MatchCase>%matchcase</MatchCase>" +
			"<ExcludeComments>%excludeComments</ExcludeComments>" +
			"</searchOptions>" +
			"</FglStudio>";
		
		private static final String PATTERN = "%pattern";
		private static final String PACKAGECODE = "%packageCode";
		private static final String SEARCHRANGE = "%searchRange";
		private static final String COMPTYPE = "%compType";
		private static final String EXPIRED = "%expired";
		private static final String MATCHCASE = "%matchcase";
		private static final String EXCLUDECOMMENTS = "%excludeComments";
		private static final String SEARCHTYPE = "%searchComponentType";
		
		public StartSearch() {
			super(OWTEMPLATE);
		}
		
		public void setSearchPattern(String pattern) {
			super.replace(PATTERN, pattern);
		}
		
		public void addPackageCode(String packageCode) {
			super.addNode(PACKAGECODE, "<packageCode>" + packageCode + "</packageCode>");
		}
		
		/**
		 * With fromValue "" and toValue "B", the inserted text is
		 * "<searchRange><from/><to>B</to></searchRange>".
		 */
		public void addSearchRange(String fromValue, String toValue) {
			if (toValue.isEmpty())
				return;
			String rangeValues;
			if (fromValue.isEmpty())
				rangeValues = "<searchRange><from/>";
			else
				rangeValues = "<searchRange><from>" + fromValue + "</from>";
			rangeValues = rangeValues.concat("<to>" + toValue + "</to></searchRange>");
			super.addNode(SEARCHRANGE, rangeValues);
		}
		
		public void addComponentType(String compType) {
			super.addNode(COMPTYPE, "<compType>" + compType + "</compType>");
		}
		
		/**
		 * Only added when the repository reports the matching capability (see startSearch).
		 */
		public void addSearchType(String type) {
			super.addNode(SEARCHTYPE, "<searchComponentType><searchComponent>" + type + "</searchComponent></searchComponentType>");
		}

		public void setExpired(boolean inlcudeExpired) {
			if (inlcudeExpired)
				super.replace(EXPIRED, "yes");
			else
				super.replace(EXPIRED, "no");
		}
		
		public void setMatchcase(boolean matchcase) {
			if (matchcase)
				super.replace(MATCHCASE, "yes");
			else
				super.replace(MATCHCASE, "no");
		}
		
		public void setExcludeComments(boolean excludeComments) {
			if (excludeComments)
				super.replace(EXCLUDECOMMENTS, "yes");
			else 
				super.replace(EXCLUDECOMMENTS, "no");
		}
		
		/**
		 * The template begins with "@", which substring(1) drops before it becomes the message.
		 */
		public void finishTemplate() {
			super.remove(PACKAGECODE);
			super.remove(SEARCHRANGE);
			super.remove(COMPTYPE);
			super.remove(SEARCHTYPE);
			super.setCompleteTDEMessage(template.substring(1));
		}
		
		public ResponseMessage execute() {
			finishTemplate();		
			super.addInputControllingAttribute(METHOD, "processingScope", "not_applicable");
			return super.executeBde("FglStudio", "StartSearch");
		}

	}
	
	/**
	 * Asks for the next batch of results and the progress state of one search id.
	 */
	public class RetrieveSearchResults extends SearchRequest {
		private static final String METHOD = "RetrieveSearchResults";
		private static final String OWTEMPLATE = "@<FglStudio>" +
			"<searchID>%searchID</searchID>" +
			"</FglStudio>";
		private static final String SEARCHID = "%searchID";
		
		public RetrieveSearchResults() {
			super(OWTEMPLATE);
		}
		
		public void setSearchID(String searchID) {
			super.replace(SEARCHID, searchID);
		}
		
		public void finishTemplate() {
			super.setCompleteTDEMessage(template.substring(1));
		}
		
		public ResponseMessage execute() {
			finishTemplate();
			super.addInputControllingAttribute(METHOD, "processingScope", "not_applicable");
			return super.executeBde("FglStudio", "RetrieveSearchResults");
		}
		
	}
	
	/**
	 * Ends the server-side search with the given id.
	 */
	public class CancelSearch extends SearchRequest {
		private static final String METHOD = "CancelSearch";
		private static final String OWTEMPLATE = "@<FglStudio>" +
			"<searchID>%searchID</searchID>" +
			"</FglStudio>";
		private static final String SEARCHID = "%searchID";
		
		public CancelSearch() {
			super(OWTEMPLATE);
		}
		
		public void setSearchID(String searchID) {
			super.replace(SEARCHID, searchID);
		}
		
		public void finishTemplate() {
			super.setCompleteTDEMessage(template.substring(1));
		}
		
		public ResponseMessage execute() {
			finishTemplate();
			super.addInputControllingAttribute(METHOD, "processingScope", "not_applicable");
			return super.executeBde("FglStudio", "CancelSearch");
		}
		
	}
	
	/**
	 * The two lists are stored by reference, so later changes to them by the caller affect the
	 * next run.
	 */
	public ApplicationSearchQuery(String searchText, 
			boolean isCaseSensitive,
			boolean includeExpired,
			boolean excludeComments,
			String activity, List<String> a_packageList,
			List<String> a_componentTypeList,
			String fromComp,
			String toComp,
			ApplicationSearchType searchType,
			IProject m_project) {
		
		fSearchText = searchText;
		fIsCaseSensitive = isCaseSensitive;
		this.includeExpired = includeExpired;
		this.excludeComments = excludeComments;
		this.activity = activity;
		this.packageList = a_packageList;
		this.componentTypeList = a_componentTypeList;
		this.m_project = m_project;
		this.toComp = toComp;
		this.fromComp = fromComp;
		this.searchType = searchType;
	}

	public boolean canRunInBackground() {
		return true;
	}

	public IStatus run(IProgressMonitor monitor) {

		// getSearchResult creates fResult lazily, and removeAll empties it so that a rerun does
		// not keep the matches of the previous run.
		monitor.setTaskName("Application Search");
		((AbstractTextSearchResult) getSearchResult()).removeAll();
		
		// getSearchResult above has already created fResult, which retrieveSearch adds matches to.
		// A failed start leaves the id as "0": there is nothing to poll, the search ends with why.
		searchProcessNumber = startSearch();
		if (searchProcessNumber.equals("0")) {
			return new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, "The application search could not be started: " + startError, null);
		}
		
		// readResults sends CancelSearch itself on user cancel or at the hit limit and then
		// returns false, so each started search gets one CancelSearch request. The status is OK in
		// all three cases.
		if (readResults(monitor)) {
			cancelSearch();
		}
		
		return Status.OK_STATUS;

	}
	
	/**
	 * Returns the search id from the reply, or "0" on any failure. An errMsg element is logged and
	 * rethrown so that the catch block stores its text in startError. A reply without a searchID
	 * fails the same way; startError then holds that exception's message, which may be null.
	 */
	private String startSearch() {
		String prNumber;
		Node node; 
		try {
			StartSearch search = new StartSearch();
			search.setSearchPattern(getSearchString());
			ProjectProperties projectProperties = new ProjectProperties(m_project);
			String bc_address = projectProperties.getDevelopmentTimeRepositoryAddress();
			BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bc_address);
			final Element cmContext = projectProperties.getActivityID();
			search.setBdeManager(bdeManager, cmContext);
			for (String pack : this.packageList) {
				search.addPackageCode(pack);
			}
			for (String type : this.componentTypeList) {
				search.addComponentType(type);
			}
			search.addSearchRange(fromComp, toComp);
			// Non-script searches send "no" for all three options, whatever the user chose.
			if (searchType == ApplicationSearchType.SCRIPT) {
				search.setExpired(this.includeExpired);
				search.setMatchcase(fIsCaseSensitive);
				search.setExcludeComments(this.excludeComments);
			} else {
				search.setExpired(false);
				search.setMatchcase(false);
				search.setExcludeComments(false);
			}
			// The capability is checked against the repository address, so older repositories get
			// the request without a search component type.
			if (FourglStudioCapabilities.Capability.supportsApplicationSearchIncludeMessQues.hasCapability(bc_address)) {
				search.addSearchType(searchType.getQueryType());
			}
			ResponseMessage rspMessage = search.execute();
			Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
			node = null;
			node = doc.getElementsByTagName("errMsg").item(0);
			if (node != null) {
				String error = node.getFirstChild().getNodeValue();
				IStatus is = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, error, null);
				FourglstudioUiPlugin.log(is);
				throw new RuntimeException(error);
			} else {
				prNumber = doc.getElementsByTagName("searchID").item(0).getFirstChild().getNodeValue();
				return prNumber;
			}
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, "Global search connection failed. ", e));
			startError = e.getMessage();
			return "0";
		}
	}
	
	/**
	 * Any failure, including an errMsg reply, is only logged; the caller is not told.
	 */
	private void cancelSearch() {
		Node node;
		try {
			CancelSearch search = new CancelSearch();
			search.setSearchID(searchProcessNumber);
			ProjectProperties projectProperties = new ProjectProperties(m_project);
			String bc_address = projectProperties.getDevelopmentTimeRepositoryAddress();
			BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bc_address);
			final Element cmContext = projectProperties.getActivityID();
			search.setBdeManager(bdeManager, cmContext);
			ResponseMessage rspMessage = search.execute();
			Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
			node = null;
			node = doc.getElementsByTagName("errMsg").item(0);
			if (node != null) {
				String error = node.getFirstChild().getNodeValue();
				IStatus is = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, error, null);
				FourglstudioUiPlugin.log(is);
				throw new RuntimeException(error);
			}
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, "Global search connection failed. ", e));
		}
	
	}
	
	/**
	 * Takes the hit count so far and returns the new total. The total counts child nodes of
	 * searchResults, within the cap, and not the matches added, since one searchResult can yield
	 * several matches or none.
	 */
	private int retrieveSearch(int numHitsTotal) {
		Node node;
		NodeList list;
		int numHits = 0;
		try {
			RetrieveSearchResults search = new RetrieveSearchResults();
			search.setSearchID(searchProcessNumber);
			ProjectProperties projectProperties = new ProjectProperties(m_project);
			String bc_address = projectProperties.getDevelopmentTimeRepositoryAddress();
			BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bc_address);
			final Element cmContext = projectProperties.getActivityID();
			search.setBdeManager(bdeManager, cmContext);
			ResponseMessage rspMessage = search.execute();
			Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
			node = null;
			node = doc.getElementsByTagName("errMsg").item(0);
			
			if (node != null) {
				String error = node.getFirstChild().getNodeValue();
				IStatus is = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, error, null);
				FourglstudioUiPlugin.log(is);
				throw new RuntimeException(error);
			} else {
				progress = getNodeValue(doc, "Progress");
				progressInfo = getNodeValue(doc, "ProgressInfo");
				searchFinished = getNodeValue(doc, "searchFinished");
				dataReadyToBeRead = getNodeValue(doc, "dataReadyToBeRead");
				
				// When there is no searchResults element, nothing is added and the total is
				// unchanged.
				list = doc.getElementsByTagName("searchResults");
				if (list.getLength() > 0) {
					Node root = list.item(0);
					NodeList children = root.getChildNodes();
					numHits = children.getLength();
					// Example: with maxHits 50000, a total of 49990 and 25 child nodes, only the
					// first 10 children are read and 50000 is returned.
					if (numHits > maxHits - numHitsTotal)
						numHits = maxHits - numHitsTotal;
					for (int i = 0; i < numHits; i++) {
						// An exception for one result, such as a non-numeric LineNr, skips only
						// that result.
						try { 
							if (children.item(i).getNodeName().equals("searchResult")) {
								NodeList resChildren = children.item(i).getChildNodes();
								String pack = "";
								String modu = "";
								String comp = "";
								String comT = "";
								String line = "";
								String numb = "";
								MatchLocation location = null;
								for (int j = 0; j < resChildren.getLength(); j++) {
									Node child = resChildren.item(j);
									String childName = child.getNodeName();
									String childValue = "";
									if (child.getFirstChild() != null) 
										childValue = child.getFirstChild().getNodeValue();
									// CompName is trimmed and CompType lower-cased because both
									// feed the folder, file name and type lookups below.
									if (childName.equals("Package")) 
										pack = childValue;
									else if (childName.equals("Module"))
										modu = childValue;
									else if (childName.equals("CompName"))
										comp = childValue.trim();
									else if (childName.equals("CompType"))
										comT = childValue.toLowerCase();
									else if (childName.equals("Line")) 
										line = childValue; 
									else if (childName.equals("LineNr")) 
										numb = childValue;
									else if (childName.equals("Location"))
										location = new MatchLocation(null, fResult, child);
									
								}
								IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(activity);
								FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(comT);
								String scriptTypeExt = FourglStudioFileExtensions.ScriptFileType.getExtensionFromType(comT);
								IFile file = null;
								if (project != null) {
									// For pack "P", comT "t", modu "M" and comp "C", this gives
									// folder P/t/M and file "PMC." plus the extension. The script
									// extension is used for script searches or when the location
									// reports the source tab; otherwise the component's item
									// extension is used.
									if (scriptTypeExt != null && (this.searchType == ApplicationSearchType.SCRIPT || (location != null && location.inSourceTab()))) {
										file = project.getFolder(pack).getFolder(comT).getFolder(modu).getFile(pack + modu + comp + "." + scriptTypeExt);
									} else if (compType != null) {
										file = project.getFolder(pack).getFolder(comT).getFolder(modu).getFile(pack + modu + comp + "." + compType.getItemExtension());
									}
								}

								// A result whose type matches no known extension gets no file and
								// is dropped.
								if (file != null) {
									// When the location has a line element, the pattern is run
									// over its contents, giving one match per occurrence;
									// otherwise the whole location is a single match.
									if (location != null) {
										location.setFile(file);
										LineElement lineElement = location.getLineElement();
										if (lineElement != null) {
											CharSequence content = lineElement.getContents();
											Matcher matcher= getSearchPattern().matcher(content);
											while(matcher.find()) {
												MatchLocation loc= new MatchLocation(lineElement, matcher.start(), matcher.end() - matcher.start());
												fResult.addMatch(new ApplicationComponentMatch(file, loc));
											}
										} else {
											fResult.addMatch(new ApplicationComponentMatch(file, location));
										}
									} else {
										// A positive line number gives one match per occurrence of
										// the pattern in the Line text. Tabs are swapped for
										// spaces of the same length, so the offsets found in the
										// original text still fit the displayed text. When there
										// is no occurrence, an empty array is added. A line number
										// of 0 or less gives a match for the whole file.
										int lineNumber = Integer.valueOf(numb);
										if (lineNumber > 0) {
											List<Match> matches = new ArrayList<Match>();
										    Pattern pattern= getSearchPattern();
	
										    CharSequence content = line;
										    Matcher matcher= pattern.matcher(content);
										    LineElement lineElement = new LineElement(file, lineNumber, line.replace('\t', ' '), fResult);
										    while(matcher.find()) {
												MatchLocation loc= new MatchLocation(lineElement, matcher.start(), matcher.end() - matcher.start());
												matches.add(new ApplicationComponentMatch(file, loc));
										    }
											fResult.addMatches(matches.toArray(new Match[matches.size()]));
										} else {
											fResult.addMatch(new ApplicationComponentMatch(file));
										}
									}
								}
							}
						} catch (Exception e) {
							//Could not add node.
						}
					}
				}
			}
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, "Global search connection failed. ", e));
			// A failed poll is treated as "no data yet", so readResults waits before trying again.
			// searchFinished keeps its old value, so the loop goes on.
			dataReadyToBeRead = "no";
		}
		return numHits + numHitsTotal;
	}
	
	/**
	 * Gives the text of the first element with that tag, or "" when the element or its child is
	 * missing.
	 */
	private String getNodeValue(Document doc, String nodeName) {
		Node n1 = doc.getElementsByTagName(nodeName).item(0);
		if (n1 != null) {
			n1 = n1.getFirstChild();
			if (n1 != null) {
				return n1.getNodeValue();
			}
		}
		return "";
	}
	
	/**
	 * Returns true when the server ended the search and false on user cancel or at the hit limit.
	 * The loop runs only while searchFinished is exactly "no", so any other value, including ""
	 * for a missing tag, ends it.
	 */
	private boolean readResults(IProgressMonitor monitor) {
		int numHits = 0;
		monitor.beginTask("Searching", 100);
		int lstProgr = 0;
		monitor.worked(0);
		int progr;
		searchFinished = "no";
		setCancelReason("");
		
		while (searchFinished.equals("no")) {
			numHits = retrieveSearch(numHits);
			try {
				// Progress is treated as a running percentage: readings of 30 then 45 call
				// worked(30) then worked(15), and a non-numeric reading adds 0.
				progr = Integer.valueOf(progress);
			} catch (NumberFormatException e) {
				progr = lstProgr;
			}
			monitor.worked(progr - lstProgr);
			monitor.setTaskName(progressInfo);
			lstProgr = progr;
			if (monitor.isCanceled() || numHits >= maxHits) {
				cancelSearch();
				if (numHits >= maxHits)
					setCancelReason("(Maximun number of hits reached)");
				else
					setCancelReason("(Cancelled)");
				return false;
			} else {
				// Polls again at once when the server says data is ready, and otherwise waits two
				// seconds. An interrupted wait is ignored.
				if (dataReadyToBeRead.equals("no")) {
					// Wait before polling the server again
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
					}
				}
			}
		}
		return true;
	}
	
	public String getLabel() {
		return "Application Search";
	}

	public String getSearchString() {
		return fSearchText;
	}
	
	/**
	 * Example: SCRIPT, "foo" and 1 give "Script search for expression 'foo' - found 1 match".
	 */
	public String getResultLabel(int nMatches) {
		StringBuilder result = new StringBuilder();
		
		switch (searchType) {
		case SCRIPT:
			result.append("Script search for expression ");
			break;
		case WHERE_USED_MESSAGE:
			result.append("Where Used Message ");
			break;
		case WHERE_USED_QUESTION:
			result.append("Where Used Question ");
			break;
		default:
			// do nothing
			break;
		}
		result.append("'").append(getSearchString()).append("'");
		result.append(" - found ").append(nMatches);
		if (nMatches == 1)
			result.append(" match");
		else
			result.append(" matches");
		
		return result.toString();
	}

	public ApplicationSearchType getSearchType() {
		return searchType;
	}

	/**
	 * Builds a new Pattern on each call from the search text and fIsCaseSensitive, whatever the
	 * search type. It only locates the highlighted ranges inside each hit line.
	 */
	protected Pattern getSearchPattern() {
		return PatternConstructor.createPattern(fSearchText, fIsCaseSensitive, false);
	}

	public boolean isCaseSensitive() {
		return fIsCaseSensitive;
	}

	public boolean canRerun() {
		return true;
	}

	/**
	 * run depends on this creating fResult before any result is read.
	 */
	public ISearchResult getSearchResult() {
		if (fResult == null) {
			fResult= new ApplicationSearchResult(this); 
		}
		return fResult;
	}
	
	public String getCancelReason() {
		return cancelReason;
	}
	
	/**
	 * readResults resets this to "" at the start and sets it when it stops early.
	 */
	public void setCancelReason(String a_cancelReason) {
		cancelReason = a_cancelReason;
	}

}
