package com.branerix.fourglstudio.core.launchers;

/**
 * How a 4GL session is started from a launch configuration (attribute ATTR_LAUNCH_MODE holds the
 * constant's name).
 */
public enum LaunchMode
{
    /** Start the session in a new client of its own. */
    BW,

    /** Start the session in the HTML UI that is already running and listens on the attach port. */
    Attach
}
