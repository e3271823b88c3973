// Stand-in for the n6platform host: counts the entries that a content log received within its track period.
package com.dalsatro.n6platform.server.webconsole.checks;

import com.dalsatro.n6platform.server.core.config.types.DurationConfig;
import com.dalsatro.n6platform.server.core.config.types.IntegerConfig;
import com.dalsatro.n6platform.server.core.content.log.ContentLog;

public class ErrorTracker {
    private final ContentLog<?> log;
    private final DurationConfig trackPeriod;
    private final IntegerConfig criticalThreshold;

    public ErrorTracker(String name, ContentLog<?> log, DurationConfig trackPeriod, IntegerConfig criticalThreshold) {
        this.log = log;
        this.trackPeriod = trackPeriod;
        this.criticalThreshold = criticalThreshold;
    }

    public long count() {
        final long since = System.currentTimeMillis() - trackPeriod.getMilliseconds();
        return log.getEntries().stream().filter(entry -> entry.time() >= since).count();
    }

    public boolean isCritical() {
        return count() >= criticalThreshold.get();
    }
}
