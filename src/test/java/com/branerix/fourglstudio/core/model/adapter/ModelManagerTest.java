/*
 * Reads additional-file models (in-context table and session models, BFlow scripts) through
 * ModelManager and writes them back the way the Studio editors do, then re-reads each file to
 * check what was stored. A test edits a detached second instance from editableCopy, pushes the
 * change into the managed instance with EModelUtil.syncObjects and saves it, either directly or
 * through the component properties. Passing true to getEModelObject yields a new instance read
 * from the file, which is how each test checks the saved content. The last test shows how a
 * truncated file, a non-model XML file and a repaired file are each handled.
 */
package com.branerix.fourglstudio.core.model.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

import com.branerix.fourglstudio.core.model.additional.AdditionalFactory;
import com.branerix.fourglstudio.core.model.additional.DRAdditionalFile;
import com.branerix.fourglstudio.core.model.additional.FileString;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.ReferencedTableType;
import com.branerix.fourglstudio.core.model.additional.ReferencedTablesType;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.tests.Activities;

/**
 * The additional-file models (in-context table and session models, BFlow files) read and written through the
 * project's EMF resource set, in the ways the Studio writes them.
 */
class ModelManagerTest {

	/**
	 * Each test works on a copy of the component in its own folder, so edits do not touch the
	 * shared component or other tests.
	 */
	private static IFile copy(String component, String folder) throws Exception {
		return Activities.copy(Activities.component(component, "additional"), folder);
	}

	/** A second instance of the file's model in the project's resource set, as the editors and refresher edit. */
	private static DRAdditionalFile editableCopy(IFile file) throws Exception {
		ResourceSet set = EMFManager.getEMFManager().getResourceSet(file.getProject());
		// Creating the resource adds it to the project's resource set under the file's platform
		// URI.
		Resource copy = set.createResource(URI.createPlatformResourceURI(file.getFullPath().toString(), false));
		// Loads with the set's own load options so the copy is parsed the same way as the managed
		// instance.
		copy.load(set.getLoadOptions());
		// Removing the copy from the set leaves the original as the only resource the set holds
		// for this URI, so the copy is a detached instance.
		set.getResources().remove(copy);
		return (DRAdditionalFile) copy.getContents().get(0);
	}

	private static String text(IFile file) throws Exception {
		// getContents(true) reads the file even if the workspace is out of sync with the file
		// system; the bytes are decoded as UTF-8.
		return new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	void savesAChangedTableModelAsTheContextMessagesRefresherDoes() throws Exception {
		IFile file = copy("tdsls400.tabicim", "icm-table");
		// false returns the instance the manager already holds; this is the one that gets saved.
		EModelObject original = ModelManager.getModelManager().getEModelObject(file, false);
		DRAdditionalFile edited = editableCopy(file);
		InContextImplementationModel model = edited.getFileContent().getInContextImplementationModel();
		// The stored version is 2, so this makes it 3, which the re-read below expects.
		model.setModelVersion(model.getModelVersion() + 1);
		ReferencedTablesType tables = AdditionalFactory.eINSTANCE.createReferencedTablesType();
		ReferencedTableType referenced = AdditionalFactory.eINSTANCE.createReferencedTableType();
		referenced.setName("tccom100");
		tables.getReferencedTable().add(referenced);
		model.getTable().setReferencedTables(tables);

		// Copies the edited state into the managed instance; the edits were made on the detached
		// copy and reach the file only through this sync.
		EModelUtil.syncObjects(original, edited);
		original.save();
		// Saving clears the changed flag.
		assertFalse(original.isChanged(true));

		// true makes the manager read the file again, so the result is a different instance, as
		// the next assertion shows.
		DRAdditionalFile reread = (DRAdditionalFile) ModelManager.getModelManager().getEModelObject(file, true);
		assertNotSame(original, reread);
		assertTrue(EcoreUtil.equals(edited, reread));
		InContextImplementationModel saved = reread.getFileContent().getInContextImplementationModel();
		assertEquals(3, saved.getModelVersion());
		assertEquals("tccom100", saved.getTable().getReferencedTables().getReferencedTable().get(0).getName());
		// The drillback session was not edited, so it must survive the round trip unchanged.
		assertEquals("tdsls4100m000", saved.getTable().getDrillback().getSession());
		// the file stays a component file the rest of the Studio reads
		DR_AdditionalFile properties = (DR_AdditionalFile) new TDEFactory().getTDEProperties(file);
		assertEquals("tdsls400.tabicim", properties.getName());
		assertEquals("no", properties.getVersion().isCheckedOut);
		// The saved file must contain no XMI namespace markup, only the component's own XML.
		assertFalse(text(file).contains("xmi:"), text(file));
	}

	@Test
	void savesAChangedSessionModelAsTheModelEditorDoes() throws Exception {
		IFile file = copy("tdsls4100m000.sessicim", "icm-session");
		EModelObject original = ModelManager.getModelManager().getEModelObject(file, false);
		DRAdditionalFile edited = editableCopy(file);
		InContextImplementationModel model = edited.getFileContent().getInContextImplementationModel();
		HookType condition = model.getSession().getContextMessages().getContextMessage().get(0).getConditionHook();
		condition.setOverride("return(true)");
		model.getSession().getTableExtends().setModelVersion(3);

		// AbstractIcmModelEditor.doSave: sync, write the model alone, put it into the component and save that
		EModelUtil.syncObjects(original, edited);
		InContextImplementationModel toSave = ((DRAdditionalFile) original).getFileContent().getInContextImplementationModel();
		XMLResource resource = (XMLResource) original.eResource();
		// ROOT_OBJECTS limits the save to the in-context model element instead of the whole
		// component.
		resource.getDefaultSaveOptions().put("ROOT_OBJECTS", Collections.singletonList(toSave));
		StringWriter xml = new StringWriter();
		// Writes into a string, not the file; the XML is then parsed into a DOM element and put
		// into the component properties, which write the file.
		resource.save(xml, new HashMap<Object, Object>());
		DR_AdditionalFile properties = (DR_AdditionalFile) new TDEFactory().getTDEProperties(file);
		properties.FileContent.setInContextImplementationModel(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml.toString()))).getDocumentElement());
		properties.save();

		// The managed instance was only written to a string, never saved through its resource, so
		// it still counts as changed.
		assertTrue(original.isChanged(false));
		DRAdditionalFile reread = (DRAdditionalFile) ModelManager.getModelManager().getEModelObject(file, true);
		InContextImplementationModel saved = reread.getFileContent().getInContextImplementationModel();
		assertEquals("tdsls4100m000", saved.getSession().getName());
		assertEquals(3, saved.getSession().getTableExtends().getModelVersion());
		HookType savedCondition = saved.getSession().getContextMessages().getContextMessage().get(0).getConditionHook();
		assertEquals("return(true)", savedCondition.getOverride());
		// The inherit value was not edited, so it must be kept next to the new override.
		assertEquals("true", savedCondition.getInherit());
		assertEquals("Implementation Model for Session tdsls4100m000", reread.getDescription());
	}

	@Test
	void keepsBFlowContentInBase64Chunks() throws Exception {
		IFile file = copy("tdsls4100.bflow", "icm-bflow");
		DRAdditionalFile model = (DRAdditionalFile) ModelManager.getModelManager().getEModelObject(file, false);
		StringBuilder script = new StringBuilder();
		for (FileString chunk : model.getFileContent().getFileString()) {
			// Chunks are decoded and joined in list order to rebuild the script text.
			script.append(new String(Base64.getDecoder().decode(chunk.getBase64EncodedString()), StandardCharsets.UTF_8));
		}
		assertTrue(script.toString().contains("<StartSession code=\"tdsls4100m000\""), script.toString());

		String changed = script.toString().replace("Opens the sales orders", "Opens and closes the sales orders");
		model.getFileContent().getFileString().clear();
		// Splits the changed text into pieces of at most 100 characters, numbered from 1; for
		// example a 150-character text gives characters 0 to 99 at position 1 and 100 to 149 at
		// position 2.
		for (int start = 0, position = 1; start < changed.length(); start += 100, position++) {
			FileString chunk = AdditionalFactory.eINSTANCE.createFileString();
			chunk.setPosition(position);
			chunk.setBase64EncodedString(Base64.getEncoder().encodeToString(
					changed.substring(start, Math.min(changed.length(), start + 100)).getBytes(StandardCharsets.UTF_8)));
			model.getFileContent().getFileString().add(chunk);
		}
		model.save();

		DRAdditionalFile reread = (DRAdditionalFile) ModelManager.getModelManager().getEModelObject(file, true);
		// Two chunks means the changed text is between 101 and 200 characters long.
		assertEquals(2, reread.getFileContent().getFileString().size());
		assertEquals(2, reread.getFileContent().getFileString().get(1).getPosition());
		// the BFlow editor and runner read the test from the component's chunks
		DR_AdditionalFile properties = (DR_AdditionalFile) new TDEFactory().getTDEProperties(file);
		// The component read back must yield exactly the changed text, so the chunks are joined in
		// position order.
		assertEquals(changed, com.branerix.fourglstudio.core.bflow.Test.getTestXml(properties));
	}

	@Test
	void aMalformedModelFileIsRefusedAndReadAgainOnceRepaired() throws Exception {
		IFile file = copy("tdsls400.tabicim", "icm-malformed");
		String good = text(file);
		// Cutting the file at half its length leaves unclosed XML that cannot be parsed.
		file.setContents(new ByteArrayInputStream(good.substring(0, good.length() / 2).getBytes(StandardCharsets.UTF_8)),
				true, false, null);
		WrappedException e = assertThrows(WrappedException.class,
				() -> ModelManager.getModelManager().getEModelObject(file, false));
		// The failure surfaces as a WrappedException naming the file's workspace path.
		assertTrue(e.getMessage().startsWith("Cannot load the model of " + file.getFullPath()), e.getMessage());

		file.setContents(new ByteArrayInputStream("<Notes><line>no model</line></Notes>".getBytes(StandardCharsets.UTF_8)),
				true, false, null);
		// Well-formed XML that holds no model gives null instead of an exception.
		assertNull(ModelManager.getModelManager().getEModelObject(file, true));

		file.setContents(new ByteArrayInputStream(good.getBytes(StandardCharsets.UTF_8)), true, false, null);
		// true forces a re-read, so the repaired content is loaded again despite the earlier
		// failures.
		DRAdditionalFile model = (DRAdditionalFile) ModelManager.getModelManager().getEModelObject(file, true);
		assertEquals("tdsls400", model.getFileContent().getInContextImplementationModel().getTable().getName());
	}
}
