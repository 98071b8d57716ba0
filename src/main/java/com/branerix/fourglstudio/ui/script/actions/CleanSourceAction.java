package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.script.ScriptEditor;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ResourceAction;

/**
 * Shows the clean source of a script: the script as it is without its change history. Code that
 * was marked old (the '|'-commented lines of an '|#value.o' line or of an '|#value.so' ..
 * '|#value.eo' block) is left out, and the change commands themselves ('|#value.n', '.sn', '.en')
 * are removed. The result is written, read-only, next to the script as "&lt;name&gt;.clnsrc" and
 * opened in the clean source editor, which deletes the file again when it is closed.
 */
public class CleanSourceAction extends ResourceAction {

	/** Id of the clean source editor (registered for the "clnsrc" extension). */
	public static final String CLEAN_SOURCE_EDITOR_ID = "com.branerix.fourglstudio.ui.script.CleanSourceScriptEditor"; //$NON-NLS-1$

	/** A change command at the end of a line: "|#value.kind". */
	private static final Pattern COMMAND = Pattern.compile("[ \\t]*\\|#[^|\\s]*\\.(o|so|eo|n|sn|en)[ \\t]*$"); //$NON-NLS-1$

	private final ScriptEditor mEditor;

	public CleanSourceAction(ResourceBundle bundle, String prefix, ScriptEditor editor) {
		super(bundle, prefix);
		mEditor = editor;
	}

	@Override
	public void run() {
		IFile source = mEditor.getFile();
		IDocument document = mEditor.getDocument();
		if (source == null || document == null) {
			return;
		}
		try {
			String base = FourglStudioFileExtensions.getBaseFileName(source);
			IFile cleanFile = source.getParent().getFile(
					new org.eclipse.core.runtime.Path(base + "." + FourglStudioFileExtensions.EXTENSION_CLEAN_SOURCE_SCRIPT)); //$NON-NLS-1$
			byte[] content = getCleanSource(document.get()).getBytes(source.getCharset());
			if (cleanFile.exists()) {
				setReadOnly(cleanFile, false);
				cleanFile.setContents(new ByteArrayInputStream(content), true, false, null);
			} else {
				cleanFile.create(new ByteArrayInputStream(content), true, null);
				cleanFile.setCharset(source.getCharset(), null);
			}
			setReadOnly(cleanFile, true);
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			IDE.openEditor(page, cleanFile, CLEAN_SOURCE_EDITOR_ID, true);
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(e.getStatus());
			FourglstudioUiPlugin.viewErrorMessageDialog("Clean Source", "The clean source could not be created.", e.getStatus()); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (UnsupportedEncodingException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, e.getMessage(), e)); //$NON-NLS-1$
		}
	}

	private static void setReadOnly(IFile file, boolean readOnly) throws CoreException {
		ResourceAttributes attributes = file.getResourceAttributes();
		if (attributes != null && attributes.isReadOnly() != readOnly) {
			attributes.setReadOnly(readOnly);
			file.setResourceAttributes(attributes);
		}
	}

	/**
	 * @return the script text without old code and change commands
	 */
	public static String getCleanSource(String text) {
		StringBuilder clean = new StringBuilder(text.length());
		boolean inOldBlock = false;
		int pos = 0;
		while (pos < text.length()) {
			int end = pos;
			while (end < text.length() && text.charAt(end) != '\n' && text.charAt(end) != '\r') {
				end++;
			}
			int next = end;
			if (next < text.length() && text.charAt(next) == '\r') {
				next++;
			}
			if (next < text.length() && text.charAt(next) == '\n') {
				next++;
			}
			String line = text.substring(pos, end);
			String delimiter = text.substring(end, next);
			pos = next;

			Matcher matcher = COMMAND.matcher(line);
			String kind = matcher.find() ? matcher.group(1) : null;
			if (inOldBlock) {
				if ("eo".equals(kind)) { //$NON-NLS-1$
					inOldBlock = false;
				}
				continue;
			}
			if ("so".equals(kind)) { //$NON-NLS-1$
				inOldBlock = true;
				continue;
			}
			if ("o".equals(kind) || "eo".equals(kind)) { //$NON-NLS-1$ //$NON-NLS-2$
				continue;
			}
			if (kind != null) {
				line = line.substring(0, matcher.start());
				if (line.trim().length() == 0) {
					// a new-code command on a line of its own
					continue;
				}
			}
			clean.append(line).append(delimiter);
		}
		return clean.toString();
	}
}
