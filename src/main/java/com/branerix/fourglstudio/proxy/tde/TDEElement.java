package com.branerix.fourglstudio.proxy.tde;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * An element of a TDE document (the XML of a component's properties, e.g. {@code <DR_Controller>}).
 * <p>
 * The public instance fields of a subclass are the child elements, named as the fields:
 * <ul>
 * <li>{@code String} (and {@code boolean}, {@code int}, {@code long}, {@code Integer}, {@code Long},
 * {@code Boolean}): the text of the child element; absent gives null (or the primitive default);</li>
 * <li>a {@code TDEElement} subclass: the child element, read into a new instance;</li>
 * <li>{@code List<String>} or {@code List<X extends TDEElement>}: every child element of that name, in
 * document order;</li>
 * <li>{@code org.w3c.dom.Node} or {@code Element}: the child element itself, kept as XML.</li>
 * </ul>
 * Child elements are matched by name; a name that differs only in case or namespace prefix matches
 * too. Child elements and attributes that no field takes are kept and written back after the fields,
 * so that a read and a write do not lose data. Fields are written in declaration order (super class
 * first); null fields are left out.
 */
public abstract class TDEElement {

	/** The fields of each class, in declaration order (super class first). */
	private static final Map<Class<?>, List<Field>> s_fields = new HashMap<Class<?>, List<Field>>();

	/** The child elements no field took, kept for writing back. */
	private transient List<Element> m_otherElements = new ArrayList<Element>();

	/** The attributes of the element (namespace, name, value), kept for writing back. */
	private transient List<String[]> m_attributes = new ArrayList<String[]>();

	/** The namespace of the element, null for none. */
	private transient String m_namespaceURI;

	/** The element this one belongs to, null for a root. */
	private transient TDEElement m_parentElement;

	/**
	 * Gets the element this one belongs to.
	 * 
	 * @return the parent element, or null for a root
	 */
	public TDEElement getParentElement() {
		return m_parentElement;
	}

	/**
	 * Sets the element this one belongs to.
	 * 
	 * @param parent
	 *            the parent element
	 */
	public void setParentElement(TDEElement parent) {
		m_parentElement = parent;
	}

	/**
	 * Gets an attribute that was read with the element.
	 * 
	 * @param name
	 *            attribute name
	 * @return the value, or null
	 */
	public String getAttribute(String name) {
		for (String[] attribute : m_attributes) {
			if (attribute[1].equals(name)) {
				return attribute[2];
			}
		}
		return null;
	}

	/**
	 * Reads the children of the element into the fields of this object.
	 * 
	 * @param element
	 *            the element
	 */
	public void unmarshal(Element element) {
		m_otherElements.clear();
		m_attributes.clear();
		m_namespaceURI = element.getNamespaceURI();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attr = (Attr) attributes.item(i);
			m_attributes.add(new String[] { attr.getNamespaceURI(), attr.getName(), attr.getValue() });
		}

		List<Field> fields = getFields(getClass());
		Set<Field> seen = new HashSet<Field>();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element childElement = (Element) child;
			Field field = findField(fields, childElement);
			if (field == null) {
				m_otherElements.add(childElement);
				continue;
			}
			try {
				readField(field, childElement, seen.add(field));
			} catch (Exception e) {
				throw new IllegalArgumentException("Cannot read element <" + childElement.getNodeName() + "> of <"
						+ element.getNodeName() + ">: " + e, e);
			}
		}
		// Fields whose elements are absent get the value of a new object (null, or an empty list),
		// not one left over from an earlier read.
		TDEElement defaults = null;
		for (Field field : fields) {
			if (!seen.contains(field)) {
				try {
					if (defaults == null) {
						defaults = getClass().getDeclaredConstructor().newInstance();
					}
					field.set(this, field.get(defaults));
				} catch (Exception e) {
					throw new IllegalStateException("Cannot create a " + getClass().getName() + ": " + e, e);
				}
			}
		}
	}

	/**
	 * Writes this object as an element of the given name.
	 * 
	 * @param document
	 *            the document that owns the new element
	 * @param tagName
	 *            the element name
	 * @return the new element (not yet appended)
	 */
	public Element marshal(Document document, String tagName) {
		Element element = m_namespaceURI == null ? document.createElement(tagName)
				: document.createElementNS(m_namespaceURI, tagName);
		for (String[] attribute : m_attributes) {
			if (attribute[0] == null) {
				element.setAttribute(attribute[1], attribute[2]);
			} else {
				element.setAttributeNS(attribute[0], attribute[1], attribute[2]);
			}
		}
		for (Field field : getFields(getClass())) {
			try {
				writeField(document, element, field);
			} catch (IllegalAccessException e) {
				// public fields only
			}
		}
		for (Element other : m_otherElements) {
			element.appendChild(document.importNode(other, true));
		}
		return element;
	}

	/**
	 * The public instance fields of a class, super class first.
	 */
	private static List<Field> getFields(Class<?> type) {
		synchronized (s_fields) {
			List<Field> fields = s_fields.get(type);
			if (fields == null) {
				fields = new ArrayList<Field>();
				if (type.getSuperclass() != null && TDEElement.class.isAssignableFrom(type.getSuperclass())) {
					fields.addAll(getFields(type.getSuperclass()));
				}
				for (Field field : type.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
						fields.add(field);
					}
				}
				s_fields.put(type, fields);
			}
			return fields;
		}
	}

	private static Field findField(List<Field> fields, Element element) {
		String name = element.getLocalName() != null ? element.getLocalName() : element.getNodeName();
		if (name.indexOf(':') >= 0) {
			name = name.substring(name.indexOf(':') + 1);
		}
		for (Field field : fields) {
			if (field.getName().equals(name)) {
				return field;
			}
		}
		for (Field field : fields) {
			if (field.getName().equalsIgnoreCase(name)) {
				return field;
			}
		}
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void readField(Field field, Element child, boolean first) throws Exception {
		Class<?> type = field.getType();
		if (List.class.equals(type)) {
			List list = (List) field.get(this);
			if (list == null) {
				list = new ArrayList();
				field.set(this, list);
			} else if (first) {
				list.clear();
			}
			Class<?> itemType = getListItemType(field);
			if (String.class.equals(itemType)) {
				list.add(child.getTextContent());
			} else {
				list.add(readElement(itemType, child));
			}
		} else if (TDEElement.class.isAssignableFrom(type)) {
			field.set(this, readElement(type, child));
		} else if (Node.class.isAssignableFrom(type)) {
			field.set(this, child);
		} else {
			field.set(this, fromText(type, child.getTextContent()));
		}
	}

	private TDEElement readElement(Class<?> type, Element child) throws Exception {
		TDEElement element = (TDEElement) type.getDeclaredConstructor().newInstance();
		element.setParentElement(this);
		element.unmarshal(child);
		return element;
	}

	private void writeField(Document document, Element element, Field field) throws IllegalAccessException {
		Object value = field.get(this);
		if (value == null) {
			return;
		}
		String name = field.getName();
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				if (item instanceof TDEElement) {
					element.appendChild(((TDEElement) item).marshal(document, name));
				} else if (item != null) {
					Element itemElement = m_namespaceURI == null ? document.createElement(name)
							: document.createElementNS(m_namespaceURI, name);
					itemElement.setTextContent(String.valueOf(item));
					element.appendChild(itemElement);
				}
			}
		} else if (value instanceof TDEElement) {
			element.appendChild(((TDEElement) value).marshal(document, name));
		} else if (value instanceof Node) {
			element.appendChild(document.importNode((Node) value, true));
		} else {
			Element child = m_namespaceURI == null ? document.createElement(name)
					: document.createElementNS(m_namespaceURI, name);
			child.setTextContent(String.valueOf(value));
			element.appendChild(child);
		}
	}

	private static Class<?> getListItemType(Field field) {
		Type generic = field.getGenericType();
		if (generic instanceof ParameterizedType) {
			Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
			if (item instanceof Class) {
				return (Class<?>) item;
			}
		}
		return String.class;
	}

	private static Object fromText(Class<?> type, String text) {
		String value = text == null ? null : text.trim();
		if (String.class.equals(type)) {
			return text;
		}
		if (boolean.class.equals(type) || Boolean.class.equals(type)) {
			return Boolean.valueOf("true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value)
					|| "1".equals(value));
		}
		if (value == null || value.length() == 0) {
			return type.isPrimitive() ? (long.class.equals(type) ? (Object) 0L : (Object) 0) : null;
		}
		if (int.class.equals(type) || Integer.class.equals(type)) {
			return Integer.valueOf(value);
		}
		if (long.class.equals(type) || Long.class.equals(type)) {
			return Long.valueOf(value);
		}
		throw new IllegalArgumentException("unsupported field type " + type.getName());
	}
}
