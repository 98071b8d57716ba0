/*
 * Builds and runs a "Get" request for one component through ConfigurationMgtRequestMessage. The
 * constructor picks the BDE name for the component type and wraps a template whose name and type
 * are the placeholders %Name and %Type. setGetProperties fills these placeholders, and execute
 * sends the request to the BDE name stored at that moment.
 */
package com.branerix.fourglcm.proxy;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

public class CmGet {
    private final static String NAME = "%Name";
    private final static String TYPE = "%Type";
    /**
     * With a BDE name B, the full template becomes "@<B><name>%Name</name><type>%Type</type></B>";
     * the light one adds retrieveMainDataOnly set to yes before the closing tag.
     */
    protected final static String ATTR_TEMPATE_FULL = "><name>"+NAME+"</name><type>"+TYPE+"</type></";
    protected final static String ATTR_TEMPATE_LIGHT = "><name>"+NAME+"</name><type>"+TYPE+"</type><retrieveMainDataOnly>yes</retrieveMainDataOnly></";

    private final static String METHOD = "Get";
    private ConfigurationMgtRequestMessage m_cmMessage;
    private String m_bdeName = null;

    /**
     * fullGet true selects the template without retrieveMainDataOnly; the one-argument constructor
     * uses the light template.
     */
    public CmGet(String sType, boolean fullGet) {
        get(sType, fullGet);
    }

    public CmGet(String sType) {
        get(sType, false);
    }

    private void get(String sType, boolean fullGet) {
        final String sTemplate;
        m_bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(sType);
        if (fullGet) {
            sTemplate = "@<" + m_bdeName + ATTR_TEMPATE_FULL + m_bdeName + ">";
        } else {
            sTemplate = "@<" + m_bdeName + ATTR_TEMPATE_LIGHT + m_bdeName + ">";
        }
        m_cmMessage = new ConfigurationMgtRequestMessage(FourglcmProxyPlugin.getDefault(), sTemplate);
    }

    public void setBdeName(String name) {
        // Nothing happens when no BDE name was resolved or the name is unchanged; otherwise the
        // old name is replaced in the message and the new name is kept for execute.
        if (m_bdeName != null && !m_bdeName.equals(name)) {
            m_cmMessage.replaceCode(m_bdeName, name);
            m_bdeName = name;
        }
    }

    public void setGetProperties(String name, String type) {
        m_cmMessage.replaceCode(NAME, name);
        m_cmMessage.replaceCode(TYPE, type);
    }

    public ResponseMessage execute() {
        return m_cmMessage.executeBde(m_bdeName, METHOD);
    }

    public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext){
        m_cmMessage.setBdeManager(p_bdeManager, p_cmContext);
    }
}
