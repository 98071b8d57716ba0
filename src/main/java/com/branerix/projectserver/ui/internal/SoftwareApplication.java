/*
 * Loads one software application's details from a server admin connection and exposes them as
 * scalar fields and as parallel lists or newline-joined strings for display. show() runs a
 * ShowSoftwareApplication request against the environment's "_admin" connection and either reports
 * the fault or hands the response to setValues. setValues reads the XML data area into the scalar
 * fields and appends to the package, language and localization lists. The reference model and
 * localizations are read only when the environment reports the matching capability. The lists are
 * appended to and never cleared here, so a second show() on the same instance adds its entries
 * after the first call's entries.
 */
package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.ProjectserverPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SoftwareApplication {

	/**
	 * Empty-string defaults mean a value that was never read, or whose element was empty, stays ""
	 * rather than null.
	 */
	private String softwareApplicationName 					= "";
	private String softwareApplicationDescription 			= "";
	private String softwareApplicationRelease				= "";
	private String softwareApplicationTimeStamp				= "";	
	private String softwareApplicationBase					= "";	
	/**
	 * Kept as the raw text of the isSCM element, unlike the package and language flags, which
	 * setValues turns into booleans.
	 */
	private String softwareApplicationUseSCM				= "";	
	private String softwareApplicationDocumentation			= "";	
	private String softwareApplicationPrimaryLanguageName 			= "";
	private String softwareApplicationPrimaryLanguageDescription 	= "";
	private List<ApplicationPackage> appPackages				= new ArrayList<ApplicationPackage>();
	private List<ApplicationLanguage> appLanguages				= new ArrayList<ApplicationLanguage>();
	private List<ApplicationLocalization> appLocalizations		= new ArrayList<ApplicationLocalization>();
	/**
	 * Stays null unless the in-context modeler capability is present and the response carries a
	 * non-empty refModel element.
	 */
	private ReferenceModel softwareApplicationRefModel;
	
	/**
	 * Joins entries in the *String getters, so "A" and "B" become "A\nB".
	 */
	private static final char STRING_ARRAY_SEPARATOR 			= '\n';
	
	public NodeList projectNodeList;
	
	/**
	 * Fetches and stores the named application; on a fault, nothing is stored and every field
	 * keeps its previous value.
	 */
	public void show(String aSoftwareApplication, String aDevEnv) {
		
		ShowSoftwareApplication swApp = new ShowSoftwareApplication();
		// The "_admin" suffix picks the connection; setValues appends the same suffix for its
		// capability checks.
		swApp.startDynamicConnection(aDevEnv + "_admin");
		swApp.setName(aSoftwareApplication);
		ResponseMessage rspMessage = swApp.execute();
		if (rspMessage.hasFault()) {
			viewAndLogErrorMessage(rspMessage);
		}
		else {
			setValues(aDevEnv, rspMessage);
		}
	}

	/**
	 * Reads the response document in a fixed order: scalars, packages, languages, then the
	 * reference model and localizations if the capabilities allow.
	 */
	private void setValues(String aDevEnv, ResponseMessage rspMessage) {
		Document docSwpApp = rspMessage.getResponseMessageDataAreaAsDocument();
		
		// Each lookup takes the first element with that tag in document order; an empty element
		// has no text child, so the null check leaves the field unchanged.
		Node node =  docSwpApp.getElementsByTagName("name").item(0).getFirstChild();
		if (node != null) {
			setSoftwareApplicationName(node.getNodeValue());
		}
		
		node = docSwpApp.getElementsByTagName("description").item(0).getFirstChild();
		if (node != null) {
			setSoftwareApplicationDescription(node.getNodeValue());
		}
		
		node = docSwpApp.getElementsByTagName("release").item(0).getFirstChild();
		if (node != null) {
			setSoftwareApplicationRelease(node.getNodeValue());
		}
		
		node = docSwpApp.getElementsByTagName("timeStamp").item(0).getFirstChild();
		if (node != null) {
			setSoftwareApplicationTimeStamp(node.getNodeValue());
		}
		
		node = docSwpApp.getElementsByTagName("base").item(0).getFirstChild();
		if (node != null) {
			setSoftwareApplicationBase(node.getNodeValue());
		}
		
		node = docSwpApp.getElementsByTagName("isSCM").item(0).getFirstChild();
		if (node != null) {
			setSoftwareApplicationUseSCM(node.getNodeValue());
		}
		
		node = docSwpApp.getElementsByTagName("documentation").item(0).getFirstChild();
		if (node != null) {
			setSoftwareApplicationDocumentation(node.getNodeValue());
		}
		
		Element appElement;
		// One ApplicationPackage is built per element and appended in document order; the package
		// getters depend on that order to keep their lists aligned.
		NodeList nodeList = docSwpApp.getElementsByTagName("ApplicationPackage");
		for (int i=0; i<nodeList.getLength(); i++) { 
			
			ApplicationPackage appPackage = new ApplicationPackage();
			
			appElement = (Element) nodeList.item(i);
			
			// Searching from appElement rather than the document keeps each package's values from
			// being read off the first package.
			node = appElement.getElementsByTagName("applicationPackageName").item(0).getFirstChild();
			if (node != null) {
				appPackage.setApplicationPackageName(node.getNodeValue());
			}
			
			node = appElement.getElementsByTagName("packageDescription").item(0).getFirstChild();
			if (node != null) {
				appPackage.setApplicationPackageDescription(node.getNodeValue());
			}
			
			node = appElement.getElementsByTagName("isActive").item(0).getFirstChild();
			if (node != null) {
				// Only "yes", in any letter case, gives true; "no" or any other text gives false.
				appPackage.setActive(node.getNodeValue().equalsIgnoreCase("yes"));
			}

			appPackages.add(appPackage);
		}
		
		// Builds the language list in the same way as the packages, and also picks out the primary
		// language.
		nodeList = docSwpApp.getElementsByTagName("SoftwareLanguage");
		for (int i=0; i<nodeList.getLength(); i++) { 
			
			ApplicationLanguage appLanguage = new ApplicationLanguage();
			
			appElement = (Element) nodeList.item(i);
			
			node = appElement.getElementsByTagName("language").item(0).getFirstChild();
			if (node != null) {
				appLanguage.setLanguage(node.getNodeValue());
			}
			
			node = appElement.getElementsByTagName("languageDescription").item(0).getFirstChild();
			if (node != null) {
				appLanguage.setLanguageDescription(node.getNodeValue());
			}
			
			node = appElement.getElementsByTagName("isPrimaryLanguage").item(0).getFirstChild();
			if (node != null) {
				// The primary flag is stored on every language so that the secondary-language
				// getters can later skip the primary one.
				appLanguage.setPrimary(node.getNodeValue().equalsIgnoreCase("yes"));
				if (node.getNodeValue().equalsIgnoreCase("yes")) {
					// If more than one language is marked primary, the last one in document order
					// ends up in the primary name and description fields.
					setSoftwareApplicationPrimaryLanguageName(appLanguage.getApplicationLanguage());
					setSoftwareApplicationPrimaryLanguageDescription(appLanguage.getLanguageDescription());
				}
			}
			appLanguages.add(appLanguage);
		}
		
		// The capability is checked against the "_admin" connection; without it, the reference
		// model stays null even if the response contains one.
		if (FourglStudioCapabilities.Capability.supportsInContextModeler.hasCapability(aDevEnv + "_admin")) {
			node = docSwpApp.getElementsByTagName("refModel").item(0).getFirstChild();
			if (node != null) {
				ReferenceModel refModel = new ReferenceModel();
				refModel.setId(node.getNodeValue());
				// The description is optional; a model with an id but an empty description is
				// still stored.
				node = docSwpApp.getElementsByTagName("refModelDescription").item(0).getFirstChild();
				if (node != null) {
					refModel.setDescription(node.getNodeValue());
				}
				setSoftwareApplicationRefModel(refModel);
			}
		}
		
		// Localizations take two steps: those assigned to the application are added as active,
		// then the server's full list fills in the rest as inactive.
		if (FourglStudioCapabilities.Capability.supportsLocalizationDevelopment.hasCapability(aDevEnv + "_admin")) {
			nodeList = docSwpApp.getElementsByTagName("SoftwareLocalization");
			for (int i=0; i<nodeList.getLength(); i++) { 
				
				ApplicationLocalization appLocalization = new ApplicationLocalization();
				
				appElement = (Element) nodeList.item(i);
				
				node = appElement.getElementsByTagName("localization").item(0).getFirstChild();
				if (node != null) {
					appLocalization.setLocalization(node.getNodeValue());
				}
				
				// Every localization named in the application's own response counts as active.
				appLocalization.setActive(true);
				
				appLocalizations.add(appLocalization);
			}
			
			//Add the server's localizations that are not yet in the list as inactive ("no")
			ListLocalizations listLocalization = new ListLocalizations();
			// This second request uses its own connection and response, separate from the one
			// passed in.
			listLocalization.startDynamicConnection(aDevEnv + "_admin");
			ResponseMessage l_message = listLocalization.execute();
			// On a fault the error dialog is shown, but the active localizations added above stay
			// in the list.
			if (l_message.hasFault()) {
				viewAndLogErrorMessage(l_message);
			}
			else {
				Document docLocalizations = l_message.getResponseMessageDataAreaAsDocument();
				NodeList locNodeList = docLocalizations.getElementsByTagName("localization");
				for (int i = 0; i < locNodeList.getLength(); i++) {
					
					boolean isPresent = false;

					Element devElement = (Element) locNodeList.item(i);
					// The text of each localization element is taken from its first child node.
					node = devElement.getFirstChild();
					ApplicationLocalization localization = new ApplicationLocalization();
					localization.setLocalization(node.getNodeValue());
					localization.setActive(false);
					
					//Check if is on our list, if no, we add
					for (ApplicationLocalization appLoc : appLocalizations) {
						// The match is a case-sensitive equals, so only exact duplicates are
						// skipped. Example: the application has de and fr, and the server lists
						// de, en and fr; the list becomes de (active), fr (active), en (inactive),
						// with en appended at the end.
						if (appLoc.getLocalization().equals(localization.getLocalization())) {
							isPresent = true;
							break;
						}
					}
					if (!isPresent) {
						appLocalizations.add(localization);
					}
				}
			}
		}
	}

	/**
	 * Shared by both requests; it logs under a fixed plugin id and shows the same dialog title and
	 * text whichever request failed.
	 */
	private void viewAndLogErrorMessage(ResponseMessage rspMessage) {
		IStatus status = new Status(
				IStatus.ERROR, 
				"com.branerix.projectserver.ui.wizards", 
				IStatus.ERROR, 
				rspMessage.getFaultStatus().getMessage(), 
				rspMessage.getFaultStatus().getException());
		ProjectserverPlugin.log(status);
		ProjectserverPlugin.viewErrorMessageDialog(
				"Error in SoftwareApplication", 
				"Failed to connect with Server.", 
				status);
	}

	public String getSoftwareApplicationBase() {
		return softwareApplicationBase;
	}

	public void setSoftwareApplicationBase(String softwareApplicationBase) {
		this.softwareApplicationBase = softwareApplicationBase;
	}

	public String getSoftwareApplicationDescription() {
		return softwareApplicationDescription;
	}

	public void setSoftwareApplicationDescription(
			String softwareApplicationDescription) {
		this.softwareApplicationDescription = softwareApplicationDescription;
	}

	public String getSoftwareApplicationDocumentation() {
		return softwareApplicationDocumentation;
	}

	public void setSoftwareApplicationDocumentation(
			String softwareApplicationDocumentation) {
		this.softwareApplicationDocumentation = softwareApplicationDocumentation;
	}

	public String getSoftwareApplicationName() {
		return softwareApplicationName;
	}

	public void setSoftwareApplicationName(String aSoftwareApplicationName) {
		this.softwareApplicationName = aSoftwareApplicationName;
	}

	public String getSoftwareApplicationRelease() {
		return softwareApplicationRelease;
	}

	public void setSoftwareApplicationRelease(String aSoftwareApplicationRelease) {
		this.softwareApplicationRelease = aSoftwareApplicationRelease;
	}

	public String getSoftwareApplicationTimeStamp() {
		return softwareApplicationTimeStamp;
	}

	public void setSoftwareApplicationTimeStamp(String aSoftwareApplicationTimeStamp) {
		this.softwareApplicationTimeStamp = aSoftwareApplicationTimeStamp;
	}

	public String getSoftwareApplicationUseSCM() {
		return softwareApplicationUseSCM;
	}

	public void setSoftwareApplicationUseSCM(String softwareApplicationUseSCM) {
		this.softwareApplicationUseSCM = softwareApplicationUseSCM;
	}
	
	public ReferenceModel getSoftwareApplicationRefModel() {
		return softwareApplicationRefModel;
	}

	public void setSoftwareApplicationRefModel(
			ReferenceModel softwareApplicationRefModel) {
		this.softwareApplicationRefModel = softwareApplicationRefModel;
	}

	public List<ApplicationPackage> getAppPackages() {
		return appPackages;
	}

	public void setAppPackages(List<ApplicationPackage> appPackages) {
		this.appPackages = appPackages;
	}

	public List<ApplicationLanguage> getAppLanguages() {
		return appLanguages;
	}

	public void setAppLanguages(List<ApplicationLanguage> appLanguages) {
		this.appLanguages = appLanguages;
	}

	public List<ApplicationLocalization> getAppLocalizations() {
		return appLocalizations;
	}

	public void setAppLocalizations(List<ApplicationLocalization> appLocalizations) {
		this.appLocalizations = appLocalizations;
	}

	public String getSoftwareApplicationPrimaryLanguageDescription() {
		return softwareApplicationPrimaryLanguageDescription;
	}

	public void setSoftwareApplicationPrimaryLanguageDescription(
			String softwareApplicationPrimaryLanguageDescription) {
		this.softwareApplicationPrimaryLanguageDescription = softwareApplicationPrimaryLanguageDescription;
	}
	
	public String getSoftwareApplicationPrimaryLanguageName() {
		return softwareApplicationPrimaryLanguageName;
	}
	
	/**
	 * Keeps the order of appLanguages and leaves out every language flagged primary.
	 */
	public List<String> getSoftwareApplicationSecondaryLanguageNames() {
		List<String> lstSecLanguageNames = new ArrayList<String>();
		
		Iterator it = getAppLanguages().iterator();
		while (it.hasNext()) {
			ApplicationLanguage al = (ApplicationLanguage) it.next();
			if (!al.isPrimary()) {
				lstSecLanguageNames.add(al.getApplicationLanguage());
			}
		}
		
		return lstSecLanguageNames;
	}
	
	/**
	 * A separator goes before each name once the string is non-empty. Example: with secondary
	 * languages A and B, the loop builds "A", then "A\nB". With no secondary languages the result
	 * is "".
	 */
	public String getSoftwareApplicationSecondaryLanguageNamesString() {
		String appSecLanguageNames = "";
		
		ApplicationLanguage al;
		
		Iterator it = getAppLanguages().iterator();
		while (it.hasNext()) {
			al = (ApplicationLanguage) it.next();
			
			if (!al.isPrimary()) {
				if (!appSecLanguageNames.equalsIgnoreCase("")) {
					appSecLanguageNames = 
						appSecLanguageNames + STRING_ARRAY_SEPARATOR;
				}
				appSecLanguageNames = appSecLanguageNames + al.getApplicationLanguage();
			}
		}
		
		return appSecLanguageNames;
	}
	
	/**
	 * Covers every package, active or not, in list order, so index i matches the same index in the
	 * package description and active lists.
	 */
	public List<String> getSoftwareApplicationPackageNames() {
		List<String> lstPackageNames = new ArrayList<String>();
		
		Iterator it = getAppPackages().iterator();
		while (it.hasNext()) {
			ApplicationPackage al = (ApplicationPackage) it.next();
			lstPackageNames.add(al.getApplicationPackageName());
		}
		
		return lstPackageNames;
	}
	
	public String getSoftwareApplicationPackageNamesString() {
		String appPackageNames = "";
		
		ApplicationPackage al;
		
		Iterator it = getAppPackages().iterator();
		while (it.hasNext()) {
			al = (ApplicationPackage) it.next();
			
			if (!appPackageNames.equalsIgnoreCase("")) {
				appPackageNames = 
					appPackageNames + STRING_ARRAY_SEPARATOR;
			}
			appPackageNames = appPackageNames + al.getApplicationPackageName();
		}
		
		return appPackageNames;
	}
	
	/**
	 * Turns each boolean back into the "yes"/"no" form it was parsed from, one entry per package.
	 */
	public List<String> getSoftwareApplicationPackageActives() {
		List<String> lstPackageActives = new ArrayList<String>();
		
		Iterator it = getAppPackages().iterator();
		while (it.hasNext()) {
			ApplicationPackage al = (ApplicationPackage) it.next();
			
			lstPackageActives.add(((al.isActive()) ? "yes" : "no"));
		}
		
		return lstPackageActives;
	}
	
	/**
	 * Same joining rule as the other *String getters: two packages, active and then inactive, give
	 * "yes\nno".
	 */
	public String getSoftwareApplicationPackageActivesString() {
		String appPackageActives = "";
		
		ApplicationPackage al;
		
		Iterator it = getAppPackages().iterator();
		while (it.hasNext()) {
			al = (ApplicationPackage) it.next();
			
			if (!appPackageActives.equalsIgnoreCase("")) {
				appPackageActives = 
					appPackageActives + STRING_ARRAY_SEPARATOR;
			}
			appPackageActives = appPackageActives + ((al.isActive()) ? "yes" : "no");
		}
		
		return appPackageActives;
	}
	
	/**
	 * Keeps the same primary filter and order as the secondary-name string, so line i of each
	 * string describes the same language.
	 */
	public String getSoftwareApplicationSecondaryLanguageDescriptionsString() {
		String appSecLanguageDescriptions = "";
		
		ApplicationLanguage al;
		
		Iterator it = getAppLanguages().iterator();
		while (it.hasNext()) {
			al = (ApplicationLanguage) it.next();
			if (!al.isPrimary()) {
				if (!appSecLanguageDescriptions.equalsIgnoreCase("")) {
					appSecLanguageDescriptions = 
						appSecLanguageDescriptions + STRING_ARRAY_SEPARATOR;
				}
				appSecLanguageDescriptions = 
					appSecLanguageDescriptions + al.getLanguageDescription();
			}
		}
		
		return appSecLanguageDescriptions;
	}
	
	/**
	 * Every package is included, so the lines match getSoftwareApplicationPackageNamesString line
	 * for line.
	 */
	public String getSoftwareApplicationPackageDescriptionsString() {
		String appPackageDescriptions = "";
		
		ApplicationPackage al;
		
		Iterator it = getAppPackages().iterator();
		while (it.hasNext()) {
			al = (ApplicationPackage) it.next();
			if (!appPackageDescriptions.equalsIgnoreCase("")) {
				appPackageDescriptions = 
					appPackageDescriptions + STRING_ARRAY_SEPARATOR;
			}
			appPackageDescriptions = 
				appPackageDescriptions + al.getApplicationPackageDescription();
		}
		
		return appPackageDescriptions;
	}
	
	/**
	 * List form of the secondary descriptions; index i matches
	 * getSoftwareApplicationSecondaryLanguageNames.
	 */
	public List<String> getSoftwareApplicationSecondaryLanguageDescriptions() {
		List<String> lstSecLanguageDescriptions = new ArrayList<String>();

		Iterator it = getAppLanguages().iterator();
		while (it.hasNext()) {
			ApplicationLanguage al = (ApplicationLanguage) it.next();
			if (!al.isPrimary()) {
				lstSecLanguageDescriptions.add(al.getLanguageDescription());
			}
		}
		
		return lstSecLanguageDescriptions;
	}
	
	/**
	 * One entry per package, including inactive ones.
	 */
	public List<String> getSoftwareApplicationPackageDescriptions() {
		List<String> lstPackageDescriptions = new ArrayList<String>();

		Iterator it = getAppPackages().iterator();
		while (it.hasNext()) {
			ApplicationPackage al = (ApplicationPackage) it.next();
			lstPackageDescriptions.add(al.getApplicationPackageDescription());
		}
		
		return lstPackageDescriptions;
	}

	public void setSoftwareApplicationPrimaryLanguageName(
			String softwareApplicationPrimaryLanguageName) {
		this.softwareApplicationPrimaryLanguageName = softwareApplicationPrimaryLanguageName;
	}
	
	/**
	 * Includes the inactive localizations added from the server's list, not only those assigned to
	 * the application.
	 */
	public List<String> getSoftwareApplicationLocalizationNames() {
		List<String> lstLocalizationNames = new ArrayList<String>();

		ApplicationLocalization al;
		Iterator<ApplicationLocalization> it = getAppLocalizations().iterator();
		while (it.hasNext()) {
			al = it.next();
			lstLocalizationNames.add(al.getLocalization());
		}
		
		return lstLocalizationNames;
	}
	
	/**
	 * Parallel to getSoftwareApplicationLocalizationNames: in the de/fr/en example this gives yes,
	 * yes, no.
	 */
	public List<String> getSoftwareApplicationLocalizationActives() {
		List<String> lstLocalizationActives = new ArrayList<String>();

		ApplicationLocalization al;
		Iterator<ApplicationLocalization> it = getAppLocalizations().iterator();
		while (it.hasNext()) {
			al = it.next();
			lstLocalizationActives.add(al.isActive() ? "yes" : "no");
		}
		
		return lstLocalizationActives;
	}
	
}
