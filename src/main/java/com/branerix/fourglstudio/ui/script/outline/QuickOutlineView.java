/*
 * Shows the script's structure in a pop-up shell above the editor, with a filter field on top and
 * a tree below. The tree uses the same content and label providers as the outline page, so the
 * outline preferences also shape this tree. Each edit of the filter stores the lowered text in a
 * field that NameFilter reads, then refreshes the tree, expands it and selects the first row.
 * Enter, a double click or a default selection reveals the element through OutLinePage.reveal and
 * disposes the shell. Escape, or the shell losing activation, only disposes it.
 */
package com.branerix.fourglstudio.ui.script.outline;

import com.branerix.fourglstudio.core.ast.ASTNode;
import com.branerix.fourglstudio.help.IContextID;
import com.branerix.fourglstudio.ui.script.ScriptEditor;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;

/**
 * Pop-up outline of a script (Quick Outline): a filter field over the tree of sections and
 * functions. Typing narrows the tree to the elements whose name contains the text; Enter or a
 * double click reveals the element in the editor and closes the pop-up; Escape or leaving the
 * pop-up closes it.
 */
public class QuickOutlineView {

	private final Shell        mParent;
	private final ScriptEditor mEditor;
	private Shell              mShell;
	private Text               mFilterText;
	private TreeViewer         mViewer;
	/**
	 * Holds the trimmed, lower-cased filter text; empty means every element is shown.
	 */
	private String             mFilter = ""; //$NON-NLS-1$

	public QuickOutlineView(Shell parent, ScriptEditor editor) {
		mParent = parent;
		mEditor = editor;
	}

	/**
	 * Creates the pop-up shell and its controls.
	 * 
	 * @param parent the shell the pop-up belongs to
	 */
	public void createContents(Shell parent) {
		mShell = new Shell(parent, SWT.RESIZE | SWT.ON_TOP | SWT.TOOL);
		mShell.setText("Quick Outline"); //$NON-NLS-1$
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 2;
		layout.marginHeight = 2;
		mShell.setLayout(layout);

		mFilterText = new Text(mShell, SWT.SINGLE | SWT.BORDER | SWT.SEARCH);
		mFilterText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		mFilterText.setMessage("type filter text"); //$NON-NLS-1$

		Tree tree = new Tree(mShell, SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		mViewer = new TreeViewer(tree);
		mViewer.setContentProvider(new OutlineContentProvider());
		mViewer.setLabelProvider(new OutlineLabelProvider());
		mViewer.addFilter(new NameFilter());
		mViewer.setInput(mEditor.getOutlineUpdater().getContent());
		// Expanding everything keeps matches deep in sections visible without the user having to
		// open them.
		mViewer.expandAll();
		PlatformUI.getWorkbench().getHelpSystem().setHelp(mShell, IContextID.QUICK_OUTLINE_VIEW);

		// The viewer is refreshed so NameFilter runs again with the new text. Redraw stays off
		// during the refresh and expand to avoid flicker. The first row is then selected, so Enter
		// goes to the best candidate.
		mFilterText.addModifyListener(e -> {
			mFilter = mFilterText.getText().trim().toLowerCase();
			mViewer.getControl().setRedraw(false);
			mViewer.refresh();
			mViewer.expandAll();
			selectFirst();
			mViewer.getControl().setRedraw(true);
		});
		mFilterText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// The down arrow moves focus from the filter field into the tree, so rows can be
				// picked with the keyboard.
				if (e.keyCode == SWT.ARROW_DOWN) {
					mViewer.getTree().setFocus();
				} else if (e.character == SWT.CR) {
					gotoSelection();
				} else if (e.character == SWT.ESC) {
					close();
				}
			}
		});
		tree.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.ESC) {
					close();
				}
			}
		});
		tree.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				gotoSelection();
			}
		});
		mShell.addListener(SWT.Deactivate, new Listener() {
			public void handleEvent(Event event) {
				// closing later lets a click into the editor finish first
				mShell.getDisplay().asyncExec(() -> close());
			}
		});
	}

	/**
	 * Opens the pop-up in the middle of the parent shell.
	 */
	public void open() {
		// The shell is built on the first call to open.
		if (mShell == null) {
			createContents(mParent);
		}
		Rectangle bounds = mParent.getBounds();
		// Example: a 1000 x 800 parent gives a 450 x 500 pop-up at parent x + 275 and parent y +
		// 100, so it sits centred across and a third of the way down.
		Point size = new Point(Math.min(450, bounds.width), Math.min(500, bounds.height));
		mShell.setSize(size);
		mShell.setLocation(bounds.x + (bounds.width - size.x) / 2, bounds.y + (bounds.height - size.y) / 3);
		mShell.open();
		mFilterText.setFocus();
	}

	private void close() {
		if (mShell != null && !mShell.isDisposed()) {
			mShell.dispose();
		}
	}

	private void selectFirst() {
		if (mViewer.getTree().getItemCount() > 0) {
			mViewer.getTree().setSelection(mViewer.getTree().getItem(0));
		}
	}

	private void gotoSelection() {
		// With nothing selected, the first visible row is taken, so Enter in the filter field
		// still jumps somewhere.
		Object element = ((IStructuredSelection) mViewer.getSelection()).getFirstElement();
		if (element == null && mViewer.getTree().getItemCount() > 0) {
			element = mViewer.getTree().getItem(0).getData();
		}
		// The pop-up is disposed before revealing, so the editor can take the focus back.
		close();
		if (element != null) {
			OutLinePage.reveal(mEditor, element);
			mEditor.setFocus();
		}
	}

	/**
	 * Keeps the elements whose name contains the filter text, and the elements above them.
	 */
	private class NameFilter extends ViewerFilter {

		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			if (mFilter.length() == 0) {
				return true;
			}
			// An element passes when its own name or any descendant's name contains the filter.
			// This keeps the sections above a match. The children come from the content provider,
			// so hidden sections and hidden local functions count the same way as in the tree.
			return matches((ITreeContentProvider) mViewer.getContentProvider(), element);
		}

		private boolean matches(ITreeContentProvider provider, Object element) {
			// Example: with filter "calc", a function "Calculate" matches, and so does the section
			// holding it.
			if (element instanceof ASTNode && ((ASTNode) element).getName().toLowerCase().contains(mFilter)) {
				return true;
			}
			for (Object child : provider.getChildren(element)) {
				if (matches(provider, child)) {
					return true;
				}
			}
			return false;
		}
	}
}
