/*
 * Declares a fluent setter for each UserXS client setting and a build method that produces the
 * finished UserXSClientConfiguration. Each setter takes one of the platform's typed config holders
 * (string, duration, integer, boolean or secrets credential) rather than a raw value. Each setter
 * returns a builder, so further setters and build can follow in one expression. Guice's
 * @ImplementedBy makes DefaultUserXSConfigurationBuilder the implementation it injects when no
 * explicit binding for this interface exists.
 */
package com.dalsatro.userxs.client;

import com.google.inject.ImplementedBy;
import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;
import com.dalsatro.n6platform.server.core.config.types.DurationConfig;
import com.dalsatro.n6platform.server.core.config.types.ISecretsCredentialConfig;
import com.dalsatro.n6platform.server.core.config.types.IntegerConfig;
import com.dalsatro.n6platform.server.core.config.types.StringConfig;
import com.dalsatro.userxs.client.internal.DefaultUserXSConfigurationBuilder;

/**
 *  Interface for initializing {@link UserXSClientModule} via methods described in  {@link UserXSClientConfiguration}
 */
@ImplementedBy(DefaultUserXSConfigurationBuilder.class)
public interface UserXSClientConfigurationBuilder {

    /**
     * Passing a holder instead of a plain value lets the setting be read through the holder's own
     * accessor, such as get, when the configuration is used.
     */
    UserXSClientConfigurationBuilder transportProtocol(StringConfig value);
    UserXSClientConfigurationBuilder initialContextUrl(StringConfig value);
    UserXSClientConfigurationBuilder soapUrl(StringConfig value);
    UserXSClientConfigurationBuilder ejbMetadataAccess(StringConfig value);
    UserXSClientConfigurationBuilder maxCacheValidationTimeout(DurationConfig value);
    UserXSClientConfigurationBuilder cacheValidationTimeoutFactor(StringConfig value);
    UserXSClientConfigurationBuilder cacheObjectTimeout(DurationConfig value);
    UserXSClientConfigurationBuilder cacheMaxCount(IntegerConfig value);
    UserXSClientConfigurationBuilder cacheMaxObjectSize(IntegerConfig value);
    UserXSClientConfigurationBuilder useAutomaticTicketRefresh(BooleanConfig value);
    UserXSClientConfigurationBuilder chunkSize(IntegerConfig value);
    UserXSClientConfigurationBuilder initializeMBeans(BooleanConfig value);
    /**
     * The secrets-credential and afterInvalidAwsSecrets settings are what AwsSecretsAccess.from
     * reads. A secrets config equal to UserXSClientConfiguration.NULL_SCC means AWS secrets are
     * not in use.
     */
    UserXSClientConfiguration.Builder secretsCredentialConfig(ISecretsCredentialConfig value);
    UserXSClientConfiguration.Builder afterInvalidAwsSecrets(DurationConfig value);
    /**
     * The application account and password are read by ConfigSecretsCredentialSupplier, which
     * throws IllegalArgumentException when either is empty.
     */
    UserXSClientConfigurationBuilder applicationAccount(StringConfig value);
    UserXSClientConfigurationBuilder password(StringConfig value);
    UserXSClientConfigurationBuilder softwarecomponentId(StringConfig value);
    UserXSClientConfigurationBuilder softwarecomponentName(StringConfig value);
    UserXSClientConfigurationBuilder softwarecomponentVendor(StringConfig value);
    UserXSClientConfigurationBuilder softwarecomponentVersion(StringConfig value);
    UserXSClientConfigurationBuilder softwarecomponentProtocol(StringConfig value);
    /**
     * When no port is configured, AwsSecretsSessionRequestSupplierImpl sends 0 in the session
     * request.
     */
    UserXSClientConfigurationBuilder softwarecomponentPort(IntegerConfig value);
    UserXSClientConfigurationBuilder softwarecomponentUri(StringConfig value);
    UserXSClientConfigurationBuilder checkIssuePeriod(DurationConfig value);
    UserXSClientConfigurationBuilder errorCheckEnabled(BooleanConfig value);
    UserXSClientConfiguration.Builder loginEnabled(BooleanConfig value);
    UserXSClientConfigurationBuilder checkCriticalThreshold(IntegerConfig value);

    /**
     * Ends the chain; the resulting configuration is what UserXSClientFactory.createUserXSServices
     * receives.
     */
    UserXSClientConfiguration build();
}
