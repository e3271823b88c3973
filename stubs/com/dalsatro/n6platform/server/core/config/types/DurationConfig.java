// Stand-in for the n6platform host: a duration setting such as "10 m", "30 s", "500 ms", "1 h".
package com.dalsatro.n6platform.server.core.config.types;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DurationConfig {
    private static final Map<String, TimeUnit> UNITS = Map.of(
            "ms", TimeUnit.MILLISECONDS, "s", TimeUnit.SECONDS, "m", TimeUnit.MINUTES,
            "h", TimeUnit.HOURS, "d", TimeUnit.DAYS);

    private final long count;
    private final TimeUnit unit;

    /**
     * @param text a count, a space and one of ms, s, m, h, d
     */
    public DurationConfig(String text) {
        final String[] parts = text.trim().split("\\s+");
        final TimeUnit parsedUnit = parts.length == 2 ? UNITS.get(parts[1]) : null;
        if (parsedUnit == null) {
            throw new IllegalArgumentException("Invalid duration: " + text);
        }
        this.count = Long.parseLong(parts[0]);
        this.unit = parsedUnit;
    }

    public DurationConfig(long count, TimeUnit unit) {
        this.count = count;
        this.unit = unit;
    }

    public long getMilliseconds() {
        return unit.toMillis(count);
    }

    @Override
    public String toString() {
        return UNITS.entrySet().stream()
                .filter(e -> e.getValue() == unit)
                .map(e -> count + " " + e.getKey())
                .findFirst()
                .orElse(unit.toMillis(count) + " ms");
    }
}
