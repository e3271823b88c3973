// Stand-in for the n6platform host: keeps the registered life-cycle components and shuts them down.
package com.dalsatro.n6platform.server.core.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifeCycleManager {
    private final List<LifeCycleComponent> components = new CopyOnWriteArrayList<>();

    public void register(LifeCycleComponent component) {
        components.add(component);
    }

    public List<LifeCycleComponent> getComponents() {
        return components;
    }

    /** Shuts every component down, the last registered first; a failing one does not stop the others. */
    public void shutdown() {
        for (int i = components.size() - 1; i >= 0; i--) {
            try {
                components.get(i).shutdown();
            } catch (Exception e) {
                System.err.println("Shutdown failed: " + e);
            }
        }
    }
}
