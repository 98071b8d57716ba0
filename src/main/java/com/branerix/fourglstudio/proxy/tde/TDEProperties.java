package com.branerix.fourglstudio.proxy.tde;

import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.Localizations;
import com.branerix.fourglstudio.proxy.tde.concrete.Source;
import com.branerix.fourglstudio.proxy.tde.concrete.Version;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.projectserver.IModelChangedListener;
import com.branerix.projectserver.ProjectProperties;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The properties of a component (its TDE): the XML document kept in the component file of the
 * workspace, e.g. {@code tdsls4100m000.ses}. The root element is named after the component's
 * behaviour ({@code DR_Controller}, {@code DR_Module}, {@code DR_Table}...; see
 * {@link FourglStudioFileExtensions.ComponentFileType#getItemBdeName()}); its children are
 * {@code name}, {@code type} (the item type: session, library, function...), {@code versionID},
 * {@code description}, {@code documentation}, {@code Version} and the elements of the concrete
 * type. The file is written as compact XML (no white space between elements).
 * <p>
 * An instance made long living ({@link #setLongLiving()}, done by the editors) follows its file:
 * when the file is changed by someone else (check out, update, an external editor) it is read
 * again and the editor and the model listeners are told; when the file is deleted they are told
 * too.
 */
public class TDEProperties extends TDEElement {

	/** Component name (code), e.g. "tdsls4100m000". */
	public String name;

	/** Item type of the component: session, library, function, report, table... */
	public String type;

	/** Version of the component (VRC). */
	public String versionID;

	/** Description. */
	public String description;

	/** Documentation text. */
	public String documentation;

	/** Version status (expired, checked out). */
	public Version Version;

	/** Number of the current editor save batch. */
	public String editorSaveBatchNr;

	/** Name of the root element this object was read from. */
	private transient String m_rootName;

	/** The component file. */
	private transient TDEPropertiesFile m_propertiesFile;

	/** The editor that shows this component, if any. */
	private transient AbstractFourglEditor m_editor;

	/** Listeners told when the model changes. */
	private transient List<IModelChangedListener> m_modelListeners = new ArrayList<IModelChangedListener>();

	/** Follows the component file while this instance is long living. */
	private transient IResourceChangeListener m_resourceListener;

	/** True while the owner saves; changes of the file are then its own. */
	private transient boolean m_saving;

	/** Modification stamp of the file as last read or written. */
	private transient long m_modificationStamp = -1;

	/**
	 * Gets the component name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the item type of the component (session, library...).
	 * 
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Gets the version of the component.
	 * 
	 * @return the version ID
	 */
	public String getVersionID() {
		return versionID;
	}

	/**
	 * Gets the description.
	 * 
	 * @return the description
	 * @throws CoreException
	 *             declared for subclasses whose description has to be read
	 */
	public String getDescription() throws CoreException {
		return description;
	}

	/**
	 * Gets the documentation.
	 * 
	 * @return the documentation
	 */
	public String getDocumentation() {
		return documentation;
	}

	/**
	 * Gets the version status of the component; created when absent.
	 * 
	 * @return the version status
	 */
	public Version getVersion() {
		if (Version == null) {
			Version = new Version();
			Version.setParentElement(this);
		}
		return Version;
	}

	/**
	 * Gets the source (script) properties of the component.
	 * 
	 * @return the source, or null when the component has none
	 * @throws CoreException
	 *             when the properties cannot be read
	 */
	public Source getSource() throws CoreException {
		return null;
	}

	/**
	 * Tells whether components of this type have a script.
	 * 
	 * @return true for sessions, reports, tables, libraries and functions
	 */
	public boolean supportsSource() {
		return type != null && FourglStudioFileExtensions.ScriptFileType.getExtensionFromType(type) != null;
	}

	/**
	 * Gets the component file.
	 * 
	 * @return the component file; its file is null for a component that is only in memory
	 */
	public TDEPropertiesFile getTDEPropertiesFile() {
		if (m_propertiesFile == null) {
			m_propertiesFile = new TDEPropertiesFile(null);
		}
		return m_propertiesFile;
	}

	/**
	 * Sets the component file this component is read from and saved to.
	 * 
	 * @param file
	 *            the component file
	 */
	public void setTDEPropertiesFile(IFile file) {
		m_propertiesFile = new TDEPropertiesFile(file);
		m_modificationStamp = file == null ? -1 : file.getModificationStamp();
	}

	/**
	 * Gets the name of the root element (the behaviour name, e.g. "DR_Controller").
	 * 
	 * @return the root element name
	 */
	public String getRootName() {
		if (m_rootName != null) {
			return m_rootName;
		}
		return getClass().getSimpleName();
	}

	/**
	 * Sets the name of the root element this component was read from.
	 * 
	 * @param rootName
	 *            the root element name
	 */
	void setRootName(String rootName) {
		m_rootName = rootName;
	}

	/**
	 * Gets the address (connection point) of the development repository of the component's
	 * project.
	 * 
	 * @return the address, or null for a component without file
	 */
	public String getDevelopmentTimeRepositoryAddress() {
		IFile file = getTDEPropertiesFile().getFile();
		if (file == null) {
			return null;
		}
		return new ProjectProperties(file).getDevelopmentTimeRepositoryAddress();
	}

	/**
	 * Writes the component as a new XML document.
	 * 
	 * @return the document, its root element named {@link #getRootName()}
	 * @throws CoreException
	 *             when no document can be made
	 */
	public Document toDocument() throws CoreException {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.setXmlStandalone(true);
			document.appendChild(marshal(document, getRootName()));
			return document;
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, FourglstudioProxyPlugin.PLUGIN_ID, 0,
					"Cannot write the properties of " + name, e));
		}
	}

	/**
	 * Writes the component as compact XML text.
	 * 
	 * @return the XML, with declaration
	 * @throws CoreException
	 *             when it cannot be written
	 */
	public String toXml() throws CoreException {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "no");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(toDocument()), new StreamResult(writer));
			return writer.toString();
		} catch (CoreException e) {
			throw e;
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, FourglstudioProxyPlugin.PLUGIN_ID, 0,
					"Cannot write the properties of " + name, e));
		}
	}

	/**
	 * Saves the properties to the component file. A read-only file is made writable for the write
	 * and gets its flag back.
	 * 
	 * @throws CoreException
	 *             when the component has no file or the file cannot be written
	 */
	public void save() throws CoreException {
		IFile file = getTDEPropertiesFile().getFile();
		if (file == null) {
			throw new CoreException(new Status(IStatus.ERROR, FourglstudioProxyPlugin.PLUGIN_ID, 0,
					"The component " + name + " has no file to save to", null));
		}
		byte[] bytes;
		try {
			bytes = toXml().getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new CoreException(new Status(IStatus.ERROR, FourglstudioProxyPlugin.PLUGIN_ID, 0, e.getMessage(), e));
		}
		boolean ownSave = m_saving;
		m_saving = true;
		try {
			if (file.exists()) {
				ResourceAttributes attributes = file.getResourceAttributes();
				boolean readOnly = attributes != null && attributes.isReadOnly();
				if (readOnly) {
					attributes.setReadOnly(false);
					file.setResourceAttributes(attributes);
				}
				try {
					file.setContents(new ByteArrayInputStream(bytes), true, true, null);
				} finally {
					if (readOnly) {
						attributes.setReadOnly(true);
						file.setResourceAttributes(attributes);
					}
				}
			} else {
				file.create(new ByteArrayInputStream(bytes), true, null);
			}
			m_modificationStamp = file.getModificationStamp();
		} finally {
			m_saving = ownSave;
		}
	}

	/**
	 * Reads the properties again from the component file.
	 * 
	 * @throws CoreException
	 *             when the file cannot be read
	 */
	public void reload() throws CoreException {
		IFile file = getTDEPropertiesFile().getFile();
		if (file == null || !file.exists()) {
			return;
		}
		Element root = TDEFactory.readRootElement(file);
		unmarshal(root);
		m_modificationStamp = file.getModificationStamp();
	}

	/**
	 * Tells whether the component may be changed: asks the workspace (and so the configuration
	 * management's file modification validator) to make the component file writable.
	 * 
	 * @return true when the file may be changed
	 */
	public boolean validateEdit() {
		IFile file = getTDEPropertiesFile().getFile();
		if (file == null) {
			return false;
		}
		if (!file.isReadOnly()) {
			return true;
		}
		IStatus status = ResourcesPlugin.getWorkspace().validateEdit(new IFile[] { file }, IWorkspace.VALIDATE_PROMPT);
		return status.isOK();
	}

	/**
	 * Sets the editor that shows this component; it is told when the component file changes.
	 * 
	 * @param editor
	 *            the editor
	 */
	public void setEditorListener(AbstractFourglEditor editor) {
		m_editor = editor;
	}

	/**
	 * Adds a listener told when the model changes or its file is deleted.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void addModelChangedListener(IModelChangedListener listener) {
		if (listener != null && !m_modelListeners.contains(listener)) {
			m_modelListeners.add(listener);
		}
	}

	/**
	 * Removes a model listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void removeModelChangedListener(IModelChangedListener listener) {
		m_modelListeners.remove(listener);
	}

	/**
	 * Makes this instance follow its component file: changes of the file made by others are read
	 * again and reported, until {@link #dispose()}.
	 */
	public void setLongLiving() {
		if (m_resourceListener != null) {
			return;
		}
		m_resourceListener = new IResourceChangeListener() {
			@Override
			public void resourceChanged(IResourceChangeEvent event) {
				IFile file = getTDEPropertiesFile().getFile();
				if (file == null || event.getDelta() == null) {
					return;
				}
				IResourceDelta delta = event.getDelta().findMember(file.getFullPath());
				if (delta == null) {
					return;
				}
				if (delta.getKind() == IResourceDelta.REMOVED) {
					fireFileDeleted();
				} else if (delta.getKind() == IResourceDelta.CHANGED
						&& (delta.getFlags() & (IResourceDelta.CONTENT | IResourceDelta.REPLACED)) != 0) {
					if (m_saving || file.getModificationStamp() == m_modificationStamp) {
						return;
					}
					try {
						reload();
						fireModelChanged();
					} catch (CoreException e) {
						FourglstudioProxyPlugin.log(e.getStatus());
					}
				}
			}
		};
		ResourcesPlugin.getWorkspace().addResourceChangeListener(m_resourceListener, IResourceChangeEvent.POST_CHANGE);
	}

	/**
	 * Tells whether this instance follows its component file.
	 * 
	 * @return true when long living
	 */
	public boolean isLongLiving() {
		return m_resourceListener != null;
	}

	/**
	 * Marks the start or the end of a save by the owner; changes of the file in between are not
	 * read again.
	 * 
	 * @param saving
	 *            true while saving
	 */
	public void setSaving(boolean saving) {
		m_saving = saving;
		IFile file = getTDEPropertiesFile().getFile();
		if (!saving && file != null) {
			m_modificationStamp = file.getModificationStamp();
		}
	}

	/**
	 * Starts an editor save batch: the batch number is set to 0 when the component has none yet.
	 */
	public void initEditorSaveBatchNr() {
		try {
			Long.parseLong(editorSaveBatchNr.trim());
		} catch (RuntimeException e) {
			editorSaveBatchNr = "0";
		}
	}

	/**
	 * Counts a save of the properties by an editor.
	 */
	public void incrementEditorSaveBatchNr() {
		initEditorSaveBatchNr();
		editorSaveBatchNr = Long.toString(Long.parseLong(editorSaveBatchNr.trim()) + 1);
	}

	/**
	 * Builds the localizations of a new component: the default localization of the project.
	 * 
	 * @param defaultLocalization
	 *            the project's default localization code, may be null or empty
	 * @return the localizations (empty without default localization)
	 */
	public Localizations setDefaultLocalizations(String defaultLocalization) {
		Localizations localizations = new Localizations();
		if (defaultLocalization != null && defaultLocalization.trim().length() > 0) {
			localizations.localization.add(defaultLocalization.trim());
		}
		return localizations;
	}

	/**
	 * Stops following the component file and forgets the listeners.
	 */
	public void dispose() {
		if (m_resourceListener != null) {
			ResourcesPlugin.getWorkspace().removeResourceChangeListener(m_resourceListener);
			m_resourceListener = null;
		}
		m_modelListeners.clear();
		m_editor = null;
	}

	private void fireModelChanged() {
		for (IModelChangedListener listener : new ArrayList<IModelChangedListener>(m_modelListeners)) {
			listener.modelChanged();
		}
		if (m_editor != null) {
			m_editor.modelChanged();
		}
	}

	private void fireFileDeleted() {
		for (IModelChangedListener listener : new ArrayList<IModelChangedListener>(m_modelListeners)) {
			listener.fileDeleted();
		}
	}
}
