/*
 * Takes message components of the default activity that Activities.open gives through creation,
 * check-out, check-in, undo of a check-out and removal, and through requests the repository
 * refuses. Each test creates a message with its own number, so tests do not share components. The
 * repository's view is read through copyToMemory and the local view from the file's TDE
 * properties; comparing the two shows which side an operation changed.
 */
package com.branerix.fourglcm.core.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.tests.Activities;

/** The configuration management life cycle of a component of an activity, and its refused requests. */
class CMComponentTest {

	private final IProject activity = Activities.open();
	private final ICMComponent cm = CMFactory.createCMComponent(activity);

	/**
	 * Changes only the local file's description; the tests then show which operations carry it to
	 * the repository.
	 */
	private static void describe(IFile file, String description) throws CoreException {
		TDEProperties properties = new TDEFactory().getTDEProperties(file);
		properties.description = description;
		properties.save();
	}

	private String repositoryDescription(String name) throws CoreException {
		return cm.copyToMemory(name, "message", true).getDescription();
	}

	@Test
	void createsAComponentInTheRepositoryAndDeletesIt() throws Exception {
		IFile file = Activities.newMessage(activity, "tdcmp0001.01", "Created by a test");
		assertTrue(file.exists());
		assertTrue(file.isReadOnly());
		assertTrue(cm.isChanged(file));
		assertEquals("Created by a test", repositoryDescription("tdcmp0001.01"));

		// Creating a message with a name already in use must fail with a message saying it already
		// exists.
		CoreException twice = assertThrows(CoreException.class, () -> Activities.newMessage(activity, "tdcmp0001.01", "Again"));
		assertTrue(twice.getMessage().contains("already exists"), twice.getMessage());

		// After removal neither the workspace file nor the repository entry remains, and the name
		// no longer appears among the modified components.
		cm.remove(file);
		assertFalse(file.exists());
		assertFalse(cm.getCMStore().exists(ComponentFileType.Message, "tdcmp0001.01", false));
		assertTrue(Arrays.stream(cm.getCMStore().getModifiedComponents(null, null))
				.noneMatch(changed -> changed.getName().equals("tdcmp0001.01")));
	}

	@Test
	void checksInAnEditedComponent() throws Exception {
		IFile file = Activities.newMessage(activity, "tdcmp0002.01", "Before the change");
		cm.checkout(file);
		describe(file, "After the change");
		cm.checkin(file, "Changed by a test");
		assertEquals("After the change", repositoryDescription("tdcmp0002.01"));
		assertEquals("Changed by a test", cm.copyToMemory("tdcmp0002.01", "message", true).getVersion().documentation);
		assertFalse(cm.isCheckedout(file));
		assertTrue(file.isReadOnly());
	}

	@Test
	void undoingACheckOutRestoresTheComponentAsItWasCheckedOut() throws Exception {
		IFile file = Activities.newMessage(activity, "tdcmp0003.01", "As checked out");
		cm.checkout(file);
		describe(file, "Stored, then undone");
		// copyToCMStore stores the edit in the repository without a check-in, which the uncheckout
		// below then reverts.
		cm.copyToCMStore(file);
		assertEquals("Stored, then undone", repositoryDescription("tdcmp0003.01"));

		// Undoing the check-out brings both the repository and the local file back to the
		// description at check-out time and makes the file read-only again.
		cm.uncheckout(file);
		assertEquals("As checked out", repositoryDescription("tdcmp0003.01"));
		assertEquals("As checked out", new TDEFactory().getTDEProperties(file).getDescription());
		assertFalse(cm.isCheckedout(file));
		assertTrue(file.isReadOnly());
	}

	@Test
	void refusesAComponentCheckedOutInAnotherActivityAndACheckInWithoutCheckOut() throws Exception {
		IFile file = Activities.newMessage(activity, "tdcmp0004.01", "Checked out in the sample activity");
		cm.checkout(file);
		// A second activity in the same project reaches for a component that is already checked
		// out in the default activity.
		Activities.create("SALES", "CMPS_OTHER", "development");
		ICMComponent other = CMFactory.createCMComponent(Activities.open("SALES", "CMPS_OTHER"));
		IFile copy = other.copyToWorkspace("tdcmp0004.01", "message");

		// The refusal names the activity that holds the component; the copy stays read-only, and
		// expiring it is refused for the same reason.
		CoreException held = assertThrows(CoreException.class, () -> other.checkout(copy));
		assertTrue(held.getMessage().contains("checked out in activity SLS_DISCOUNT by jdoe"), held.getMessage());
		assertFalse(other.isCheckedout(copy));
		assertTrue(copy.isReadOnly());
		assertTrue(other.isExpireAllowed(copy).contains("checked out in activity SLS_DISCOUNT"));

		// A check-in from an activity that never checked the component out fails and leaves the
		// repository description as it was.
		CoreException notOut = assertThrows(CoreException.class, () -> other.checkin(copy, "not checked out"));
		assertTrue(notOut.getMessage().contains("is not checked out in activity CMPS_OTHER"), notOut.getMessage());
		assertEquals("Checked out in the sample activity", repositoryDescription("tdcmp0004.01"));
	}
}
