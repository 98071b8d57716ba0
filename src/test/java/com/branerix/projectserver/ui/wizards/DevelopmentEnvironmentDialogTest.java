/*
 * Tests the Administrator view's content provider and DevelopmentEnvironmentDialog against the
 * Project Server. The helpers turn the provider's children into their toString names and find a
 * child by that name. edit drives the dialog on the UI thread and returns the host name it showed
 * on opening, which lets one call check what an earlier call saved. Deleting is done directly
 * through MaintainDevelopmentEnvironment, where an environment still used by a software project is
 * refused with a fault.
 */
package com.branerix.projectserver.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.tests.Dialogs;
import com.branerix.fourglstudio.ui.views.AdminContentProvider;
import com.branerix.projectserver.ui.internal.MaintainDevelopmentEnvironment;

/**
 * The development environments of the Project Server with their applications and localizations, as the
 * Administrator view shows them; an environment made and changed with the Development Environment dialog.
 */
class DevelopmentEnvironmentDialogTest {

	/**
	 * Children are compared by their toString text, since that is the name the assertions expect.
	 */
	private static List<String> children(AdminContentProvider provider, Object parent) {
		List<String> names = new ArrayList<>();
		for (Object child : provider.getChildren(parent)) {
			names.add(child.toString());
		}
		return names;
	}

	/**
	 * Throws with the missing name, so a failed lookup reports what was absent instead of
	 * returning null.
	 */
	private static Object child(AdminContentProvider provider, Object parent, String name) {
		for (Object child : provider.getChildren(parent)) {
			if (child.toString().equals(name)) {
				return child;
			}
		}
		throw new IllegalArgumentException(name);
	}

	private static List<String> environments() {
		AdminContentProvider provider = new AdminContentProvider();
		// The object that initialize returns is the root whose children are the environments.
		return children(provider, provider.initialize());
	}

	private static Text field(Composite parent, String label) {
		// Casts the control found for the label to Text; a label whose control is not a Text fails
		// with ClassCastException.
		return (Text) Dialogs.field(parent, label, 1);
	}

	/** Opens the dialog (on an environment, or for a new one), sets the fields and presses its button. */
	private static String edit(String environment, String button, String... labelsAndTexts) throws Exception {
		return Activities.ui(() -> {
			DevelopmentEnvironmentDialog dialog = new DevelopmentEnvironmentDialog(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), environment);
			// With blocking off, the JFace open returns at once, so the test can fill the fields
			// while the dialog is showing.
			dialog.setBlockOnOpen(false);
			dialog.open();
			// Read before any field is set, so the returned host name is the one the dialog loaded
			// for the environment.
			String shown = field(dialog.getShell(), "Host name:").getText();
			// The arguments alternate between a label and its text; an odd count throws when it
			// reaches i + 1.
			for (int i = 0; i < labelsAndTexts.length; i += 2) {
				field(dialog.getShell(), labelsAndTexts[i]).setText(labelsAndTexts[i + 1]);
			}
			Dialogs.press(dialog.getShell(), button);
			// A JFace dialog's shell becomes null once the dialog is closed, so this checks that
			// the button closed it.
			assertTrue(dialog.getShell() == null, "the dialog stayed open");
			return shown;
		});
	}

	@Test
	void listsTheEnvironmentsWithTheirApplicationsAndLocalizations() throws Exception {
		ConnectivityProxyPlugin.createDynamicJcaConnection("dev_admin", "Administrator Address", new String[] { "BW" }, "0");
		AdminContentProvider provider = new AdminContentProvider();
		Object dev = child(provider, provider.initialize(), "dev");
		assertEquals(List.of("Applications", "Localizations"), children(provider, dev));
		// The children of Applications and Localizations are fetched on the UI thread, unlike the
		// top levels.
		assertEquals(List.of("erpapp"), Activities.ui(() -> children(provider, child(provider, dev, "Applications"))));
		assertEquals(List.of("US", "NL", "DE"), Activities.ui(() -> children(provider, child(provider, dev, "Localizations"))));
	}

	@Test
	void createsChangesAndDeletesAnEnvironmentButNotOneInUse() throws Exception {
		edit(null, "Create", "Name:", "cmps", "Description:", "Made by a test", "Host name:", "cmps-host");
		assertTrue(environments().contains("cmps"));
		// The dialog opened on cmps shows cmps-host from the creation; OK saves cmps-host2, and
		// the Cancel run that follows reads cmps-host2 back, which proves the OK was stored.
		assertEquals("cmps-host", edit("cmps", "OK", "Host name:", "cmps-host2"));
		assertEquals("cmps-host2", edit("cmps", "Cancel"));

		// dev is used by SALES, so its delete is refused with a fault, while the same request for
		// cmps succeeds.
		MaintainDevelopmentEnvironment inUse = new MaintainDevelopmentEnvironment("DeleteDevelopmentEnvironment.xml");
		inUse.setDevelopmentEnvironmentName("dev");
		ResponseMessage refused = inUse.execute("Delete");
		assertTrue(refused.hasFault());
		assertEquals("The development environment dev is used by software project SALES", refused.getFaultStatus().getMessage());
		MaintainDevelopmentEnvironment delete = new MaintainDevelopmentEnvironment("DeleteDevelopmentEnvironment.xml");
		delete.setDevelopmentEnvironmentName("cmps");
		assertFalse(delete.execute("Delete").hasFault());
		assertFalse(environments().contains("cmps"));
		// The refused delete left dev in place.
		assertTrue(environments().contains("dev"));
	}
}
