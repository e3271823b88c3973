// Stand-in for the n6platform host: a component that the host starts and shuts down.
package com.dalsatro.n6platform.server.core.lifecycle;

public interface LifeCycleComponent {
    void start() throws Exception;

    void shutdown() throws Exception;
}
