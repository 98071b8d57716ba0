/*
 * Builds a read-only tree preview of a menu: one root item labelled with the menu's description,
 * or its name when the description is empty, and one child per choice in the order
 * MenuPage.getSortedChoices returns. fileChanged rebuilds the tree from scratch after the parts
 * are created and again each time the page becomes active. A choice's label comes from the
 * editor's MenuPage when one exists. Otherwise it comes from the choice's own description, and it
 * falls back to the activation name when that text is empty.
 */
package com.branerix.fourglstudio.ui.multipage.menu;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Menu;
import com.branerix.fourglstudio.proxy.tde.concrete.MenuChoice;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.IManagedForm;

/**
 * Shows the menu as the user will see it: its description with the choices in the order of their
 * positions.
 */
public class MenuPreview extends AbstractComponentFormPage {

	private Tree tree;
	/**
	 * Cached overview page found by getMenuPage; it stays null until a MenuPage is found.
	 */
	private MenuPage descriptions;

	public MenuPreview(MenuEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("Preview of " + getTDE().getName());
		Composite client = createSectionClient(parent, "Menu", 1, true);
		tree = toolkit.createTree(client, SWT.BORDER | SWT.SINGLE);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 250;
		tree.setLayoutData(gd);
		fileChanged();
	}

	@Override
	public void setActive(boolean active) {
		super.setActive(active);
		if (active) {
			// The overview may have changed the choices.
			fileChanged();
		}
	}

	@Override
	public void fileChanged() {
		// setActive can call this before addParts has made the tree, or after the tree is
		// disposed, so both cases return without doing anything.
		if (tree == null || tree.isDisposed()) {
			return;
		}
		// Clears the old items first so that repeated refreshes do not pile up duplicate roots.
		tree.removeAll();
		DR_Menu menu = (DR_Menu) getTDE();
		TreeItem root = new TreeItem(tree, SWT.NONE);
		root.setText(menu.description != null && menu.description.length() > 0 ? menu.description : menu.getName());
		root.setImage(FourglstudioUiPlugin.getImage("menu.gif"));
		for (MenuChoice choice : MenuPage.getSortedChoices(menu)) {
			TreeItem item = new TreeItem(root, SWT.NONE);
			// Prefers the label text that the overview page knows, so that edits not yet written
			// to the choice still show here.
			String text = getMenuPage() != null ? getMenuPage().getChoiceDescription(choice) : choice.getDescription();
			item.setText((text == null || text.length() == 0 ? choice.activationName : text));
			item.setImage(FourglstudioUiPlugin.getImage("obj16/menuItem.gif"));
		}
		root.setExpanded(true);
	}

	/**
	 * The overview page of the editor, which knows the label texts of the choices.
	 */
	private MenuPage getMenuPage() {
		// If no MenuPage exists the field stays null and the pages are scanned again on every
		// call; if several exist, the last one found is kept.
		if (descriptions == null) {
			for (Object page : getEditor().getPages()) {
				if (page instanceof MenuPage) {
					descriptions = (MenuPage) page;
				}
			}
		}
		return descriptions;
	}
}
