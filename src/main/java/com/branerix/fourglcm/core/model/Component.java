package com.branerix.fourglcm.core.model;

/**
 * A component as listed by the repository: name, description, type, version and its status.
 */
public class Component implements IModel {
	private String m_name;
	private String m_description;
	private String m_type;
	private String m_version;
	private boolean m_checkedOut;
	private boolean m_locked;
	private boolean m_changed;
	private boolean m_expired;
	private IModel m_parent;

	public Component(String name, String description) {
		m_name = name;
		m_description = description == null ? "" : description;
	}

	public String getName() {
		return m_name;
	}

	public String getDescription() {
		return m_description;
	}

	public IModel getParent() {
		return m_parent;
	}

	void setParent(IModel parent) {
		m_parent = parent;
	}

	/**
	 * @return the item type, e.g. "library"
	 */
	public String getType() {
		return m_type;
	}

	public void setType(String type) {
		m_type = type;
	}

	public String getVersion() {
		return m_version;
	}

	public void setVersion(String version) {
		m_version = version;
	}

	/**
	 * @return true when the component is checked out in the repository
	 */
	public boolean isCheckedOut() {
		return m_checkedOut;
	}

	public void setCheckedOut(boolean checkedOut) {
		m_checkedOut = checkedOut;
	}

	/**
	 * @return true when the component is checked out in more than one activity
	 */
	public boolean isLocked() {
		return m_locked;
	}

	public void setLocked(boolean locked) {
		m_locked = locked;
	}

	/**
	 * @return true when the component was changed in the activity
	 */
	public boolean isChanged() {
		return m_changed;
	}

	public void setChanged(boolean changed) {
		m_changed = changed;
	}

	public boolean isExpired() {
		return m_expired;
	}

	public void setExpired(boolean expired) {
		m_expired = expired;
	}

	@Override
	public String toString() {
		return m_name;
	}
}
