// Stand-in for the n6platform host: a server that the host depends on, with the status its users raise.
package com.dalsatro.n6platform.server.core.dependencies;

import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;
import com.dalsatro.n6platform.server.core.config.types.DurationConfig;
import com.dalsatro.n6platform.server.core.config.types.IntegerConfig;

public abstract class BaseServerDependency {
    public enum Status { UNKNOWN, OK, UNAVAILABLE }

    private volatile Status status = Status.UNKNOWN;

    protected BaseServerDependency(String name, String image, DurationConfig checkPeriod, BooleanConfig optional,
                                   IntegerConfig criticalThreshold) {
    }

    public Status getStatus() {
        return status;
    }

    public void raiseOkay() {
        status = Status.OK;
    }

    public void raiseUnavailable() {
        status = Status.UNAVAILABLE;
    }
}
