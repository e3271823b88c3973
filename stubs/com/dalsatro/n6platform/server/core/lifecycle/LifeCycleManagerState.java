// Stand-in for the n6platform host: the states of the host's life cycle.
package com.dalsatro.n6platform.server.core.lifecycle;

public enum LifeCycleManagerState {
    ACTIVE, SHUTTING_DOWN, SHUTDOWN
}
