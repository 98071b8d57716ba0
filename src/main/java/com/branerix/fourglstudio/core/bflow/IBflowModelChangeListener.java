/*
 * Callback that receives model change events; JAXB does not bind it.
 */
package com.branerix.fourglstudio.core.bflow;

import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
public interface IBflowModelChangeListener
{
    public void modelChange(BflowModelChangeEvent mce);
}
