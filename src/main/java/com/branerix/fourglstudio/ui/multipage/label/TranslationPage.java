/*
 * Builds a read-only table with one Row for the primary language and one for each secondary
 * language listed in the project properties of the editor's file. The primary row shows the
 * label's own description. Secondary rows are looked up among the Translation children of the
 * label's XML document, which is built anew on every fileChanged. A failed document build is
 * logged, and the secondary rows then show empty texts.
 */
package com.branerix.fourglstudio.ui.multipage.label;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ERPLanguage;
import com.branerix.projectserver.ProjectProperties;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The texts of a label in the languages of the activity's software application: the primary
 * language with the label's description and each secondary language with the translation the
 * label holds for it (its Translation elements, language and description), if any.
 */
public class TranslationPage extends com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage {

	private TableViewer viewer;

	public TranslationPage(LabelEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/** A row: language and text. */
	private static final class Row {
		final String language;
		final String languageDescription;
		final String text;

		Row(String language, String languageDescription, String text) {
			this.language = language;
			this.languageDescription = languageDescription;
			this.text = text;
		}
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("Translations of " + getTDE().getName());
		Composite client = createSectionClient(parent, "Translations", 1, true);
		viewer = new TableViewer(toolkit.createTable(client, SWT.FULL_SELECTION | SWT.BORDER));
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLinesVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 200;
		viewer.getTable().setLayoutData(gd);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		addColumn("Language", 80, r -> r.language);
		addColumn("Language Description", 180, r -> r.languageDescription);
		addColumn("Text", 350, r -> r.text);
		fileChanged();
	}

	/**
	 * Each column renders a Row through the given function and shows an empty cell instead of
	 * null.
	 */
	private void addColumn(String title, int width, java.util.function.Function<Row, String> text) {
		TableViewerColumn column = new TableViewerColumn(viewer, SWT.LEFT);
		column.getColumn().setText(title);
		column.getColumn().setWidth(width);
		column.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				String value = text.apply((Row) element);
				return value == null ? "" : value;
			}
		});
	}

	@Override
	public void fileChanged() {
		// Returns early before addParts has run or after the table is disposed.
		if (viewer == null || viewer.getTable().isDisposed()) {
			return;
		}
		ProjectProperties properties = new ProjectProperties(getFile());
		List<Row> rows = new ArrayList<Row>();
		ERPLanguage primary = properties.getPrimaryLanguage();
		if (primary != null) {
			// With no primary language the table has no primary row; the secondary languages still
			// follow.
			rows.add(new Row(primary.getLanguageCode(), primary.getLanguageDescription(), getTDE().description));
		}
		Element root = null;
		try {
			root = getTDE().toDocument().getDocumentElement();
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(e.getStatus());
		}
		if (properties.getSecondaryLanguages() != null) {
			for (ERPLanguage language : properties.getSecondaryLanguages()) {
				rows.add(new Row(language.getLanguageCode(), language.getLanguageDescription(),
						translation(root, language.getLanguageCode())));
			}
		}
		viewer.setInput(rows);
	}

	/**
	 * Returns "" for a null root or language. Otherwise it scans the Translation children for the
	 * first whose language matches case-insensitively, so "nl" matches a language text of "NL",
	 * and returns that entry's trimmed description, or "" when the entry has none. When no entry
	 * matches, it returns "(not translated)".
	 */
	private static String translation(Element root, String language) {
		if (root == null || language == null) {
			return "";
		}
		// Only direct children of the root element are scanned; nested Translation elements are
		// not.
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "Translation".equals(n.getNodeName())) {
				String lang = childText((Element) n, "language");
				if (language.equalsIgnoreCase(lang)) {
					String text = childText((Element) n, "description");
					return text == null ? "" : text;
				}
			}
		}
		return "(not translated)";
	}

	/**
	 * Returns the trimmed text of the first direct child element with the tag, or null when there
	 * is none.
	 */
	private static String childText(Element element, String tag) {
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && tag.equals(n.getNodeName())) {
				return n.getTextContent().trim();
			}
		}
		return null;
	}
}
