/*
 * Guice singleton that assembles a UserXS client configuration from module properties. Each
 * constructor parameter is injected from the UserXS.client property named in its annotation. The
 * software-component version is taken from the module's version through moduleInfoProvider. The
 * prepared UserXSClientConfiguration builder is handed to the DelegatingUserXSConfigurationBuilder
 * constructor. Settings not named here, such as cache limits, application account, password, port
 * and URI, are not set by this class.
 */
package com.dalsatro.userxs.client.internal;

import com.dalsatro.n6platform.server.core.config.ModuleInfoProvider;
import com.dalsatro.n6platform.server.core.config.ModuleProperty;
import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;
import com.dalsatro.n6platform.server.core.config.types.DurationConfig;
import com.dalsatro.n6platform.server.core.config.types.SecretsCredentialConfig;
import com.dalsatro.n6platform.server.core.config.types.StringConfig;
import com.dalsatro.userxs.client.DelegatingUserXSConfigurationBuilder;
import com.dalsatro.userxs.client.UserXSClientConfiguration;
import com.dalsatro.userxs.client.UserXSClientConfigurationBuilder;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

/**
 * Load UserXS config from module properties and merge with given secrets credential config (AWS secrets)
 * and AWS secrets configuration.
*/

@Singleton
public class AwsSecretsUserXSConfigurationBuilder extends DelegatingUserXSConfigurationBuilder implements UserXSClientConfigurationBuilder {

    @Inject
    public AwsSecretsUserXSConfigurationBuilder(final ModuleInfoProvider moduleInfoProvider,
                                                @ModuleProperty("UserXS.client.secretsCredentials") final SecretsCredentialConfig secretsCredentialConfig,
                                                @ModuleProperty("UserXS.client.afterInvalidAwsSecrets") final DurationConfig afterInvalidAwsSecrets,
                                                @ModuleProperty("UserXS.client.loginEnabled") final BooleanConfig loginEnabled,
                                                @ModuleProperty("UserXS.client.transportProtocol") final StringConfig transportProtocol,
                                                @ModuleProperty("UserXS.client.soapUrl") final StringConfig soapUrl,
                                                @ModuleProperty("UserXS.client.softwarecomponentId") final StringConfig softwarecomponentId,
                                                @ModuleProperty("UserXS.client.softwarecomponentName") final StringConfig softwarecomponentName,
                                                @ModuleProperty("UserXS.client.softwarecomponentVendor") final StringConfig softwarecomponentVendor) {
        // The secrets-credential config and afterInvalidAwsSecrets are the values
        // AwsSecretsAccess.from later reads from the built configuration to decide whether AWS
        // secrets are used.
        super(UserXSClientConfiguration.builder().secretsCredentialConfig(secretsCredentialConfig)
                .afterInvalidAwsSecrets(afterInvalidAwsSecrets)
                .loginEnabled(loginEnabled)
                .transportProtocol(transportProtocol)
                .soapUrl(soapUrl)
                .ejbMetadataAccess(softwarecomponentName)
                .softwarecomponentId(softwarecomponentId)
                .softwarecomponentName(softwarecomponentName)
                .softwarecomponentVendor(softwarecomponentVendor)
                .softwarecomponentVersion(new StringConfig(moduleVersion(moduleInfoProvider))));
    }
}
