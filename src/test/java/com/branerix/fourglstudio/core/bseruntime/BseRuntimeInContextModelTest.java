/*
 * Tests of the in-context modeling requests of the runtime. They cover reading context messages
 * with their mappings and hooks per table, filling a model from a reference model, creating a
 * table model, generating a session model library and listing the impacted models. Each test takes
 * a runtime for the sample project and checks the results against the backend's sample data.
 */
package com.branerix.fourglstudio.core.bseruntime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.branerix.fourglstudio.core.bseruntime.IBseRuntime.ContextMessageMappingsAndHooks;
import com.branerix.fourglstudio.core.model.additional.AdditionalFactory;
import com.branerix.fourglstudio.core.model.additional.ContextMessageType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.MappingType;
import com.branerix.fourglstudio.core.model.additional.ReferencedTableType;
import com.branerix.fourglstudio.tests.Activities;

/** The in-context modeling requests: context messages, mappings, reference models, model creation and libraries. */
class BseRuntimeInContextModelTest {

	/**
	 * A new runtime for the sample project on each call.
	 */
	private static IBseRuntime runtime() throws CoreException {
		return BseRuntimeFactory.createBseRuntime(Activities.open());
	}

	@Test
	void readsTheContextMessagesAndHowOneMapsToATable() throws Exception {
		IBseRuntime runtime = runtime();
		// Maps each message id to its description.
		Map<String, String> messages = runtime.getAllContextMessages();
		assertEquals("A sales order was changed", messages.get("SalesOrderChanged"));

		ContextMessageMappingsAndHooks changed = runtime.getContextMessageMappingsAndHooksForTable("SalesOrderChanged", "tdsls400");
		// Mappings come back in their defined order. Each source is a field, a function, a hook or
		// none.
		List<MappingType> mappings = changed.mappings.getMapping();
		assertEquals(List.of("orderNumber", "soldTo", "status", "remark"),
				mappings.stream().map(MappingType::getTarget).collect(Collectors.toList()));
		assertEquals("orno", mappings.get(0).getSource().getField());
		assertEquals("tdsls400.hdst.is.readonly", mappings.get(2).getSource().getFunction());
		assertTrue(mappings.get(3).getSource().isNone());
		// The inherited condition hook text of the message.
		assertEquals("return(tdsls400.hdst <> tdsls.hdst.free)", changed.conditionHook.getInherit());

		ContextMessageMappingsAndHooks closed = runtime.getContextMessageMappingsAndHooksForTable("SalesOrderClosed", "tdsls400");
		// For SalesOrderClosed, the second mapping's source is a hook, and the message also has a
		// before-mapping hook.
		assertEquals("tdsls400.odat", closed.mappings.getMapping().get(1).getSource().getHook().getInherit());
		assertEquals("|* nothing to prepare", closed.beforeMappingHook.getInherit());
		// An unknown message id gives a CoreException.
		assertThrows(CoreException.class, () -> runtime.getContextMessageMappingsAndHooksForTable("NoSuchMessage", "tdsls400"));
	}

	@Test
	void fillsATableModelFromAReferenceModel() throws Exception {
		InContextImplementationModel model = AdditionalFactory.eINSTANCE.createInContextImplementationModel();
		// The request fills the passed model in place with the table's context messages and
		// referenced tables.
		runtime().getTableModelDataForReferenceModel("ERP_REF", "tdsls400", model);
		assertEquals(List.of("SalesOrderChanged", "SalesOrderClosed"), model.getTable().getContextMessages().getContextMessage()
				.stream().map(ContextMessageType::getMessageId).collect(Collectors.toList()));
		assertEquals(List.of("tccom100"), model.getTable().getReferencedTables().getReferencedTable().stream()
				.map(ReferencedTableType::getName).collect(Collectors.toList()));
		// An unknown reference model gives a CoreException.
		assertThrows(CoreException.class, () -> runtime().getTableModelDataForReferenceModel("NO_REF", "tdsls400", model));
	}

	@Test
	void createsAModelOfATableOnceAndReadsIt() throws Exception {
		IBseRuntime runtime = runtime();
		// The first creation succeeds; a second creation of the same model returns an ERROR status
		// whose message says it exists already.
		assertTrue(runtime.createInContextModel("tdsls499.tabicim").isOK());
		IStatus again = runtime.createInContextModel("tdsls499.tabicim");
		assertEquals(IStatus.ERROR, again.getSeverity());
		assertTrue(again.getMessage().contains("exists already"), again.getMessage());
		// The model is read by table name, without the ".tabicim" suffix.
		assertEquals("tdsls499", runtime.getTableModelData("tdsls499").getTable().getName());
	}

	@Test
	void generatesTheLibraryOfASessionModel() throws Exception {
		IBseRuntime runtime = runtime();
		assertEquals("Generation did succeed.", runtime.generateInContextModelLibrary("tdsls4199m000").getMessage());
		// The generated library is looked up as type "library" under "tdsls4199m000i", and its
		// first Name element is read.
		Document details = runtime.getComponentDetails(new String[][] { { "library", "tdsls4199m000i" } });
		assertEquals("tdsls4199.twice", details.getElementsByTagName("Name").item(0).getTextContent());
		// Generating for another session does not return an OK status.
		assertFalse(runtime.generateInContextModelLibrary("tdsls4198m000").isOK());
	}

	@Test
	void listsTheModelsThatAChangeOfATableImpacts() throws Exception {
		// Changing tdsls499 impacts exactly one model, tdsls498.tabicim.
		Document impacted = runtime().getImpactedInContextModels("tdsls499");
		assertEquals(1, impacted.getElementsByTagName("InContextModel").getLength());
		Element model = (Element) impacted.getElementsByTagName("InContextModel").item(0);
		assertEquals("tdsls498.tabicim", model.getElementsByTagName("name").item(0).getTextContent());
	}
}
