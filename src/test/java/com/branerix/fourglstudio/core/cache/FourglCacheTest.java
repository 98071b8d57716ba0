/*
 * Tests the components a script uses and the per-activity cache of domains, tables, BFlow domains
 * and users. related() subclasses RelatedComponents so that its components come from the runtime's
 * getScriptComponents answer for a given script. Running it fills the related tables and scripts.
 * The tables must be the same objects that FourglCache.getDefault hands out for the project. The
 * second test reads the cache directly.
 */
package com.branerix.fourglstudio.core.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.tests.Activities;

/** The components a script uses and the activity's cache of domains, tables and BFlow domains. */
class FourglCacheTest {

	/** As the script editor builds them: the components of the script it shows. */
	private static RelatedComponents related(IProject project, String type, String name) {
		// The anonymous subclass supplies the component list that the overridden method returns,
		// building a new runtime for the project on each call.
		return new RelatedComponents(project) {
			@Override
			protected Document getScriptComponents() {
				try {
					return BseRuntimeFactory.createBseRuntime(project).getScriptComponents(type, name);
				} catch (CoreException e) {
					// The override declares no checked exception, so a CoreException is rethrown
					// wrapped as unchecked.
					throw new IllegalStateException(e);
				}
			}
		};
	}

	@Test
	void theComponentsAScriptUsesAreFetchedWithTheirDetailsAndCached() {
		IProject project = Activities.open();
		RelatedComponents related = related(project, "session", "tdsls4100m000");
		// run() is called on the test thread, so the related tables and scripts are filled when it
		// returns.
		related.run();
		FourglTable table = related.getRelatedTables().get("tdsls400");
		assertEquals("Sales Orders", table.getDescription());
		assertEquals("Sales Order", table.getTableFields().get("orno").getDescription());
		assertEquals("tcorno", table.getTableFields().get("orno").getDomain());
		// assertSame proves the related table is the cached instance, not a copy.
		assertSame(table, FourglCache.getDefault(project).getTable("tdsls400"));
		FourglScript library = related.getRelatedScripts().get("tdsls.dll4100");
		assertEquals("Sales Order Functions", library.getDescription());
		assertTrue(library.getScriptFunctions().containsKey("tdsls.dll4100.is.closed"), library.getScriptFunctions().toString());
		// A table that does not exist yields null rather than an exception.
		assertNull(related.getRelatedTableWithDetails("tdsls999"));
	}

	@Test
	void theCacheOfAnActivityHoldsTheDomainsTablesBFlowDomainsAndUsersOfTheApplication() {
		FourglCache cache = FourglCache.getDefault(Activities.open());
		FourglDomain status = cache.getDomains().get("tdsls.hdst");
		assertEquals("Sales Order Header Status", status.getDescription());
		assertEquals(Set.of("free", "approved", "closed"), status.getEnumerations().keySet());
		assertEquals("Runtime Test Orders", cache.getTables().get("tdsls499").getDescription());
		// getTableWithDetails loads the fields; tdsls499 has the single field orno.
		assertEquals(Set.of("orno"), cache.getTableWithDetails("tdsls499").getTableFields().keySet());
		// The BFlow domains map a domain name straight to its description.
		Map<String, String> bflowDomains = cache.getBFlowDomains();
		assertEquals("Sales Order Header Status", bflowDomains.get("tdsls.hdst"));
		assertEquals("Yes/No", bflowDomains.get("tcyesno"));
		assertEquals("Anna Smith", cache.getUsers().get("asmith"));
	}
}
