/*
 * Wraps another configuration builder and forwards every setter and build() to it unchanged, so
 * the wrapped builder holds all configuration state and this class adds none. Return values come
 * straight back from the delegate, and build() likewise yields whatever the delegate builds and
 * validates. Subclasses may override any single method while the rest stay forwarded. A protected
 * static helper also turns a ModuleInfoProvider's primary module into a "version-build" label.
 */
package com.dalsatro.userxs.client;

import com.dalsatro.n6platform.server.core.config.ModuleInfoProvider;
import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;
import com.dalsatro.n6platform.server.core.config.types.DurationConfig;
import com.dalsatro.n6platform.server.core.config.types.ISecretsCredentialConfig;
import com.dalsatro.n6platform.server.core.config.types.IntegerConfig;
import com.dalsatro.n6platform.server.core.config.types.StringConfig;

public class DelegatingUserXSConfigurationBuilder implements UserXSClientConfigurationBuilder {

    /**
     * Receives every call. This class keeps no configuration state of its own, so two wrappers
     * around one builder share all settings.
     */
    private final UserXSClientConfigurationBuilder configurationBuilder;

    /**
     * The builder is stored as given, with no null check, so a null argument first shows up as a
     * NullPointerException when a method is forwarded.
     */
    public DelegatingUserXSConfigurationBuilder(UserXSClientConfigurationBuilder configurationBuilder) {
        this.configurationBuilder = configurationBuilder;
    }

    /**
     * Reads only the primary module, and substitutes "000" for each missing part independently.
     * For example, version "2.1" with a null build number gives "2.1-000", and both null gives
     * "000-000".
     */
    protected static String moduleVersion(ModuleInfoProvider moduleInfoProvider) {
        var module = moduleInfoProvider.getPrimaryModule();

        // "<version>-<build number>", missing parts become "000"
        var version = module.getVersion();
        var buildNumber = module.getBuildNumber();

        return notNullValue(version) + "-" + notNullValue(buildNumber);
    }

    /**
     * Only null is replaced. Any other string is kept exactly as the module reported it.
     */
    private static String notNullValue(String s) {
        return s == null ? "000" : s;
    }

    /**
     * Like every setter below, this returns the delegate's result, so calls chained on the return
     * value go to whatever object the delegate handed back rather than through this wrapper.
     */
    @Override
    public UserXSClientConfigurationBuilder transportProtocol(StringConfig transportProtocol) {
        return configurationBuilder.transportProtocol(transportProtocol);
    }

    @Override
    public UserXSClientConfigurationBuilder initialContextUrl(StringConfig initialContextUrl) {
        return configurationBuilder.initialContextUrl(initialContextUrl);
    }

    @Override
    public UserXSClientConfigurationBuilder soapUrl(StringConfig soapUrl) {
        return configurationBuilder.soapUrl(soapUrl);
    }

    @Override
    public UserXSClientConfigurationBuilder ejbMetadataAccess(StringConfig ejbMetadataAccess) {
        return configurationBuilder.ejbMetadataAccess(ejbMetadataAccess);
    }

    @Override
    public UserXSClientConfigurationBuilder maxCacheValidationTimeout(DurationConfig maxCacheValidationTimeout) {
        return configurationBuilder.maxCacheValidationTimeout(maxCacheValidationTimeout);
    }

    @Override
    public UserXSClientConfigurationBuilder cacheValidationTimeoutFactor(StringConfig cacheValidationTimeoutFactor) {
        return configurationBuilder.cacheValidationTimeoutFactor(cacheValidationTimeoutFactor);
    }

    @Override
    public UserXSClientConfigurationBuilder cacheObjectTimeout(DurationConfig cacheObjectTimeout) {
        return configurationBuilder.cacheObjectTimeout(cacheObjectTimeout);
    }

    @Override
    public UserXSClientConfigurationBuilder cacheMaxCount(IntegerConfig cacheMaxCount) {
        return configurationBuilder.cacheMaxCount(cacheMaxCount);
    }

    @Override
    public UserXSClientConfigurationBuilder cacheMaxObjectSize(IntegerConfig cacheMaxObjectSize) {
        return configurationBuilder.cacheMaxObjectSize(cacheMaxObjectSize);
    }

    @Override
    public UserXSClientConfigurationBuilder useAutomaticTicketRefresh(BooleanConfig useAutomaticTicketRefresh) {
        return configurationBuilder.useAutomaticTicketRefresh(useAutomaticTicketRefresh);
    }

    @Override
    public UserXSClientConfigurationBuilder chunkSize(IntegerConfig chunkSize) {
        return configurationBuilder.chunkSize(chunkSize);
    }

    @Override
    public UserXSClientConfigurationBuilder initializeMBeans(BooleanConfig initializeMBeans) {
        return configurationBuilder.initializeMBeans(initializeMBeans);
    }

    /**
     * This, afterInvalidAwsSecrets and loginEnabled are declared by the interface to return the
     * concrete UserXSClientConfiguration.Builder, so the delegate's Builder is passed back
     * directly and further chained calls skip this wrapper.
     */
    @Override
    public UserXSClientConfiguration.Builder secretsCredentialConfig(ISecretsCredentialConfig secretsCredentialConfig) {
        return configurationBuilder.secretsCredentialConfig(secretsCredentialConfig);
    }

    @Override
    public UserXSClientConfiguration.Builder afterInvalidAwsSecrets(DurationConfig afterInvalidAwsSecrets) {
        return configurationBuilder.afterInvalidAwsSecrets(afterInvalidAwsSecrets);
    }

    @Override
    public UserXSClientConfigurationBuilder applicationAccount(StringConfig applicationAccount) {
        return configurationBuilder.applicationAccount(applicationAccount);
    }

    @Override
    public UserXSClientConfigurationBuilder password(StringConfig password) {
        return configurationBuilder.password(password);
    }

    @Override
    public UserXSClientConfigurationBuilder softwarecomponentId(StringConfig softwarecomponentId) {
        return configurationBuilder.softwarecomponentId(softwarecomponentId);
    }

    @Override
    public UserXSClientConfigurationBuilder softwarecomponentName(StringConfig softwarecomponentName) {
        return configurationBuilder.softwarecomponentName(softwarecomponentName);
    }

    @Override
    public UserXSClientConfigurationBuilder softwarecomponentVendor(StringConfig softwarecomponentVendor) {
        return configurationBuilder.softwarecomponentVendor(softwarecomponentVendor);
    }

    @Override
    public UserXSClientConfigurationBuilder softwarecomponentVersion(StringConfig softwarecomponentVersion) {
        return configurationBuilder.softwarecomponentVersion(softwarecomponentVersion);
    }

    @Override
    public UserXSClientConfigurationBuilder softwarecomponentProtocol(StringConfig softwarecomponentProtocol) {
        return configurationBuilder.softwarecomponentProtocol(softwarecomponentProtocol);
    }

    @Override
    public UserXSClientConfigurationBuilder softwarecomponentPort(IntegerConfig softwarecomponentPort) {
        return configurationBuilder.softwarecomponentPort(softwarecomponentPort);
    }

    @Override
    public UserXSClientConfigurationBuilder softwarecomponentUri(StringConfig softwarecomponentUri) {
        return configurationBuilder.softwarecomponentUri(softwarecomponentUri);
    }

    @Override
    public UserXSClientConfigurationBuilder checkIssuePeriod(DurationConfig checkIssuePeriod) {
        return configurationBuilder.checkIssuePeriod(checkIssuePeriod);
    }

    @Override
    public UserXSClientConfigurationBuilder errorCheckEnabled(BooleanConfig errorCheckEnabled) {
        return configurationBuilder.errorCheckEnabled(errorCheckEnabled);
    }

    @Override
    public UserXSClientConfiguration.Builder loginEnabled(BooleanConfig loginEnabled) {
        return configurationBuilder.loginEnabled(loginEnabled);
    }

    @Override
    public UserXSClientConfigurationBuilder checkCriticalThreshold(IntegerConfig checkCriticalThreshold) {
        return configurationBuilder.checkCriticalThreshold(checkCriticalThreshold);
    }

    /**
     * Validation and the resulting configuration come entirely from the wrapped builder's current
     * state.
     */
    @Override
    public UserXSClientConfiguration build() {
        return configurationBuilder.build();
    }
}
