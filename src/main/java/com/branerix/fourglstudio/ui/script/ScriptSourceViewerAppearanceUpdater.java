package com.branerix.fourglstudio.ui.script;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.custom.StyledText;

/**
 * Keeps the look of an embedded script viewer (the hook viewer of the model editors) in step with
 * the editor preferences, as a script editor does by itself: tab width, text font and background
 * colours.
 */
public class ScriptSourceViewerAppearanceUpdater implements IPropertyChangeListener {

	private static final String TAB_WIDTH              = "tabWidth";              //$NON-NLS-1$
	private static final String BACKGROUND_COLOR       = "stringBackGroundColor"; //$NON-NLS-1$
	private static final String READ_ONLY_COLOR        = "stringReadOnlyColor";   //$NON-NLS-1$

	private final ProjectionViewer          mViewer;
	private final SourceViewerConfiguration mConfiguration;
	private final IPreferenceStore          mStore;

	public ScriptSourceViewerAppearanceUpdater(ProjectionViewer viewer, SourceViewerConfiguration configuration,
			IPreferenceStore store) {
		mViewer = viewer;
		mConfiguration = configuration;
		mStore = store;
		mStore.addPropertyChangeListener(this);
		JFaceResources.getFontRegistry().addListener(this);
		updateTabWidth();
	}

	public void dispose() {
		mStore.removePropertyChangeListener(this);
		JFaceResources.getFontRegistry().removeListener(this);
	}

	public void propertyChange(PropertyChangeEvent event) {
		StyledText text = mViewer.getTextWidget();
		if (text == null || text.isDisposed()) {
			return;
		}
		String property = event.getProperty();
		if (TAB_WIDTH.equals(property)) {
			updateTabWidth();
		} else if (JFaceResources.TEXT_FONT.equals(property)) {
			text.setFont(JFaceResources.getFont(JFaceResources.TEXT_FONT));
		} else if (BACKGROUND_COLOR.equals(property) || READ_ONLY_COLOR.equals(property)) {
			// the viewer applies the colour of its editable state whenever that state is set
			mViewer.setEditable(mViewer.isEditable());
		}
	}

	private void updateTabWidth() {
		StyledText text = mViewer.getTextWidget();
		if (text != null && !text.isDisposed()) {
			text.setTabs(mConfiguration.getTabWidth(mViewer));
		}
	}
}
