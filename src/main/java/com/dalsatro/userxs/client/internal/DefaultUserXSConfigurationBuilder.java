/*
 * Supplies the injected singleton UserXS client configuration builder by reading module properties
 * and handing a prefilled builder to the delegating base class. Each UserXS.client.* property
 * arrives as a StringConfig and is passed straight into UserXSClientConfiguration.builder(). The
 * software component version is not a property: it is derived from the module info provider
 * through moduleVersion and wrapped in a StringConfig. All later builder calls go through the
 * delegating superclass.
 */
package com.dalsatro.userxs.client.internal;

import com.dalsatro.n6platform.server.core.config.ModuleInfoProvider;
import com.dalsatro.n6platform.server.core.config.ModuleProperty;
import com.dalsatro.n6platform.server.core.config.types.StringConfig;
import com.dalsatro.userxs.client.DelegatingUserXSConfigurationBuilder;
import com.dalsatro.userxs.client.UserXSClientConfiguration;
import com.dalsatro.userxs.client.UserXSClientConfigurationBuilder;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
public class DefaultUserXSConfigurationBuilder extends DelegatingUserXSConfigurationBuilder implements UserXSClientConfigurationBuilder {


    @Inject
    public DefaultUserXSConfigurationBuilder (ModuleInfoProvider moduleInfoProvider,
    																					@ModuleProperty("UserXS.client.applicationAccount") StringConfig applicationAccount,
                                              @ModuleProperty("UserXS.client.password") StringConfig password,
                                              @ModuleProperty("UserXS.client.transportProtocol") StringConfig transportProtocol,
																							@ModuleProperty("UserXS.client.soapUrl") StringConfig soapUrl,
                                              @ModuleProperty("UserXS.client.softwarecomponentId") StringConfig softwarecomponentId,
                                              @ModuleProperty("UserXS.client.softwarecomponentName") StringConfig softwarecomponentName,
                                              @ModuleProperty("UserXS.client.softwarecomponentVendor") StringConfig softwarecomponentVendor
    ) {
        // The builder must be assembled inline because it is the argument to super, which has to
        // run before anything else in the constructor; the version is read once, here.
        super(
                  UserXSClientConfiguration.builder()
                          .applicationAccount (applicationAccount)
                          .password (password)
                          .transportProtocol (transportProtocol)
                          .soapUrl (soapUrl)
                          .ejbMetadataAccess (softwarecomponentName)
                          .softwarecomponentId (softwarecomponentId)
                          .softwarecomponentName (softwarecomponentName)
                          .softwarecomponentVendor (softwarecomponentVendor)
                          .softwarecomponentVersion (new StringConfig(moduleVersion(moduleInfoProvider)))
        );
    }
}
