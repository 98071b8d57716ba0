package com.branerix.fourglstudio.ui.script.outline;

import com.branerix.fourglstudio.core.ast.ASTNode;
import com.branerix.fourglstudio.core.ast.model.FourglFunction;
import com.branerix.fourglstudio.core.ast.model.FourglSection;
import com.branerix.fourglstudio.ui.IFourglstudioUiConstants;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Tree of a script's structure for the outline page and the quick outline: the sections with
 * their sub-sections and functions. The outline preferences (see IFourglstudioUiConstants) can
 * hide sections (their functions then show at the top), hide local functions, sort the functions
 * by name and put the extern functions first.
 */
class OutlineContentProvider implements ITreeContentProvider {

	private static final Object[] NO_CHILDREN = new Object[0];

	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	public Object[] getChildren(Object parentElement) {
		if (!(parentElement instanceof ASTNode)) {
			return NO_CHILDREN;
		}
		IPreferenceStore store = FourglstudioUiPlugin.getDefault().getPreferenceStore();
		boolean hideSections = store.getBoolean(IFourglstudioUiConstants.PREF_OUTLINE_HIDE_SECTIONS);
		boolean hideLocal = store.getBoolean(IFourglstudioUiConstants.PREF_OUTLINE_HIDE_LOCAL_FUNCTIONS);
		boolean sort = store.getBoolean(IFourglstudioUiConstants.PREF_OUTLINE_SORT_FUCNTIONS);
		boolean externFirst = store.getBoolean(IFourglstudioUiConstants.PREF_OUTLINE_SHOW_EXTERNAL_FUNCTIONS_FIRST);

		List<ASTNode> children = new ArrayList<ASTNode>();
		collect((ASTNode) parentElement, hideSections, hideLocal, children);
		List<ASTNode> sections = new ArrayList<ASTNode>();
		List<ASTNode> functions = new ArrayList<ASTNode>();
		for (ASTNode child : children) {
			(child instanceof FourglFunction ? functions : sections).add(child);
		}
		if (sort || externFirst) {
			final boolean byName = sort;
			final boolean extern = externFirst;
			Collections.sort(functions, new Comparator<ASTNode>() {
				public int compare(ASTNode a, ASTNode b) {
					if (extern) {
						boolean ea = ((FourglFunction) a).isExtern();
						boolean eb = ((FourglFunction) b).isExtern();
						if (ea != eb) {
							return ea ? -1 : 1;
						}
					}
					return byName ? a.getName().compareToIgnoreCase(b.getName()) : a.getOffset() - b.getOffset();
				}
			});
		}
		if (sort || externFirst) {
			sections.addAll(functions);
			return sections.toArray();
		}
		return children.toArray();
	}

	/**
	 * Adds the shown children of a node: with hidden sections, the functions of a section take its
	 * place.
	 */
	private static void collect(ASTNode node, boolean hideSections, boolean hideLocal, List<ASTNode> result) {
		for (ASTNode child : node.getChildren()) {
			if (child instanceof FourglFunction) {
				if (!hideLocal || ((FourglFunction) child).isExtern()) {
					result.add(child);
				}
			} else if (child instanceof FourglSection && hideSections) {
				collect(child, hideSections, hideLocal, result);
			} else {
				result.add(child);
			}
		}
	}

	public Object getParent(Object element) {
		return element instanceof ASTNode ? ((ASTNode) element).getParent() : null;
	}

	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
