// Stand-in for the n6platform host: a job that the host's scheduler runs.
package com.dalsatro.n6platform.server.system.jobs;

import com.dalsatro.n6platform.server.core.incidents.FunctionalArea;

public interface Job {
    String getName();

    JobResult run() throws InterruptedException;

    FunctionalArea getFunctionalArea();
}
