package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The content of an additional file ({@code <FileContent>}): Base64 chunks, or for an in-context
 * model the model as XML.
 */
public class FileContent extends TDEElement {

	/** The content in Base64 chunks, in order. */
	public List<FileString> FileString = new ArrayList<FileString>();

	/** The in-context model, kept as the XML element it was given as. */
	public ModelContent inContextImplementationModel;

	/**
	 * Sets the in-context model.
	 * 
	 * @param node
	 *            the root element of the model's XML (or its document)
	 */
	public void setInContextImplementationModel(Node node) {
		Element element = node instanceof Document ? ((Document) node).getDocumentElement() : (Element) node;
		inContextImplementationModel = new ModelContent();
		inContextImplementationModel.setParentElement(this);
		inContextImplementationModel.unmarshal(element);
	}
}
