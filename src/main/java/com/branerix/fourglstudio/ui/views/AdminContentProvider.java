/*
 * Builds the Administrator tree in three steps. initialize asks the Project Server for its
 * development environments and gives each one an "Applications" folder and a "Localizations"
 * folder. Each folder starts with a single PhantomItem child, so it has a child before anything is
 * loaded. When a folder is first expanded, getChildren drops that placeholder and constructs the
 * matching provider on the folder. getChildren then returns whatever the folder holds. The root is
 * kept in invisibleRoot, which is shared by initialize, addEnvironment and getInvisibleRoot.
 */
package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ui.IProjectServerConstants;
import com.branerix.projectserver.ui.internal.ProjectServerRequestMessage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Content of the Administrator view: the development environments known to the Project Server,
 * each with the folders "Applications" and "Localizations". The folders are filled from the
 * environment's administrator connection when they are first expanded.
 */
public class AdminContentProvider implements ITreeContentProvider {

	private static final String APPLICATIONS = "Applications";
	private static final String LOCALIZATIONS = "Localizations";
	/**
	 * getChildren finds the placeholder by this name and also checks that it is a PhantomItem, so
	 * a real child that happens to have this name is left in place.
	 */
	private static final String PHANTOM = "phantom";

	private AdminMenu invisibleRoot;

	/**
	 * Reads the development environments from the Project Server and builds the tree.
	 * 
	 * @return the invisible root
	 */
	public AdminMenu initialize() {
		// Each call starts from a new root, so calling initialize again drops the tree built
		// before.
		invisibleRoot = new AdminMenu("");
		ProjectServerRequestMessage request = new ProjectServerRequestMessage(null);
		ResponseMessage response = request.executeBde(IProjectServerConstants.DEVELOPMENTENVIRONMENT, "List");
		// On a fault the error is logged and the empty root is returned, so the view shows no
		// environments.
		if (response.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, FourglstudioUiPlugin.PLUGIN_ID, IStatus.ERROR,
					response.getFaultStatus().getMessage(), response.getFaultStatus().getException());
			FourglstudioUiPlugin.log(status);
			return invisibleRoot;
		}
		Document environments = response.getResponseMessageDataAreaAsDocument();
		NodeList list = environments.getElementsByTagName("DevelopmentEnvironment");
		for (int i = 0; i < list.getLength(); i++) {
			NodeList names = ((Element) list.item(i)).getElementsByTagName("environment");
			// Only the first "environment" child is used, and its text is trimmed: for example "
			// Dev " becomes "Dev". Elements with no such child, or with blank text, are skipped.
			if (names.getLength() > 0 && names.item(0).getTextContent().trim().length() > 0) {
				addEnvironment(names.item(0).getTextContent().trim());
			}
		}
		return invisibleRoot;
	}

	private void addEnvironment(String name) {
		AdminMenu environment = new AdminMenu(name);
		invisibleRoot.addChild(environment);
		ApplicationNode applications = new ApplicationNode(APPLICATIONS);
		environment.addChild(applications);
		applications.addChild(new PhantomItem(PHANTOM));
		LocalizationNode localizations = new LocalizationNode(LOCALIZATIONS);
		environment.addChild(localizations);
		localizations.addChild(new PhantomItem(PHANTOM));
	}

	/**
	 * @return the invisible root of the tree
	 */
	public AdminMenu getInvisibleRoot() {
		// Creates an empty root when initialize has not run yet; a later call to initialize
		// replaces it.
		if (invisibleRoot == null) {
			invisibleRoot = new AdminMenu("");
		}
		return invisibleRoot;
	}

	@Override
	public Object[] getElements(Object parent) {
		// When the viewer's input is the invisible root, the top level lists the environments.
		return getChildren(parent);
	}

	@Override
	public Object[] getChildren(Object parent) {
		// Inputs that are not SwTreeObject give an empty array instead of failing.
		if (!(parent instanceof SwTreeObject)) {
			return new Object[0];
		}
		SwTreeObject node = (SwTreeObject) parent;
		SwTreeObject phantom = node.getChildWithName(PHANTOM);
		// The placeholder is removed here, so this branch runs only on the first expansion of each
		// folder; later calls go straight to the return.
		if (phantom instanceof PhantomItem && (node instanceof ApplicationNode || node instanceof LocalizationNode)) {
			// First expansion: the placeholder makes way for the children read from the backend.
			node.removeChild(phantom);
			if (node instanceof ApplicationNode) {
				new SwApplicationProvider(node);
			} else {
				new LocalizationProvider(node);
			}
		}
		return node.getChildren();
	}

	@Override
	public Object getParent(Object child) {
		return child instanceof SwTreeObject ? ((SwTreeObject) child).getParent() : null;
	}

	@Override
	public boolean hasChildren(Object parent) {
		return parent instanceof SwTreeObject && ((SwTreeObject) parent).hasChildren();
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	@Override
	public void dispose() {
	}
}
