/*
 * Guice module for the UserXS client: it binds the UMS service and the client factory to their
 * implementations. It also supplies the name, short name, resource path and image the N6 platform
 * asks each module for.
 */
package com.dalsatro.userxs.client;

import com.dalsatro.n6platform.server.core.config.N6Module;
import com.dalsatro.userxs.client.internal.UserXSClientFactoryImpl;
import com.dalsatro.userxs.client.internal.service.UmsServiceImpl;
import com.dalsatro.userxs.client.service.UmsService;

/**
 * User eXecution Service client Module
 */
public class UserXSClientModule extends N6Module {

    public static final String MODULE_NAME = "UserXS-Client";

    @Override
    public void configureBindings() {
        // asEagerSingleton makes Guice create each implementation once, when the injector is
        // built, not on first injection.
        bind(UmsService.class).to(UmsServiceImpl.class).asEagerSingleton();
        bind(UserXSClientFactory.class).to(UserXSClientFactoryImpl.class).asEagerSingleton();
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public String getResourcePath() {
        return "com/dalsatro/userxs/client/files";
    }

    @Override
    public String getShortName() {
        return "UserXS";
    }

    @Override
    public String getImage() {
        return "/images/application_key.png";
    }
}
