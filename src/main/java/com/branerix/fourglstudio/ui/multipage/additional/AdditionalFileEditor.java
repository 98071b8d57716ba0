/*
 * Builds the editor for an additional-file component from three pages: an overview form of named
 * properties, a documentation page and the properties tree page. It then validates the loaded
 * model.
 */
package com.branerix.fourglstudio.ui.multipage.additional;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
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
 * Multi-page editor of an additional file (other than a BFlow test or an InContext model): its
 * description, keywords and whether its content may be edited.
 */
public class AdditionalFileEditor extends AbstractFourglEditor {

	public AdditionalFileEditor() {
		super("com.branerix.fourglstudio.help.AdditionalFileEditor"); //$NON-NLS-1$
	}

	@Override
	protected void addPages() {
		try {
			// Each Property pairs a label with a getter. Description and the three keywords also
			// get a setter that writes back into the model, while name, the editable flag and the
			// part count get none. The part count reads 0 when FileContent is null and is
			// otherwise the size of its FileString list.
			addPage(new PropertiesPage(this, "General", "O&verview", "Additional File", Arrays.asList(
					new Property("Additional File:", t -> t.getName(), null),
					new Property("Description:", t -> t.description, (t, v) -> t.description = v),
					new Property("Keyword 1:", t -> ((DR_AdditionalFile) t).keyword1, (t, v) -> ((DR_AdditionalFile) t).keyword1 = v),
					new Property("Keyword 2:", t -> ((DR_AdditionalFile) t).keyword2, (t, v) -> ((DR_AdditionalFile) t).keyword2 = v),
					new Property("Keyword 3:", t -> ((DR_AdditionalFile) t).keyword3, (t, v) -> ((DR_AdditionalFile) t).keyword3 = v),
					new Property("Editable:", t -> ((DR_AdditionalFile) t).isEditable, null),
					new Property("Content Parts:", t -> String.valueOf(((DR_AdditionalFile) t).FileContent == null ? 0
							: ((DR_AdditionalFile) t).FileContent.FileString.size()), null)),
					ProblemOrigin.AdditionalFileName));
			addPage(new DocumentPage(this, "Documentation", "Doc&umentation", false, true));
			addTDEPage();
			validateTDE();
		} catch (CoreException e) {
			// A CoreException from any page stops the pages after it from being added. The error
			// is logged with the editor's name in front of its message.
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, FourglstudioUiPlugin.PLUGIN_ID, 0, "AdditionalFileEditor: " + e.getMessage(), e));
		}
	}
}
