// Stand-in for the n6platform host: keeps the registered server dependencies.
package com.dalsatro.n6platform.server.core.dependencies;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerDependencyRegistry {
    private final List<BaseServerDependency> dependencies = new CopyOnWriteArrayList<>();

    public void register(BaseServerDependency dependency) {
        dependencies.add(dependency);
    }

    public List<BaseServerDependency> getDependencies() {
        return dependencies;
    }
}
