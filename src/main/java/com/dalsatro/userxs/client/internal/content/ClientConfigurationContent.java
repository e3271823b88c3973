/*
 * Presents the UserXS client configuration as one read-only content row. Every setting is
 * converted to a string through valueOf, so a null setting stays null instead of becoming the text
 * "null". Each getter reads the wrapped configuration at call time, so the row reflects the
 * configuration as it is when displayed. The application account is the content id; it comes from
 * the secrets credential when one is present and is not the NULL_SC constant, and falls back to
 * the configured account otherwise.
 */
package com.dalsatro.userxs.client.internal.content;

import com.dalsatro.n6platform.server.core.config.types.ISecretsCredentialConfig;
import com.dalsatro.n6platform.server.core.config.types.SecretsCredential;
import com.dalsatro.n6platform.server.core.content.Content;
import com.dalsatro.n6platform.server.core.content.Field;
import com.dalsatro.userxs.client.NullSecretsCredentialConfig;
import com.dalsatro.userxs.client.UserXSClientConfiguration;

/**
 * Exposes parameters of UserXS client.
 */
@Content(contentType = "userxs-client.Properties",
        members = {
                "applicationAccount", "transportProtocol", "initialContextUrl", "ejbMetadataAccess", "soapUrl",
                "maxCacheValidationTimeout", "cacheValidationTimeoutFactor", "cacheObjectTimeout", "cacheMaxCount",
                "cacheMaxObjectSize", "useAutomaticTicketRefresh", "chunkSize", "initializeMBeans",
                "softwarecomponentId", "softwarecomponentName", "softwarecomponentVendor",
                "softwarecomponentVersion", "softwarecomponentProtocol",
                "softwarecomponentPort", "softwarecomponentUri",
                "checkIssuePeriod", "errorCheckEnabled", "checkCriticalThreshold"
        },
        category = "configuration", singleResult = true, menuDefault = true
)
public class ClientConfigurationContent {
    private final UserXSClientConfiguration userXSClientConfiguration;

    public ClientConfigurationContent(UserXSClientConfiguration userXSClientConfiguration) {
        this.userXSClientConfiguration = userXSClientConfiguration;
    }

    // Marked as the content id, so this value identifies the single row.
    @Field(contentId = true)
    public String getApplicationAccount() {
        SecretsCredential secretsCredentials = getSecretsCredential();
        // Example: with no credential, or with the NULL_SC constant, the configured application
        // account is shown; with any other credential its username is shown instead. NULL_SC is
        // compared by identity, so only that exact instance triggers the fallback.
        return (secretsCredentials == null || secretsCredentials == NullSecretsCredentialConfig.NULL_SC) ?
                valueOf(userXSClientConfiguration.getApplicationAccount()) : secretsCredentials.getUsername();
    }

    // Goes through the credential config on each call instead of caching the credential, so
    // whatever the config returns at display time is used.
    private SecretsCredential getSecretsCredential() {
        ISecretsCredentialConfig secretsCredentialConfig = userXSClientConfiguration.getSecretsCredentialConfig();
        return secretsCredentialConfig.getSecretsCredentials();
    }

    @Field
    public String getTransportProtocol() {
        return valueOf(userXSClientConfiguration.getTransportProtocol());
    }

    @Field
    public String getInitialContextUrl() {
        return valueOf(userXSClientConfiguration.getInitialContextUrl());
    }

    @Field
    public String getEjbMetadataAccess() {
        return valueOf(userXSClientConfiguration.getEjbMetadataAccess());
    }

    @Field
    public String getSoapUrl() {
        return valueOf(userXSClientConfiguration.getSoapUrl());
    }

    // Timeouts, factors, counts and sizes are shown through the toString of whatever type the
    // configuration returns, so units and formatting come from that type.
    @Field
    public String getMaxCacheValidationTimeout() {
        return valueOf(userXSClientConfiguration.getMaxCacheValidationTimeout());
    }

    @Field
    public String getCacheValidationTimeoutFactor() {
        return valueOf(userXSClientConfiguration.getCacheValidationTimeoutFactor());
    }

    @Field
    public String getCacheObjectTimeout() {
        return valueOf(userXSClientConfiguration.getCacheObjectTimeout());
    }

    @Field
    public String getCacheMaxCount() {
        return valueOf(userXSClientConfiguration.getCacheMaxCount());
    }

    @Field
    public String getCacheMaxObjectSize() {
        return valueOf(userXSClientConfiguration.getCacheMaxObjectSize());
    }

    @Field
    public String getUseAutomaticTicketRefresh() {
        return valueOf(userXSClientConfiguration.getUseAutomaticTicketRefresh());
    }

    @Field
    public String getChunkSize() {
        return valueOf(userXSClientConfiguration.getChunkSize());
    }

    @Field
    public String getInitializeMBeans() {
        return valueOf(userXSClientConfiguration.getInitializeMBeans());
    }

    @Field
    public String getSoftwarecomponentId() {
        return valueOf(userXSClientConfiguration.getSoftwarecomponentId());
    }

    @Field
    public String getSoftwarecomponentName() {
        return valueOf(userXSClientConfiguration.getSoftwarecomponentName());
    }

    @Field
    public String getSoftwarecomponentVendor() {
        return valueOf(userXSClientConfiguration.getSoftwarecomponentVendor());
    }

    @Field
    public String getSoftwarecomponentVersion() {
        return valueOf(userXSClientConfiguration.getSoftwarecomponentVersion());
    }

    @Field
    public String getSoftwarecomponentProtocol() {
        return valueOf(userXSClientConfiguration.getSoftwarecomponentProtocol());
    }

    @Field
    public String getSoftwarecomponentPort() {
        return valueOf(userXSClientConfiguration.getSoftwarecomponentPort());
    }

    @Field
    public String getSoftwarecomponentUri() {
        return valueOf(userXSClientConfiguration.getSoftwarecomponentUri());
    }

    @Field
    public String getCheckIssuePeriod() {
        return valueOf(userXSClientConfiguration.getCheckIssuePeriod());
    }

    @Field
    public String getErrorCheckEnabled() {
        return valueOf(userXSClientConfiguration.getErrorCheckEnabled());
    }

    @Field
    public String getCheckCriticalThreshold() {
        return valueOf(userXSClientConfiguration.getCheckCriticalThreshold());
    }

    // Example: an Integer 5 becomes the string 5, while a null setting stays null, so the display
    // gets a missing value rather than the word null.
    public String valueOf(Object obj) {
        return obj == null ? null : obj.toString();
    }
}
