package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.ui.dialogs.GenerateFromWsdlDialog;
import com.branerix.fourglstudio.ui.wsdl.WSDL2BaanGenerator;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ResourceBundle;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * Asks for a WSDL file and a function prefix, and writes the 4GL functions that WSDL2BaanGenerator
 * generates from it into the script at the cursor. A generator error is shown, and the script is
 * left unchanged.
 */
public class GenerateWsdlAction extends TextEditorAction
{
	public GenerateWsdlAction(ResourceBundle bundle, String prefix, ITextEditor editor)
	{
		super(bundle, prefix, editor);
	}

	public void run()
	{
		ITextEditor editor = getTextEditor();
		if (!validateEditorInputState())
			return;
		GenerateFromWsdlDialog dialog = new GenerateFromWsdlDialog(editor.getSite().getShell());
		if (dialog.open() != Window.OK)
			return;
		StringWriter text = new StringWriter();
		try (BufferedWriter writer = new BufferedWriter(text))
		{
			new WSDL2BaanGenerator(dialog.getWsdlFile(), dialog.getPrefix(), writer);
			writer.flush();
			IDocument document = editor.getDocumentProvider().getDocument(editor.getEditorInput());
			int offset = ((ITextSelection)editor.getSelectionProvider().getSelection()).getOffset();
			document.replace(offset, 0, text.toString());
		}
		catch (Exception e)
		{
			MessageDialog.openError(editor.getSite().getShell(), "Generate from WSDL",
					"No functions were generated from " + dialog.getWsdlFile() + ":\n" + (e.getMessage() != null ? e.getMessage() : e.toString()));
		}
	}
}
