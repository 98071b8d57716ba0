/*
 * Prepares and removes, on a remote runtime at a given address, the application and base VRC
 * records used for remote debugging. executeCreate and executeRemove first ask the runtime whether
 * each record exists, and send a Create or Delete request only when one is needed, so repeated
 * calls do not resend requests for records already in the wanted state. Each request builds a
 * maintenance object from an XML template, fills it from the constructor values, opens a
 * connection to the runtime address and executes one action. Faults from create or delete are
 * logged and shown in an error dialog rather than thrown, so the following step still runs.
 */
package com.branerix.fourglstudio.ui.launchers;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.internal.ui.MaintainApplication;
import com.branerix.fourglstudio.internal.ui.MaintainBaseVrc;
import com.branerix.fourglstudio.internal.ui.VersionReleaseCustomer;
import com.branerix.fourglstudio.proxy.CommonFunctions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ui.internal.ApplicationLanguage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.NodeList;

public class RemoteDebugPreparer {

	private String m_applicationName;
	/**
	 * Parsed by VersionReleaseCustomer into version, release and customer parts; also sent as the
	 * new application's release.
	 */
	private String m_base_vrc;
	/**
	 * Read only when creating the base VRC, where it supplies the export version, release and
	 * customer.
	 */
	private String m_export_vrc;
	private String m_runtimeAddress;

	public RemoteDebugPreparer(String applicationName, String baseVrc, String exportVrc, String runtimeAddress) {
		m_applicationName = applicationName;
		m_base_vrc = baseVrc;
		m_export_vrc = exportVrc;
		m_runtimeAddress = runtimeAddress;
	}

	/**
	 * The base VRC is handled first because the new application is given m_base_vrc as its
	 * release.
	 */
	public void executeCreate() {
		if (!baseVrcExists()) {
			createBaseVRC();
		}
		if (!applicationExists()) {
			createApplication();
		}
	}

	/**
	 * Runs in the reverse order of executeCreate: first the application that refers to the base
	 * VRC, then the base VRC itself.
	 */
	public void executeRemove() {
		if (applicationExists()) {
			removeApplication();
		}
		if (baseVrcExists()) {
			removeBaseVRC();
		}
	}

	private void createApplication() {
		MaintainApplication createApp = new MaintainApplication("CreateApplication.xml");
		createApp.setApplicationName(m_applicationName);
		createApp.setApplicationDescription("Generated for Remote Debugging");
		createApp.setApplicationRelease(m_base_vrc);
		createApp.setApplicationTimeStamp(CommonFunctions.getTimeStamp());
		createApp.setApplicationBase("");
		createApp.setIsSCM("no");
		createApp.setApplicationPackages(null);
		// The application is created with one primary language entry, code "2" with description
		// "English", and no others.
		List<ApplicationLanguage> applicationLanguage = new ArrayList<ApplicationLanguage>();
		ApplicationLanguage appLanguage = new ApplicationLanguage();
		appLanguage.setLanguage("2");
		appLanguage.setPrimary(true);
		appLanguage.setLanguageDescription("English");
		applicationLanguage.add(appLanguage);
		createApp.setApplicationLanguages(applicationLanguage);
		createApp.setApplicationLocalizations(null);
		createApp.setApplicationDocumentation("");
		createApp.startDynamicConnection(m_runtimeAddress);
		ResponseMessage rspMessage = createApp.execute("Create");
		// A fault only leads to logging and a dialog and the method returns normally, so
		// executeCreate cannot tell whether creation succeeded.
		if (rspMessage.hasFault()) {
			logAndViewErrorMessage(rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus().getException());
		}
	}

	private void removeApplication() {
		MaintainApplication deleteApp = new MaintainApplication("DeleteApplication.xml");
		deleteApp.setApplicationActionType("delete");
		deleteApp.setApplicationName(m_applicationName);
		deleteApp.startDynamicConnection(m_runtimeAddress);
		ResponseMessage rspMessage = deleteApp.execute("Delete");
		if (rspMessage.hasFault()) {
			logAndViewErrorMessage(rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus().getException());
		}
	}

	private void createBaseVRC() {
		MaintainBaseVrc createBaseVrc = new MaintainBaseVrc("CreateBaseVrc.xml");
		VersionReleaseCustomer vrc = new VersionReleaseCustomer(m_base_vrc);
		createBaseVrc.setBaseVersion(vrc.getVersion());
		createBaseVrc.setBaseRelease(vrc.getRelease());
		createBaseVrc.setBaseCustomer(vrc.getCustomer());
		// The same variable is reused to parse the export VRC once the base parts have been set.
		vrc = new VersionReleaseCustomer(m_export_vrc);
		createBaseVrc.setExportVersion(vrc.getVersion());
		createBaseVrc.setExportRelease(vrc.getRelease());
		createBaseVrc.setExportCustomer(vrc.getCustomer());
		createBaseVrc.startDynamicConnection(m_runtimeAddress);
		ResponseMessage rspMessage = createBaseVrc.execute("Create");
		if (rspMessage.hasFault()) {
			logAndViewErrorMessage(rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus().getException());
		}
	}

	private void removeBaseVRC() {
		MaintainBaseVrc deleteBaseVrc = new MaintainBaseVrc("DeleteBaseVrc.xml");
		VersionReleaseCustomer vrc = new VersionReleaseCustomer(m_base_vrc);
		deleteBaseVrc.setBaseVersion(vrc.getVersion());
		deleteBaseVrc.setBaseRelease(vrc.getRelease());
		deleteBaseVrc.setBaseCustomer(vrc.getCustomer());
		deleteBaseVrc.startDynamicConnection(m_runtimeAddress);
		ResponseMessage rspMessage = deleteBaseVrc.execute("Delete");
		if (rspMessage.hasFault()) {
			logAndViewErrorMessage(rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus().getException());
		}
	}

	private boolean applicationExists() {
		// The existence check reuses the delete template and action type but executes "Show", so
		// nothing is removed.
		MaintainApplication showApp = new MaintainApplication("DeleteApplication.xml");
		showApp.setApplicationActionType("delete");
		showApp.setApplicationName(m_applicationName);
		showApp.startDynamicConnection(m_runtimeAddress);
		ResponseMessage rspMessage = showApp.execute("Show");
		// A fault counts as absent, so executeCreate will then attempt a create and executeRemove
		// will skip the delete.
		if (rspMessage.hasFault()) {
			return false;
		}

		// The application exists when the response data area holds at least one Application
		// element.
		NodeList nodelist = rspMessage.getResponseMessageDataAreaAsDocument().getElementsByTagName("Application");
		if (nodelist.getLength() > 0) {
			return true;
		}

		return false;
	}

	private boolean baseVrcExists() {
		MaintainBaseVrc showBaseVrc = new MaintainBaseVrc("DeleteBaseVrc.xml");
		VersionReleaseCustomer vrc = new VersionReleaseCustomer(m_base_vrc);
		showBaseVrc.setBaseVersion(vrc.getVersion());
		showBaseVrc.setBaseRelease(vrc.getRelease());
		showBaseVrc.setBaseCustomer(vrc.getCustomer());
		showBaseVrc.startDynamicConnection(m_runtimeAddress);
		ResponseMessage rspMessage = showBaseVrc.execute("Show");
		if (rspMessage.hasFault()) {
			return false;
		}

		// Works like applicationExists, but identifies the record only by the base version,
		// release and customer and looks for BaseVrcs elements.
		NodeList nodelist = rspMessage.getResponseMessageDataAreaAsDocument().getElementsByTagName("BaseVrcs");
		if (nodelist.getLength() > 0) {
			return true;
		}

		return false;
	}

	private void logAndViewErrorMessage(String aMessage, Throwable anException) {
		// Logged under a fixed plug-in id with IStatus.ERROR as both severity and code, keeping
		// the exception for the log.
		IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui.dialogs", IStatus.ERROR, aMessage,
				anException);
		FourglstudioUiPlugin.log(status);
		IWorkbench workbench = PlatformUI.getWorkbench();
		// getActiveWorkbenchWindow returns null when no workbench window is active, as off the UI
		// thread, so callers need an active window for the dialog.
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		// The same title is shown for every failure, whether it came from a create or a remove.
		MessageDialog.openError(window.getShell(), "Unable to create Application Environment.", aMessage);
	}
}
