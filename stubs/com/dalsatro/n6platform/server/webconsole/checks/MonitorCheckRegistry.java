// Stand-in for the n6platform host: keeps the monitor checks with their enabled flag and evaluates the
// enabled ones on demand.
package com.dalsatro.n6platform.server.webconsole.checks;

import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class MonitorCheckRegistry {
    private final Map<ErrorTrackerCheck, BooleanConfig> checks = new LinkedHashMap<>();

    public synchronized void registerCheck(ErrorTrackerCheck check, BooleanConfig enabled, Class<?> owner) {
        checks.put(check, enabled);
    }

    /** The status of each enabled check, by check name. */
    public synchronized Map<String, ErrorTrackerCheck.Status> evaluate() {
        final Map<String, ErrorTrackerCheck.Status> result = new LinkedHashMap<>();
        checks.forEach((check, enabled) -> {
            if (enabled.get()) {
                result.put(check.getName(), check.evaluate());
            }
        });
        return result;
    }
}
