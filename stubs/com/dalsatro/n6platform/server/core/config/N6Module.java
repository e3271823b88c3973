// Stand-in for the n6platform host: the base of a module that the host loads into its injector.
package com.dalsatro.n6platform.server.core.config;

import com.google.inject.AbstractModule;

public abstract class N6Module extends AbstractModule {

    @Override
    protected void configure() {
        configureBindings();
    }

    public abstract void configureBindings();

    public abstract String getName();

    /**
     * Classpath folder of the module's files; its module.properties holds the property defaults.
     */
    public abstract String getResourcePath();

    public abstract String getShortName();

    public abstract String getImage();
}
