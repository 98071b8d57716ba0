package com.branerix.fourglstudio.ui.script.outline;

import com.branerix.fourglstudio.core.ast.ASTNode;
import com.branerix.fourglstudio.core.ast.model.FourglFunction;
import com.branerix.fourglstudio.help.IContextID;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.IFourglstudioUiConstants;
import com.branerix.fourglstudio.ui.script.ScriptEditor;
import com.branerix.fourglstudio.ui.script.ast.model.OutlineUpdater;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;

/**
 * Outline of a script editor: the sections and functions of the script. Selecting an element
 * reveals it in the editor; with "link with editor" on, the element at the caret is selected in
 * the outline. The tool bar switches the outline preferences: link, sort, hide arguments, hide
 * local functions, hide sections, extern functions first.
 */
public class OutLinePage extends ContentOutlinePage {

	private final ScriptEditor mEditor;
	private boolean            mSettingSelection = false;

	public OutLinePage(ScriptEditor editor) {
		mEditor = editor;
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		TreeViewer viewer = getTreeViewer();
		viewer.setContentProvider(new OutlineContentProvider());
		viewer.setLabelProvider(new OutlineLabelProvider());
		viewer.setAutoExpandLevel(2);
		OutlineUpdater updater = mEditor.getOutlineUpdater();
		updater.setOutlinePage(this);
		viewer.setInput(updater.getContent());
		PlatformUI.getWorkbench().getHelpSystem().setHelp(viewer.getControl(), IContextID.OUTLINE_PAGE);

		IToolBarManager toolBar = getSite().getActionBars().getToolBarManager();
		toolBar.add(new PreferenceToggle("Link with Editor", "synced.gif", //$NON-NLS-1$ //$NON-NLS-2$
				IFourglstudioUiConstants.PREF_OUTLINE_LINK_WITH_EDITOR, false));
		toolBar.add(new PreferenceToggle("Sort Functions", "alphab_sort.gif", //$NON-NLS-1$ //$NON-NLS-2$
				IFourglstudioUiConstants.PREF_OUTLINE_SORT_FUCNTIONS, true));
		toolBar.add(new PreferenceToggle("Show Extern Functions First", "extern_first.gif", //$NON-NLS-1$ //$NON-NLS-2$
				IFourglstudioUiConstants.PREF_OUTLINE_SHOW_EXTERNAL_FUNCTIONS_FIRST, true));
		toolBar.add(new PreferenceToggle("Hide Arguments", "hide_arguments.gif", //$NON-NLS-1$ //$NON-NLS-2$
				IFourglstudioUiConstants.PREF_OUTLINE_HIDE_ARGUMENTS, true));
		toolBar.add(new PreferenceToggle("Hide Local Functions", "hide_local.gif", //$NON-NLS-1$ //$NON-NLS-2$
				IFourglstudioUiConstants.PREF_OUTLINE_HIDE_LOCAL_FUNCTIONS, true));
		toolBar.add(new PreferenceToggle("Hide Sections", "hide_sections.gif", //$NON-NLS-1$ //$NON-NLS-2$
				IFourglstudioUiConstants.PREF_OUTLINE_HIDE_SECTIONS, true));
		getSite().getActionBars().updateActionBars();
	}

	/**
	 * Public, so the editor can tell whether the page has its tree yet.
	 */
	@Override
	public TreeViewer getTreeViewer() {
		return super.getTreeViewer();
	}

	/**
	 * @return true when the outline follows the caret of the editor
	 */
	public boolean isLinkedWithEditor() {
		return getStore().getBoolean(IFourglstudioUiConstants.PREF_OUTLINE_LINK_WITH_EDITOR);
	}

	/**
	 * Selects the given structure element in the tree without moving the editor.
	 */
	public void setTreeSelection(StructuredSelection selection) {
		TreeViewer viewer = getTreeViewer();
		if (viewer == null || viewer.getControl().isDisposed()) {
			return;
		}
		mSettingSelection = true;
		try {
			viewer.setSelection(selection, true);
		} finally {
			mSettingSelection = false;
		}
	}

	/**
	 * Shows a new structure of the script, keeping the expanded elements expanded.
	 */
	public void setContent(ASTNode content) {
		TreeViewer viewer = getTreeViewer();
		if (viewer == null || viewer.getControl().isDisposed()) {
			return;
		}
		Set<String> expanded = new HashSet<String>();
		for (Object element : viewer.getExpandedElements()) {
			expanded.add(path((ASTNode) element));
		}
		viewer.getControl().setRedraw(false);
		try {
			viewer.setInput(content);
			if (!expanded.isEmpty() && content != null) {
				List<ASTNode> toExpand = new ArrayList<ASTNode>();
				collectExpanded(content, expanded, toExpand);
				viewer.setExpandedElements(toExpand.toArray());
			}
		} finally {
			viewer.getControl().setRedraw(true);
		}
	}

	private static void collectExpanded(ASTNode node, Set<String> expanded, List<ASTNode> result) {
		for (ASTNode child : node.getChildren()) {
			if (expanded.contains(path(child))) {
				result.add(child);
			}
			collectExpanded(child, expanded, result);
		}
	}

	private static String path(ASTNode node) {
		StringBuilder path = new StringBuilder();
		for (ASTNode n = node; n != null; n = n.getParent()) {
			path.insert(0, '/').insert(0, n.getName());
		}
		return path.toString();
	}

	/**
	 * A selection made by the user reveals the element in the editor.
	 */
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		super.selectionChanged(event);
		if (mSettingSelection) {
			return;
		}
		ISelection selection = event.getSelection();
		if (selection instanceof IStructuredSelection && !selection.isEmpty()) {
			Object element = ((IStructuredSelection) selection).getFirstElement();
			reveal(mEditor, element);
		}
	}

	/**
	 * Reveals a structure element in the editor: a function by its name, a section by its label.
	 */
	static void reveal(ScriptEditor editor, Object element) {
		if (element instanceof FourglFunction) {
			FourglFunction function = (FourglFunction) element;
			editor.selectAndReveal(function.getNameOffset(), function.getNameLenght());
		} else if (element instanceof ASTNode) {
			ASTNode node = (ASTNode) element;
			editor.selectAndReveal(node.getOffset(), Math.min(node.getName().length(), node.getLength()));
		}
	}

	@Override
	public void dispose() {
		mEditor.getOutlineUpdater().setOutlinePage(null);
		mEditor.outlinePageClosed();
		super.dispose();
	}

	private static IPreferenceStore getStore() {
		return FourglstudioUiPlugin.getDefault().getPreferenceStore();
	}

	/**
	 * Tool bar toggle of an outline preference.
	 */
	private class PreferenceToggle extends Action {

		private final String  mKey;
		private final boolean mRefresh;

		PreferenceToggle(String text, String image, String key, boolean refresh) {
			super(text, IAction.AS_CHECK_BOX);
			mKey = key;
			mRefresh = refresh;
			setToolTipText(text);
			setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor(image));
			setChecked(getStore().getBoolean(key));
		}

		@Override
		public void run() {
			getStore().setValue(mKey, isChecked());
			TreeViewer viewer = getTreeViewer();
			if (mRefresh && viewer != null && !viewer.getControl().isDisposed()) {
				viewer.refresh();
			}
		}
	}
}
