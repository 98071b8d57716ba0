package com.branerix.fourglstudio.ui.script;

import com.branerix.fourglstudio.core.cache.RelatedComponents;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IEditorPart;
import org.w3c.dom.Document;

// ---------------------------------------------------------------------
// Interface ISourceEditor
// Interface methods available for all source (screen, function, etc.)
// editors, including implementation done in common superclass.
// ---------------------------------------------------------------------

public interface ISourceEditor {

   IEditorPart       getEditorPart();
   IDocument         getDocument();
   IFile             getFile();
   ISelectionProvider getSelectionProvider();
   RelatedComponents getRelatedComponents();
   
   /**
    * Returns a DOM document, not the text IDocument from getDocument; failures surface as
    * CoreException.
    */
   org.w3c.dom.Document executeAddComments() throws CoreException;

}
