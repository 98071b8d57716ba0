package com.branerix.fourglstudio.core.bflow;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Java class for SessionAction elements.
 * 
 */

@XmlTransient
public abstract class SessionAction extends TestAction {
	

}
