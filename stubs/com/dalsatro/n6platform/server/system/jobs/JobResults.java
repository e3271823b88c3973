// Stand-in for the n6platform host: makes job results.
package com.dalsatro.n6platform.server.system.jobs;

import com.dalsatro.n6platform.server.system.jobs.internal.JobFailure;

public final class JobResults {
    private JobResults() {
    }

    public static JobResult failure(Throwable cause) {
        return new JobFailure(cause);
    }
}
