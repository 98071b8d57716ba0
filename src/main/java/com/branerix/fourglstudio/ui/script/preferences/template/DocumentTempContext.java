/*
 * Template context that carries, besides the usual document template state, the parsed model, the
 * raw offset and length, an indentation tab count and the editor selection. The nested variable
 * resolvers in FunctionResolver read these values when they expand a template.
 */
package com.branerix.fourglstudio.ui.script.preferences.template;

import com.branerix.fourglstudio.core.ast.model.ParserASTModel;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.templates.DocumentTemplateContext;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.eclipse.jface.viewers.ISelection;

public class DocumentTempContext extends DocumentTemplateContext {

    private ParserASTModel mASTModel;

    /**
     * The value -1 means "not set". The Position-based constructor leaves both this and mLength at
     * -1.
     */
    private int mOffset = -1;

    private int mLength = -1;

    private int mTabs = 0;

    private ISelection mSelectedText;

    /**
     * Keeps its own copies of the offset and length alongside the ones given to super, so that
     * getOffset and getLength return exactly these arguments. It also records tabs and selection,
     * which the comma-separated argument builders need.
     */
    public DocumentTempContext(TemplateContextType aType, IDocument aDocument, int aOffset, int aLength, ParserASTModel aModel, int aTabs, ISelection aSelection) {

        super(aType, aDocument, aOffset, aLength);

        this.mASTModel = aModel;
        this.mOffset = aOffset;
        this.mLength = aLength;
        this.mTabs = aTabs;
        this.mSelectedText = aSelection;
    }

    /**
     * Only the model is recorded here, so tabs stay 0 and the selection stays null.
     */
    public DocumentTempContext(TemplateContextType type, IDocument document, Position position, ParserASTModel aModel) {
        super(type, document, position);

        this.mASTModel = aModel;
    }

    public ParserASTModel getASTModel() {
        return mASTModel;
    }

    public int getLength() {
        return mLength;
    }

    public int getOffset() {
        return mOffset;
    }

    @Override
    public void setCompletionOffset(int aOffset) {
        super.setCompletionOffset(aOffset);
    }

    public int getTabs() {
        return mTabs;
    }

    public ISelection getSelectedText() {
        return mSelectedText;
    }
}
