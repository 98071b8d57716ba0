/*
 * Runs the check-out, undo check-out, recover and expire actions as the resource menu would.
 * select hands the action a selection and returns the menu item whose enabled state and text the
 * action sets; run then executes the action on the UI thread. Any dialog opened during a run is
 * answered OK and fails the test, so a passing run shows no error. Results are checked both in the
 * workspace file and in the repository copy read through copyToMemory.
 */
package com.branerix.fourglcm.ui.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.tests.Dialogs;

/** The configuration management actions of the resource menus, run on a selected component file. */
class CMActionsTest {

	private final IProject activity = Activities.open();
	private final ICMComponent cm = CMFactory.createCMComponent(activity);

	/** Selects the file for the action as the menu does and returns the menu item. */
	private static IAction select(CMAction action, IFile file) {
		// An empty Action subclass gives a plain menu item that selectionChanged can enable,
		// disable or relabel.
		IAction item = new Action("item") {
		};
		action.selectionChanged(item, new StructuredSelection(file));
		return item;
	}

	/** Runs the action as the menu does; a failure dialog is answered and fails the test. */
	private static void run(CMAction action, IAction item) throws Exception {
		try (Dialogs dialogs = Dialogs.answer("OK")) {
			Activities.ui(() -> {
				action.run(item);
				return null;
			});
			// An empty list of titles means the action opened no dialog.
			assertEquals(List.of(), dialogs.titles());
		}
	}

	private String repository(String name) throws Exception {
		TDEProperties properties = cm.copyToMemory(name, "message", true);
		// Gives the description and the expiry flag as one string, such as To expire/yes after
		// expiring.
		return properties.getDescription() + "/" + properties.getVersion().isExpired;
	}

	@Test
	void checksOutASelectedComponentAndUndoIsThenOffered() throws Exception {
		IFile file = Activities.newMessage(activity, "tdcmp0101.01", "To check out");
		// Undo check-out stays disabled until the component is checked out.
		assertFalse(select(new UnCheckOutAction(), file).isEnabled());
		assertTrue(file.isReadOnly());

		CheckOutAction checkOut = new CheckOutAction();
		run(checkOut, select(checkOut, file));
		assertTrue(cm.isCheckedout(file));
		assertFalse(file.isReadOnly());
		assertTrue(select(new UnCheckOutAction(), file).isEnabled());
		assertTrue(cm.copyToMemory("tdcmp0101.01", "message", true).getVersion().isCheckedOut.equals("yes"));
	}

	@Test
	void aComponentOfAnotherUsersActivityIsNotCheckedOutWhenSharingIsNotAllowed() throws Exception {
		// This activity belongs to another user; checking out its component from here must leave
		// it checked in and read-only without opening a dialog.
		Activities.create("SALES", "CMPS_ASMITH", "development", "asmith");
		IProject theirs = Activities.open("SALES", "CMPS_ASMITH");
		IFile file = CMFactory.createCMComponent(theirs).copyToWorkspace("tdsls4100.01", "message");
		CheckOutAction checkOut = new CheckOutAction();
		run(checkOut, select(checkOut, file));
		assertFalse(CMFactory.createCMComponent(theirs).isCheckedout(file));
		assertTrue(file.isReadOnly());
		// Expire is disabled for that component as well.
		assertFalse(select(new ExpireAction(), file).isEnabled());
		assertEquals("no", cm.copyToMemory("tdsls4100.01", "message", true).getVersion().isCheckedOut);
	}

	@Test
	void recoverReplacesTheLocalChangesByTheRepositoryVersion() throws Exception {
		IFile file = Activities.newMessage(activity, "tdcmp0102.01", "In the repository");
		// The component is checked out so that its local description can be changed and saved
		// before the recover.
		cm.checkout(file);
		TDEProperties local = new TDEFactory().getTDEProperties(file);
		local.description = "Changed locally";
		local.save();

		RecoverAction recover = new RecoverAction();
		run(recover, select(recover, file));
		assertEquals("In the repository", new TDEFactory().getTDEProperties(file).getDescription());
		assertTrue(cm.isCheckedout(file));
	}

	@Test
	void expiresAndUnexpiresAComponent() throws Exception {
		IFile file = Activities.newMessage(activity, "tdcmp0103.01", "To expire");
		List<String> messages = new ArrayList<>();
		// Messages the action would show are collected instead, and the list must stay empty.
		ExpireAction expire = new ExpireAction() {
			@Override
			protected void showMessage(String title, String message) {
				messages.add(title + ": " + message);
			}
		};
		IAction item = select(expire, file);
		assertEquals("Expire", item.getText());
		run(expire, item);
		assertEquals("To expire/yes", repository("tdcmp0103.01"));
		assertTrue(cm.isExpired(file));
		assertFalse(cm.isCheckedout(file));

		// After expiring, the same action relabels its item Unexpire, and a second run reverses
		// the expiry.
		item = select(expire, file);
		assertEquals("Unexpire", item.getText());
		run(expire, item);
		assertEquals("To expire/no", repository("tdcmp0103.01"));
		assertFalse(cm.isExpired(file));
		assertEquals(List.of(), messages);
	}
}
