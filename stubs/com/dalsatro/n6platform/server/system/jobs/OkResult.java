// Stand-in for the n6platform host: a job run that went well.
package com.dalsatro.n6platform.server.system.jobs;

public final class OkResult implements JobResult {
    public static final OkResult INSTANCE = new OkResult();

    private OkResult() {
    }

    @Override
    public boolean isOk() {
        return true;
    }

    @Override
    public String toString() {
        return "OK";
    }
}
