package com.branerix.fourglstudio.connectivity.proxy;

/**
 * Contains data class definitions for dealing with Required Studio Capabilities
 */

public class RequiredStudioCapabilities {

    /**
     * Renaming or reordering constants changes their name() and ordinal() values.
     */
    public enum RequiredCapability {
        requiredFormCommandCategory,
        requiredFormCommandShortDescription,
        supportsDummy,
    }

}
