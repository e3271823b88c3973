// Stand-in for the n6platform host: an in-memory content log whose entries keep their time.
package com.dalsatro.n6platform.server.core.content.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContentLog<T> {
    private final List<Entry<T>> entries = new CopyOnWriteArrayList<>();

    public void log(T content) {
        entries.add(new Entry<>(System.currentTimeMillis(), content));
    }

    public List<Entry<T>> getEntries() {
        return entries;
    }

    /** One logged item and the time it was logged, in milliseconds since the epoch. */
    public record Entry<T>(long time, T content) {
    }
}
