/*
 * Reads every domain of the project's application once, on a daemon thread, and hands the result
 * to the cache as one map. run asks the backend runtime for an XML document of all domains and
 * turns each DR_Domain element into a FourglDomain with description, data type, segments and
 * enumeration values. The finished map is passed to setDomains. Failures are logged and leave the
 * cache's domain map as it was. isFinished lets the cache report readiness, and the static
 * getDomain reads a single domain from the CM store instead of the XML.
 */
package com.branerix.fourglstudio.core.cache;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.DataType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Domain;
import com.branerix.fourglstudio.proxy.tde.concrete.Enumeration;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AllDomainsReader implements Runnable {

	private static final String DOMAIN_TDE = "DR_Domain";			
	private static final String NAME       = "name";
	private static final String DESC       = "description";
	private static final String ENUMERATION = "Enumeration";
	private static final String POSITION    = "position";
	private static final String NATIVE_DATATYPE = "nativeDatatype";
	private static final String SEGMENT     = "Segment";
	private static final String DOMAIN      = "domain";
	
	/**
	 * Volatile because start, stop and isFinished may run on different threads; null after a
	 * successful read or a stop.
	 */
	private volatile Thread allDomainsReaderThread;
	private FourglCache mCache;
	
	AllDomainsReader(FourglCache cache) {
		mCache = cache;
	}
	
	public void dispose() {
		stop();	
	}

	public synchronized void stop() {
		// Copies the field to a local so the null check and the interrupt act on the same thread.
		Thread kill = allDomainsReaderThread;
		if (kill != null) {
			kill.interrupt();
		}
		allDomainsReaderThread = null;
	}

	public void start() {
	    // Each call makes and starts a new thread, replacing any thread recorded earlier.
	    allDomainsReaderThread = new Thread( this );
	    
	    allDomainsReaderThread.setName( "Get all domains" );
	    allDomainsReaderThread.setDaemon( true );
	    
	    allDomainsReaderThread.start();
	}

	@Override
    public void run() {
		try {
			if (mCache == null)
				return;
			IBseRuntime  bseRuntime = BseRuntimeFactory.createBseRuntime((mCache.getProject()));
			Document w3cDoc = bseRuntime.getAllDomainsInApplication();
			NodeList list = w3cDoc.getElementsByTagName(DOMAIN_TDE);
			// Swaps in a new map only after it is fully built, instead of filling the cache's
			// existing one.
			mCache.setDomains(getDomainsFromList(list));
			// Clears the thread field so isFinished reports true at once; after an exception the
			// field stays set and isFinished waits for the thread to terminate.
			stop();
		} catch (CoreException e) {
			FourglstudioCorePlugin.log(e);
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui.script", 4, 
				      "Domains could not be retrieved from backend", e);
			FourglstudioCorePlugin.log(status);
		}  
    }

	/**
	 * getElementsByTagName searches all descendants, so each lookup takes the first match in
	 * document order anywhere under the domain element; a later domain with the same name replaces
	 * an earlier one in the map.
	 */
	private Map<String, FourglDomain> getDomainsFromList(NodeList list) {

	    Map<String, FourglDomain> componentListData = new HashMap<String, FourglDomain>();
		
	    for (int i = 0; i < list.getLength(); i++) {
			
	    	Node n = list.item(i);
	    	if (n instanceof Element) {
				Element component = (Element) list.item(i);
				Element eName = (Element) component.getElementsByTagName(NAME).item(0);
				Element eDesc = (Element) component.getElementsByTagName(DESC).item(0);
				NodeList listEnums = component.getElementsByTagName(ENUMERATION);
				if (eName != null){
					String domainName = eName.getFirstChild().getNodeValue();
					// A missing or empty description becomes "" rather than null.
					String domainDesc = (eDesc!=null && eDesc.getFirstChild()!=null) ? eDesc.getFirstChild().getNodeValue() : "";
					FourglDomain fourglDomain = new FourglDomain(domainName);
					fourglDomain.setDescription(domainDesc);
					Element eNativeDatatype = (Element) component.getElementsByTagName(NATIVE_DATATYPE).item(0);
					if (eNativeDatatype != null) {
						fourglDomain.setDatatype(getDatatypeDescription(eNativeDatatype.getTextContent()));
					}
					NodeList listSegments = component.getElementsByTagName(SEGMENT);
					for (int j = 0; j < listSegments.getLength(); j++) {
						Element eSegmentDomain = (Element) ((Element) listSegments.item(j)).getElementsByTagName(DOMAIN).item(0);
						// A segment without a domain element is still added, with a null domain,
						// so the segment count and order are kept.
						fourglDomain.addSegment(new FourglDomain.Segment(eSegmentDomain != null ? eSegmentDomain.getTextContent() : null));
					}
				
					for (int j = 0; j < listEnums.getLength(); j++) {
						Node m = listEnums.item(j);
						if (m instanceof Element){
							Element enumElement = (Element) listEnums.item(j);
							Element mName = (Element) enumElement.getElementsByTagName(NAME).item(0);
							Element mDesc = (Element) enumElement.getElementsByTagName(DESC).item(0);
							Element mPos = (Element) enumElement.getElementsByTagName(POSITION).item(0);
						
						
							if (mName != null) {
								String enumName = mName.getFirstChild().getNodeValue();
								String enumDesc = (mDesc!=null && mDesc.getFirstChild()!=null) ? mDesc.getFirstChild().getNodeValue() : "";
	                            // Unlike the description, a missing position stays null, so the
	                            // value's hover text gets no bracketed position.
	                            String enumPos = (mPos!=null && mPos.getFirstChild()!=null) ? mPos.getFirstChild().getNodeValue() : null;
								fourglDomain.addEnum(enumName, enumDesc, enumPos);
							}
						}
					}			
	                componentListData.put(domainName, fourglDomain);
				}
			}
		
		}
	    return componentListData;
	}

	/**
	 * Reads one domain from the CM store, for a domain the cache does not hold.
	 * 
	 * @return the domain, with its data type and values
	 * @throws CoreException when the store cannot give the domain
	 */
	static FourglDomain getDomain(IProject project, String domainName) throws CoreException {
		DR_Domain tdeDomain = (DR_Domain) CMFactory.createCMComponent(project).copyToMemory(domainName,
				ComponentFileType.Domain.getItemType(), true);
		FourglDomain fourglDomain = new FourglDomain(tdeDomain.getName());
		fourglDomain.setDescription(tdeDomain.getDescription());
		// No segments are read on this path, so getSegments on the result is empty.
		fourglDomain.setDatatype(getDatatypeDescription(tdeDomain.getDatatype().getNativeType()));
		for (Enumeration enumeration : tdeDomain.getEnumeration()) {
			fourglDomain.addEnum(enumeration.name, enumeration.getDescription(), enumeration.getPosition());
		}
		return fourglDomain;
	}

	/**
	 * The description of a native data type given by its item index, null for an unknown one.
	 */
	private static String getDatatypeDescription(String nativeDatatype) {
		// Compares against the trimmed input, so e.g. " 7 " matches the type whose item index is
		// "7".
		for (DataType type : DataType.values()) {
			if (type.getItemIndex().equals(nativeDatatype.trim())) {
				return type.getItemName();
			}
		}
		return null;
	}

	/**
	 * True when no thread is recorded or the recorded one has terminated, which covers success,
	 * failure and stop.
	 */
	boolean isFinished() {
		Thread reader = allDomainsReaderThread;
		return reader == null || (reader.getState() == Thread.State.TERMINATED);
	}


}
