/*
 * Holds a dialog that either creates a software application, when it is given a blank name, or
 * loads an existing one and saves changes to it. createDialogArea builds the fields and, for an
 * existing application, calls load. load fills the fields and also keeps the time stamp and the
 * package and language descriptions in fields. okPressed checks the input and rebuilds package,
 * language and localization objects from the comma lists, reusing those descriptions. It then runs
 * the create or change request and closes the dialog only when the request returns no fault.
 */
package com.branerix.fourglstudio.ui.dialogs;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.internal.ui.MaintainApplication;
import com.branerix.fourglstudio.proxy.CommonFunctions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.views.AdministratorView;
import com.branerix.projectserver.ui.internal.ApplicationLanguage;
import com.branerix.projectserver.ui.internal.ApplicationLocalization;
import com.branerix.projectserver.ui.internal.ApplicationPackage;
import com.branerix.projectserver.ui.internal.SoftwareApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Creates a software application in a development environment, or shows and changes an existing
 * one: name, description, release (base VRC), base application, use of SCM, packages, languages,
 * localizations and documentation. The application is maintained on the administrator connection
 * of the environment ("&lt;environment&gt;_admin").
 */
public class ApplicationDialog extends TitleAreaDialog {

	/**
	 * Used after a successful creation to find the open administrator view; if no view with this
	 * ID is open, it is not notified.
	 */
	private static final String ADMINISTRATOR_VIEW_ID = "com.branerix.fourglstudio.ui.views.AdministratorView";

	/**
	 * Never null after construction: null and whitespace-only names both become "", and "" marks a
	 * new application.
	 */
	private final String applicationName;
	private final String environment;
	/**
	 * Fixed once in the constructor; it chooses the labels, whether the name can be edited,
	 * whether load runs, and the template, action and command sent on OK.
	 */
	private final boolean isNew;

	/**
	 * The widget fields are created in createDialogArea, so load and okPressed may only run after
	 * it.
	 */
	private Text nameText;
	private Text descriptionText;
	private Text releaseText;
	private Text baseText;
	private Button scmButton;
	private Text packagesText;
	private Text primaryLanguageText;
	private Text secondaryLanguagesText;
	private Text localizationsText;
	private Text documentationText;
	/** The descriptions of the packages and languages as loaded, by "package name" and "language name": saved unchanged. */
	private final Map<String, String> descriptions = new HashMap<String, String>();
	/** The time stamp of the application as loaded: it was stamped when created. */
	private String timeStamp;

	/**
	 * @param parentShell the parent shell
	 * @param applicationName the application, or "" for a new one
	 * @param environment the development environment
	 */
	public ApplicationDialog(Shell parentShell, String applicationName, String environment) {
		super(parentShell);
		// Trimming means a name of "  " also opens the dialog in create mode.
		this.applicationName = applicationName == null ? "" : applicationName.trim();
		this.environment = environment == null ? "" : environment.trim();
		this.isNew = this.applicationName.length() == 0;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(isNew ? "New Application" : "Application " + applicationName);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle(isNew ? "New application in " + environment : "Application " + applicationName + " of " + environment);
		setMessage("Lists are separated by commas. A package is made inactive with a '-' before it.");
		Composite composite = new Composite(area, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		nameText = createText(composite, "&Name:");
		// For an existing application the name field shows the loaded name and cannot be changed,
		// so okPressed always sends that same name.
		nameText.setEditable(isNew);
		descriptionText = createText(composite, "&Description:");
		releaseText = createText(composite, "&Release (base VRC):");
		baseText = createText(composite, "&Base application:");
		// An empty label fills the label column of the two-column grid, so the check box lines up
		// with the text fields in the second column.
		new Label(composite, SWT.NONE).setText("");
		scmButton = new Button(composite, SWT.CHECK);
		scmButton.setText("Uses &SCM");
		packagesText = createText(composite, "&Packages:");
		primaryLanguageText = createText(composite, "Primary &language:");
		secondaryLanguagesText = createText(composite, "Sec&ondary languages:");
		localizationsText = createText(composite, "Locali&zations:");
		new Label(composite, SWT.NONE).setText("Doc&umentation:");
		documentationText = new Text(composite, SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 80;
		gd.widthHint = 400;
		documentationText.setLayoutData(gd);
		// A new application starts with empty fields, an empty description map and a null time
		// stamp; okPressed then stamps it itself.
		if (!isNew) {
			load();
		}
		return area;
	}

	/**
	 * Each call adds one full row to the two-column grid: the label on the left and a single-line
	 * text that grows horizontally.
	 */
	private Text createText(Composite parent, String label) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return text;
	}

	/**
	 * Shows the application as the environment knows it.
	 */
	private void load() {
		SoftwareApplication application = new SoftwareApplication();
		// show fills the object with the application's data from the environment, and the getters
		// below read that data.
		application.show(applicationName, environment);
		nameText.setText(applicationName);
		descriptionText.setText(nvl(application.getSoftwareApplicationDescription()));
		// The loaded stamp is kept so that a change is sent with it rather than with a new stamp.
		timeStamp = application.getSoftwareApplicationTimeStamp();
		releaseText.setText(nvl(application.getSoftwareApplicationRelease()));
		baseText.setText(nvl(application.getSoftwareApplicationBase()));
		// Only "yes", in any letter case, checks the box; null or any other value leaves it
		// unchecked.
		scmButton.setSelection("yes".equalsIgnoreCase(application.getSoftwareApplicationUseSCM()));
		documentationText.setText(nvl(application.getSoftwareApplicationDocumentation()));
		StringBuilder packages = new StringBuilder();
		if (application.getAppPackages() != null) {
			for (ApplicationPackage p : application.getAppPackages()) {
				// An inactive package gets a leading '-'; for example, active "ab" and inactive
				// "cd" produce "ab, -cd".
				append(packages, (p.isActive() ? "" : "-") + p.getApplicationPackageName());
				// The "package " and "language " key prefixes keep a package and a language with
				// the same name from overwriting each other's description.
				descriptions.put("package " + p.getApplicationPackageName(), p.getApplicationPackageDescription());
			}
		}
		packagesText.setText(packages.toString());
		StringBuilder secondary = new StringBuilder();
		if (application.getAppLanguages() != null) {
			for (ApplicationLanguage l : application.getAppLanguages()) {
				descriptions.put("language " + l.getApplicationLanguage(), l.getLanguageDescription());
				// setText overwrites the field, so if several languages are marked primary, the
				// last one in the list is shown.
				if (l.isPrimary()) {
					primaryLanguageText.setText(nvl(l.getApplicationLanguage()));
				} else {
					append(secondary, l.getApplicationLanguage());
				}
			}
		}
		secondaryLanguagesText.setText(secondary.toString());
		StringBuilder localizations = new StringBuilder();
		if (application.getAppLocalizations() != null) {
			for (ApplicationLocalization l : application.getAppLocalizations()) {
				// The environment's other localizations come after the application's as inactive.
				if (l.isActive()) {
					append(localizations, l.getLocalization());
				}
			}
		}
		localizationsText.setText(localizations.toString());
	}

	/**
	 * Skips null or blank values, trims the rest and puts ", " between entries; appending " x "
	 * and then "y" gives "x, y".
	 */
	private static void append(StringBuilder list, String value) {
		if (value == null || value.trim().length() == 0) {
			return;
		}
		if (list.length() > 0) {
			list.append(", ");
		}
		list.append(value.trim());
	}

	/**
	 * Turns null into "" because setText on the fields receives these values directly.
	 */
	private static String nvl(String value) {
		return value == null ? "" : value;
	}

	/**
	 * Reverses append. For example, "ab, , cd ," gives [ab, cd], and "" gives an empty list.
	 * Duplicates are kept in order.
	 */
	private static List<String> split(String list) {
		List<String> values = new ArrayList<String>();
		for (String value : list.split(",")) {
			if (value.trim().length() > 0) {
				values.add(value.trim());
			}
		}
		return values;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, isNew ? "&Create" : "&Save", true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected void okPressed() {
		// Each failed check shows an error and returns before super.okPressed, so the dialog stays
		// open for correction.
		String name = nameText.getText().trim();
		if (name.length() == 0) {
			setErrorMessage("The application needs a name.");
			return;
		}
		if (descriptionText.getText().trim().length() == 0) {
			setErrorMessage("The application needs a description.");
			return;
		}
		MaintainApplication maintain = new MaintainApplication(isNew ? "CreateApplication.xml" : "ChangeApplication.xml");
		maintain.setApplicationActionType(isNew ? "create" : "change");
		maintain.setApplicationName(name);
		maintain.setApplicationDescription(descriptionText.getText().trim());
		maintain.setApplicationRelease(releaseText.getText().trim());
		// A new application gets a fresh stamp; a changed one sends back the stamp read by load.
		maintain.setApplicationTimeStamp(isNew ? CommonFunctions.getTimeStamp() : timeStamp);
		maintain.setApplicationBase(baseText.getText().trim());
		// Uses the same "yes"/"no" spelling that load compares against.
		maintain.setIsSCM(scmButton.getSelection() ? "yes" : "no");
		// The documentation is sent untrimmed, unlike the single-line fields.
		maintain.setApplicationDocumentation(documentationText.getText());
		List<ApplicationPackage> packages = new ArrayList<ApplicationPackage>();
		for (String p : split(packagesText.getText())) {
			ApplicationPackage applicationPackage = new ApplicationPackage();
			// For example, "-cd" or "- cd" becomes the inactive package "cd"; a lone "-" gives an
			// inactive package with an empty name.
			applicationPackage.setActive(!p.startsWith("-"));
			applicationPackage.setApplicationPackageName(p.startsWith("-") ? p.substring(1).trim() : p);
			// Packages typed in since loading have no stored description and get null here.
			applicationPackage.setApplicationPackageDescription(descriptions.get("package " + applicationPackage.getApplicationPackageName()));
			packages.add(applicationPackage);
		}
		maintain.setApplicationPackages(packages);
		List<ApplicationLanguage> languages = new ArrayList<ApplicationLanguage>();
		// A blank primary field sends no primary language at all, rather than an empty one.
		if (primaryLanguageText.getText().trim().length() > 0) {
			ApplicationLanguage primary = new ApplicationLanguage();
			primary.setLanguage(primaryLanguageText.getText().trim());
			primary.setLanguageDescription(descriptions.get("language " + primary.getApplicationLanguage()));
			primary.setPrimary(true);
			languages.add(primary);
		}
		for (String l : split(secondaryLanguagesText.getText())) {
			ApplicationLanguage language = new ApplicationLanguage();
			language.setLanguage(l);
			language.setLanguageDescription(descriptions.get("language " + l));
			language.setPrimary(false);
			languages.add(language);
		}
		maintain.setApplicationLanguages(languages);
		// Every localization typed in is sent as active; the inactive ones that load left out of
		// the field are not sent.
		List<ApplicationLocalization> localizations = new ArrayList<ApplicationLocalization>();
		for (String l : split(localizationsText.getText())) {
			ApplicationLocalization localization = new ApplicationLocalization();
			localization.setLocalization(l);
			localization.setActive(true);
			localizations.add(localization);
		}
		maintain.setApplicationLocalizations(localizations);
		// The request runs on the environment's administrator connection, for example "dev_admin"
		// for the environment "dev".
		maintain.startDynamicConnection(environment + "_admin");
		ResponseMessage response = maintain.execute(isNew ? "Create" : "Change");
		// On a fault the message is shown in the title area and logged, and the dialog stays open
		// so the user can retry.
		if (response.hasFault()) {
			setErrorMessage(response.getFaultStatus().getMessage());
			FourglstudioUiPlugin.log(response.getFaultStatus());
			return;
		}
		// The dialog closes before the view is told of the new application; that happens only
		// after a creation, never after a change.
		super.okPressed();
		if (isNew) {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			// With no active page the view stays null, and the instanceof check then skips the
			// notification.
			IViewPart view = page != null ? page.findView(ADMINISTRATOR_VIEW_ID) : null;
			if (view instanceof AdministratorView) {
				((AdministratorView) view).addNewBusinessObject(environment, name);
			}
		}
	}
}
