// Stand-in for the n6platform host: keeps the content generators by content type and lets the host
// subscribe to them, take snapshots and ask for their forms.
package com.dalsatro.n6platform.server.core.content;

import com.dalsatro.n6platform.server.core.content.form.Form;
import com.dalsatro.n6platform.server.core.content.form.FormProvider;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ContentRegistry {
    private final Map<String, Object> generators = new ConcurrentHashMap<>();

    public void register(StatelessContentGenerator<?, ?> generator) {
        generators.put(contentType(generator.getContentClass()), generator);
    }

    public void register(SnapshotContentGenerator<?, ?> generator) {
        generators.put(contentType(generator.getContentClass()), generator);
    }

    private static String contentType(Class<?> contentClass) {
        return contentClass.getAnnotation(Content.class).contentType();
    }

    public Set<String> getContentTypes() {
        return generators.keySet();
    }

    private Object generator(String contentType) {
        final Object generator = generators.get(contentType);
        if (generator == null) {
            throw new IllegalArgumentException("No content " + contentType);
        }
        return generator;
    }

    /** Subscribes with the given parameters and returns the updates raised. */
    public <T> List<T> subscribe(String contentType, Map<String, ?> parameters) {
        final SubscriptionContext context = new SubscriptionContext(parameters);
        ((StatelessContentGenerator) generator(contentType)).subscribe(context);
        return context.getUpdates();
    }

    public <T> Collection<T> snapshot(String contentType) {
        return ((SnapshotContentGenerator) generator(contentType)).nextSnapshot();
    }

    public <T> T contentForId(String contentType, Object contentId) {
        return (T) ((ContentForIdProvider) generator(contentType)).contentForId(contentId);
    }

    public Form getForm(String contentType) {
        return ((FormProvider) generator(contentType)).getForm(new SubscriptionContext(Map.of()));
    }
}
