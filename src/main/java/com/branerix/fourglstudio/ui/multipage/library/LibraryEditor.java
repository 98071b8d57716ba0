/*
 * A multi-page editor for a library. addPages adds a properties overview, the script source page,
 * a documentation page and the TDE page, in that order, and then validates the TDE once all pages
 * exist. It adds nothing here when checkSourceAndSetPage returns true.
 */
package com.branerix.fourglstudio.ui.multipage.library;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Module;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.multipage.DocumentPage;
import com.branerix.fourglstudio.ui.multipage.PropertiesPage;
import com.branerix.fourglstudio.ui.multipage.PropertiesPage.Property;

import java.util.Arrays;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Multi-page editor of a library: overview, the library script, documentation.
 */
public class LibraryEditor extends AbstractFourglEditor {

	public LibraryEditor() {
		super("com.branerix.fourglstudio.help.LibraryEditor"); //$NON-NLS-1$
	}

	@Override
	protected void addPages() {
		// When this check returns true, no pages are added by this method.
		if (checkSourceAndSetPage()) {
			return;
		}
		try {
			// Each Property gives a label, a getter and an optional setter. The name, script type
			// and DAL type have no setter and are not written back. The DR_Module casts assume the
			// TDE is a module. The origins after the list are passed to the overview page.
			addPage(new PropertiesPage(this, "General", "O&verview", "Library", Arrays.asList(
					new Property("Library:", t -> t.getName(), null),
					new Property("Description:", t -> t.description, (t, v) -> t.description = v),
					new Property("Script Type:", t -> ((DR_Module) t).getScriptType(), null),
					new Property("DAL Type:", t -> ((DR_Module) t).getDalType(), null),
					new Property("Tools Interface Version:", t -> ((DR_Module) t).getToolsInterfaceVersion(),
							(t, v) -> ((DR_Module) t).toolsInterfaceVersion = v),
					new Property("Keyword:", t -> ((DR_Module) t).keyword1, (t, v) -> ((DR_Module) t).keyword1 = v)),
					ProblemOrigin.LibraryName, ProblemOrigin.TIV, ProblemOrigin.ModuleRel, ProblemOrigin.ComponentSource,
					ProblemOrigin.SourceID, ProblemOrigin.ObjectID));
			addSourcePage();
			addPage(new DocumentPage(this, "Documentation", "Doc&umentation"));
			addTDEPage();
			// Validation runs last, after every page has been added.
			validateTDE();
		} catch (CoreException e) {
			// A CoreException from any step is logged with its message. Pages added before the
			// failure stay in the editor.
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, FourglstudioUiPlugin.PLUGIN_ID, 0, "LibraryEditor: " + e.getMessage(), e));
		}
	}
}
