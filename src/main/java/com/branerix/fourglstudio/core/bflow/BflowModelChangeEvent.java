package com.branerix.fourglstudio.core.bflow;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Not mapped by JAXB; it only carries a change notification for the model.
 */
@XmlTransient
public class BflowModelChangeEvent {	
	private Object mObjectOfChange;
	private BflowModelChangeType mTypeOfChange;
	/** Definition of different change type. */
	public enum BflowModelChangeType {
		/** Defines an Add operation before the event takes place. */
		PRE_ADD,
		/** Defines an Add operation after the event takes place. */
		POST_ADD,
		/** Defines a Remove operation before the event takes place. */
		PRE_REMOVE,
		/** Defines a Remove operation after the event takes place. */
		POST_REMOVE,
		/** Defines a general Change operation. */
		CHANGE
	};
	
	/**
	 * Constructor.
	 * 
	 * @param p_objectOfChange Defines the Object that has been changed
	 * @param p_typeOfChange Defines the Type of change operation
	 */
	public BflowModelChangeEvent(Object p_objectOfChange, BflowModelChangeType p_typeOfChange) {
		// Neither value is checked, so both may be null.
		setObjectOfChange(p_objectOfChange);
		setTypeOfChange(p_typeOfChange);
	}
	
	/**
	 * Set the object of change.
	 * 
	 * @param mObjectOfChange the mObjectOfChange to set
	 */
	public void setObjectOfChange(Object mObjectOfChange) {
		this.mObjectOfChange = mObjectOfChange;
	}

	/**
	 * Get the object of change.
	 * 
	 * @return the mObjectOfChange
	 */
	public Object getObjectOfChange() {
		return mObjectOfChange;
	}

	/**
	 * Set type of change.
	 * 
	 * @param mTypeOfChange the mTypeOfChange to set
	 */
	public void setTypeOfChange(BflowModelChangeType mTypeOfChange) {
		this.mTypeOfChange = mTypeOfChange;
	}

	/**
	 * Get type of change.
	 * 
	 * @return the mTypeOfChange
	 */
	public BflowModelChangeType getTypeOfChange() {
		return mTypeOfChange;
	}

}
