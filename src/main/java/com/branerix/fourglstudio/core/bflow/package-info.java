/**
 * JAXB binds only explicitly annotated members of classes in this package.
 */
@XmlAccessorType(XmlAccessType.NONE)
package com.branerix.fourglstudio.core.bflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
