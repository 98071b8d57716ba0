package com.branerix.fourglcm.core.provider;

import com.branerix.fourglcm.baanscm.BaanSCMConnector;
import com.branerix.fourglcm.proxy.ICMConnector;
import com.branerix.projectserver.ProjectProperties;

import org.eclipse.core.resources.IProject;

/**
 * This Factory creates a connector to the Configuration/Source Management
 * system, depending on the configuration for the project.
 * 
 * @see ICMConnector
 */
public class CMConnectorFactory {

    /**
     * creates the connector to the Configuration Management system
     * 
     * @param a_project the Eclipse project
     * @throws Exception in case anything goes wrong getting the project
     *             properties for the project
     */
    static ICMConnector createCMConnector(IProject a_project) throws Exception {
        ProjectProperties l_properties = new ProjectProperties(a_project);

        // Checked before any property is read, so an outdated environment fails with this message
        // instead of a missing-address error.
        if (!l_properties.hasAllRequiredCapabilities()) {
            throw new Exception(
                    "You are using an old version of Application Studio");
        }

        String bc_address = l_properties.getDevelopmentTimeRepositoryAddress();
        String baseVRC = l_properties.getApplicationBaseVRC();
        String activityGUID = l_properties.getTaskLabel();
        String activityName = l_properties.getTaskName();

        // Only the address is required; the base VRC, task label and task name are passed on even
        // when null or empty.
        if (bc_address == null || bc_address.length() == 0) {
            throw new Exception(
                    "Error creating CM connection, project Properties not present");
        }

        ICMConnector l_cmConnector = new BaanSCMConnector(bc_address, baseVRC,
                activityGUID, activityName, l_properties);

        return l_cmConnector;
    }
}
