// Stand-in for the n6platform host: a monitor check that is CRITICAL while one of its error trackers is.
package com.dalsatro.n6platform.server.webconsole.checks;

import com.dalsatro.n6platform.server.core.incidents.FunctionalArea;

import java.util.List;

public class ErrorTrackerCheck {
    public enum Status { OK, CRITICAL }

    private final String name;
    private final List<ErrorTracker> trackers;

    public ErrorTrackerCheck(String name, FunctionalArea functionalArea, List<ErrorTracker> trackers,
                             String description) {
        this.name = name;
        this.trackers = trackers;
    }

    public String getName() {
        return name;
    }

    public Status evaluate() {
        return trackers.stream().anyMatch(ErrorTracker::isCritical) ? Status.CRITICAL : Status.OK;
    }
}
