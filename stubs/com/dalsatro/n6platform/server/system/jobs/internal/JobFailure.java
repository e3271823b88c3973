// Stand-in for the n6platform host: a job run that failed, with its cause.
package com.dalsatro.n6platform.server.system.jobs.internal;

import com.dalsatro.n6platform.server.system.jobs.JobResult;

public class JobFailure implements JobResult {
    private final Throwable cause;

    public JobFailure(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public boolean isOk() {
        return false;
    }

    @Override
    public String toString() {
        return "FAILURE: " + cause;
    }
}
