/*
 * Checks the read side of the default activity's repository store: listing by name prefix,
 * searching by description text, browsing with a wildcard, lookups of existence and description,
 * and walking the package, component type, module and component tree. Results are flattened to
 * name=description strings, so a whole list can be compared at once.
 */
package com.branerix.fourglcm.core.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import com.branerix.fourglcm.baanscm.CmBrowseComponents;
import com.branerix.fourglcm.core.model.Component;
import com.branerix.fourglcm.core.model.IComponentType;
import com.branerix.fourglcm.core.model.IContainer;
import com.branerix.fourglcm.core.model.IModule;
import com.branerix.fourglcm.core.model.IPackage;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.tests.Activities;

/** Finding components in the repository of an activity and its package / module / component model. */
class CMStoreTest {

	private final ICMStore store = CMFactory.createCMStore(Activities.open());

	/**
	 * Joins each name and description with '=', so one string compare checks both; the table
	 * tdsls400 becomes tdsls400=Sales Orders.
	 */
	private static List<String> names(CMComponentProperties[] found) {
		List<String> names = new ArrayList<>();
		for (CMComponentProperties p : found) {
			names.add(p.getName() + "=" + p.getDescription());
		}
		return names;
	}

	@Test
	void findsComponentsByNameStartByDescriptionAndByBrowsing() throws Exception {
		// The prefix tdsls must give only names starting with it, while a prefix with no tables
		// gives an empty array.
		List<String> tables = names(store.listComponents(ComponentFileType.Table, "tdsls", 50, true));
		assertTrue(tables.contains("tdsls400=Sales Orders"), tables.toString());
		assertTrue(tables.stream().allMatch(t -> t.startsWith("tdsls")), tables.toString());
		assertEquals(0, store.listComponents(ComponentFileType.Table, "tdpur", 50, true).length);
		// Searching package td for the text sold-to must find exactly one message.
		assertEquals(List.of("tdsls4100.01=Sales order %1$s has no sold-to business partner."),
				names(store.searchComponents(ComponentFileType.Message, "td", "sold-to", 50, true)));

		// Browsing takes a wildcard name and answers with an XML document whose name elements list
		// the hits.
		CmBrowseComponents browse = store.browseComponents("domain", "td", "tdsls.h*", 0);
		browse.setDefaultSelectionAndFilter();
		Document answer = browse.execute().getResponseMessageDataAreaAsDocument();
		NodeList found = answer.getElementsByTagName("name");
		assertEquals(1, found.getLength());
		assertEquals("tdsls.hdst", found.item(0).getTextContent());

		// exists matches whole names only, so tdsls.hd, a prefix of tdsls.hdst, is not found; an
		// unknown domain has a null description.
		assertTrue(store.exists(ComponentFileType.Domain, "tdsls.hdst", false));
		assertFalse(store.exists(ComponentFileType.Domain, "tdsls.hd", false));
		assertEquals("Sales Order Header Status", store.getComponentDescription(ComponentFileType.Domain, "tdsls.hdst"));
		assertNull(store.getComponentDescription(ComponentFileType.Domain, "tdsls.nosuch"));
	}

	@Test
	void readsPackagesTypesModulesAndComponents() throws Exception {
		IPackage td = null;
		// Each level is found by name in a loop; if a level is missing its variable stays null and
		// the next call on it fails.
		for (IContainer container : store.getPackagesAndModules(true)) {
			if (container.getName().equals("td")) {
				td = (IPackage) container;
			}
		}
		assertEquals("Order Management", td.getDescription());
		IComponentType tables = null;
		for (IContainer type : td.getComponentTypes()) {
			if (type.getName().equals("table")) {
				tables = (IComponentType) type;
			}
		}
		IModule sls = null;
		for (IModule module : tables.getModules()) {
			if (module.getName().equals("sls")) {
				sls = module;
			}
		}
		assertEquals("Sales Control", sls.getDescription());
		Component table = null;
		for (Component component : store.getComponents(sls)) {
			if (component.getName().equals("tdsls400")) {
				table = component;
			}
		}
		assertEquals("Sales Orders", table.getDescription());
		assertEquals("table", table.getType());
	}
}
