package com.branerix.fourglstudio.core.bflow;

/**
 * A marker interface for sessions.
 */
public interface ISession {

// Interface Declaration ------------------------------------------------------------------------

  // There are no interface methods.

}
