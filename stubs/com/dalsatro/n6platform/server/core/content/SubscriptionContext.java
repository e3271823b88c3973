// Stand-in for the n6platform host: one subscription to a content type, with its parameters and the
// updates raised for it.
package com.dalsatro.n6platform.server.core.content;

import com.dalsatro.n6platform.server.core.exceptions.InvalidUserInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubscriptionContext<T, K> {
    private final Map<String, ?> parameters;
    private final List<T> updates = new ArrayList<>();

    public SubscriptionContext(Map<String, ?> parameters) {
        this.parameters = parameters;
    }

    public <V> V getParameter(String name, Class<V> type) {
        return type.cast(parameters.get(name));
    }

    /** Like getParameter; a missing or empty parameter is invalid user input. */
    public <V> V getRequiredParameter(String name, Class<V> type) {
        final V value = getParameter(name, type);
        if (value == null || value.toString().isEmpty()) {
            throw new InvalidUserInput("Parameter " + name + " is required", name, null);
        }
        return value;
    }

    public void raiseUpdate(T update) {
        updates.add(update);
    }

    public List<T> getUpdates() {
        return updates;
    }
}
