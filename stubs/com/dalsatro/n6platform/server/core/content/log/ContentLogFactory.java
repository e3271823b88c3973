// Stand-in for the n6platform host: creates the content logs and keeps them by name, so the host can
// read them.
package com.dalsatro.n6platform.server.core.content.log;

import com.dalsatro.n6platform.server.core.content.Content;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContentLogFactory {
    private final Map<String, ContentLog<?>> logs = new ConcurrentHashMap<>();

    /** A log named after the content type of the class. */
    public <T> ContentLog<T> create(Class<T> contentClass, boolean persistent) {
        return create(contentClass.getAnnotation(Content.class).contentType(), contentClass, persistent);
    }

    /** The log of that name, created on first use; the stand-in keeps every log in memory. */
    @SuppressWarnings("unchecked")
    public <T> ContentLog<T> create(String name, Class<T> contentClass, boolean persistent) {
        return (ContentLog<T>) logs.computeIfAbsent(name, key -> new ContentLog<>());
    }

    @SuppressWarnings("unchecked")
    public <T> ContentLog<T> getLog(String name) {
        return (ContentLog<T>) logs.get(name);
    }
}
