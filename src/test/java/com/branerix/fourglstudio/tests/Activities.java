package com.branerix.fourglstudio.tests;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.widgets.Display;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.projectserver.ui.internal.ActivityUtil;

/**
 * Test helper: the stand-in backend's sample activity SLS_DISCOUNT of project SALES (environment dev) opened as a
 * workspace project the way the Studio opens it, and its components copied into it through the configuration
 * management; and work on the UI thread.
 */
public final class Activities {

	public static final String PROJECT = "SALES";
	public static final String ACTIVITY = "SLS_DISCOUNT";
	public static final String ENVIRONMENT = "dev";

	private Activities() {
	}

	/** Opens the sample activity (once) and returns its project. */
	public static synchronized IProject open() {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(ACTIVITY + " [" + PROJECT + "]");
		if (project.isOpen()) {
			return project;
		}
		String[] types = { "BW" };
		ConnectivityProxyPlugin.createDynamicJcaConnection(ENVIRONMENT + "_admin", "Administrator Address", types, "0");
		ConnectivityProxyPlugin.createDynamicJcaConnection(PROJECT + "_dev", "Development Address", types, "0");
		ConnectivityProxyPlugin.createDynamicJcaConnection(PROJECT + "_rt", "Runtime Address", types, "");
		IProject opened = ActivityUtil.open(PROJECT, ACTIVITY);
		if (opened == null || !opened.isOpen()) {
			throw new IllegalStateException("the sample activity was not opened");
		}
		return opened;
	}

	/** Copies a component of the backend (e.g. "tdsls400", "table") into the activity's project. */
	public static IFile component(String name, String type) throws Exception {
		return CMFactory.createCMComponent(open()).copyToWorkspace(name, type);
	}

	/**
	 * Copies a workspace file into a folder of its project (made when missing; an earlier copy is replaced), writable
	 * as after a check-out, so that a test may change and save it without touching the component others read.
	 */
	public static IFile copy(IFile file, String folder) throws Exception {
		IFolder target = file.getProject().getFolder(folder);
		if (!target.exists()) {
			target.create(true, true, null);
		}
		IFile copy = target.getFile(file.getName());
		if (copy.exists()) {
			copy.delete(true, null);
		}
		file.copy(copy.getFullPath(), true, null);
		ResourceAttributes attributes = copy.getResourceAttributes();
		attributes.setReadOnly(false);
		copy.setResourceAttributes(attributes);
		copy.refreshLocal(IResource.DEPTH_ZERO, null);
		return copy;
	}

	/** Copies a component of the backend into the activity's project and checks it out there (once). */
	public static IFile checkedOut(String name, String type) throws Exception {
		IFile file = component(name, type);
		if (!CMFactory.createCMLocalRegistry(file).isCheckedout(file)) {
			CMFactory.createCMComponent(open()).checkout(file);
		}
		return file;
	}

	/** Writes the script of a checked-out component into the workspace and puts it to the backend; returns the script file. */
	public static IFile writeScript(IFile component, String text) throws Exception {
		IFile script = new TDEContainer(component).getSourceCode().getTDESourceCodeFile().getFile();
		script.setContents(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, false, null);
		CMFactory.createCMComponent(component.getProject()).copyToCMStore(component);
		return script;
	}

	/** Runs the work on the UI thread and returns its result. */
	public static <T> T ui(Callable<T> work) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		Display.getDefault().syncExec(() -> {
			try {
				result.set(work.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}
}
