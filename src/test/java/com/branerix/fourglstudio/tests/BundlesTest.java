/*
 * Checks that each listed bundle is installed and resolved, and that each one declaring a
 * Bundle-Activator is active once its activator class has been loaded.
 */
package com.branerix.fourglstudio.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;

class BundlesTest {

    static final String[] PROJECT_BUNDLES = {
            "com.branerix.fourglstudio.core",
            "com.branerix.fourglstudio.ui",
            "com.branerix.fourglstudio.proxy",
            "com.branerix.fourglstudio.connectivity.proxy",
            "com.branerix.fourglcm.proxy",
            "com.branerix.fourglstudio.help",
            "com.branerix.projectserver.ui",
            "com.branerix.projectserver.ui.pmc",
            "com.branerix.erpln.jca" };

    @Test
    void everyProjectBundleIsResolvedAndItsActivatorStarted() throws Exception {
        for (String name : PROJECT_BUNDLES) {
            // Platform.getBundle answers null when no resolved bundle of that name exists, which
            // the next assertion turns into a failure naming the bundle.
            Bundle bundle = Platform.getBundle(name);
            assertNotNull(bundle, name + " is not installed or not resolved");
            String activator = bundle.getHeaders().get(Constants.BUNDLE_ACTIVATOR);
            // A bundle without an activator header is only required to be resolved; its state is
            // not checked.
            if (activator != null) {
                // Loading the activator class comes before the state check, so a lazily activated
                // bundle is started by the load and is then expected to be ACTIVE.
                bundle.loadClass(activator);
                assertEquals(Bundle.ACTIVE, bundle.getState(), name + " is not active");
            }
        }
    }
}
