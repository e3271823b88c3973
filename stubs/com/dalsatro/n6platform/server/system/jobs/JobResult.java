// Stand-in for the n6platform host: the outcome of one job run.
package com.dalsatro.n6platform.server.system.jobs;

public interface JobResult {
    boolean isOk();
}
