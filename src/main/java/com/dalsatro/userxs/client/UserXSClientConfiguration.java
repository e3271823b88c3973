/*
 * Holds the settings for a UserXS client as final references to config holders, created only
 * through the nested Builder. The Builder starts with defaults for the protocol, cache, MBean and
 * monitoring settings and leaves credentials, soapUrl and software component details null. build()
 * hands the builder to the private constructor, which copies each field once. The constructor
 * accepts only the RMI or GLUE_SOAP protocol and runs notNull checks on different URL settings for
 * each, so build() is where a bad protocol is rejected. The getters only return the stored
 * holders.
 */
package com.dalsatro.userxs.client;

import com.marketxs.userxs.client.protocol.TransportProtocol;
import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;
import com.dalsatro.n6platform.server.core.config.types.DurationConfig;
import com.dalsatro.n6platform.server.core.config.types.ISecretsCredentialConfig;
import com.dalsatro.n6platform.server.core.config.types.IntegerConfig;
import com.dalsatro.n6platform.server.core.config.types.StringConfig;
import com.dalsatro.n6platform.util.basic.AssertionUtils;

import javax.annotation.Nonnull;

@SuppressWarnings("java:S6539")
public class UserXSClientConfiguration {

    /**
     * One shared empty secrets configuration serves as the builder default. Because
     * NullSecretsCredentialConfig compares by value, a caller can test for "no secrets" with
     * equals rather than by identity with this instance.
     */
    public static final ISecretsCredentialConfig NULL_SCC = new NullSecretsCredentialConfig();

    /**
     * This is NULL_SCC unless the builder was given another value. The account and password below
     * have no default and stay null unless set.
     */
    private final ISecretsCredentialConfig secretsCredentialConfig;
    private final DurationConfig afterInvalidAwsSecrets;
    private final StringConfig applicationAccount;
    private final StringConfig password;

    private final StringConfig transportProtocol;
    private final StringConfig initialContextUrl;
    private final StringConfig soapUrl;
    private final StringConfig ejbMetadataAccess;
    private final DurationConfig maxCacheValidationTimeout;
    private final StringConfig cacheValidationTimeoutFactor;
    private final DurationConfig cacheObjectTimeout;
    private final IntegerConfig cacheMaxCount;
    private final IntegerConfig cacheMaxObjectSize;
    private final BooleanConfig useAutomaticTicketRefresh;
    private final IntegerConfig chunkSize;
    private final BooleanConfig initializeMBeans;

    private final StringConfig softwarecomponentId;
    private final StringConfig softwarecomponentName;
    private final StringConfig softwarecomponentVendor;
    private final StringConfig softwarecomponentVersion;
    private final StringConfig softwarecomponentProtocol;
    private final IntegerConfig softwarecomponentPort;
    private final StringConfig softwarecomponentUri;

    private final DurationConfig checkIssuePeriod;
    private final BooleanConfig errorCheckEnabled;
    /**
     * The annotation states a contract only. The value is whatever the builder held, which is the
     * true default unless loginEnabled was called.
     */
    @Nonnull
    private final BooleanConfig loginEnabled;
    private final IntegerConfig checkCriticalThreshold;

    /**
     * Private, so Builder.build() is the only way to create an instance. Reassigning a builder
     * field after build() leaves this instance unchanged, though both still refer to the same
     * holder objects.
     */
    private UserXSClientConfiguration(Builder builder) {
        this.applicationAccount = builder.applicationAccount;
        this.secretsCredentialConfig = builder.secretsCredentialConfig;
        this.afterInvalidAwsSecrets = builder.afterInvalidAwsSecrets;
        this.password = builder.password;

        // This must be assigned before the branch below, because the branch reads
        // this.transportProtocol. The notNull check applies to the holder, not to the string
        // inside it.
        this.transportProtocol = AssertionUtils.notNull(builder.transportProtocol, "transportProtocol");

        // The match is an exact, case-sensitive String.equals on the value get() returns at
        // construction, so "rmi" or a padded value falls through to the exception. Each branch
        // assigns all three URL fields, as the final fields require.
        if (TransportProtocol.RMI.toString().equals(this.transportProtocol.get())) {
            // INITIAL_CONTEXT_URL and EJB_METADATA_ACCESS are required if `transportProtocol` is 'RMI'
            this.initialContextUrl = AssertionUtils.notNull(builder.initialContextUrl, "initialContextUrl");
            // The builder's defaults for these two are non-null holders, so these checks only
            // concern a caller who explicitly set them to null.
            this.ejbMetadataAccess = AssertionUtils.notNull(builder.ejbMetadataAccess, "ejbMetadataAccess");
            // SOAP_URL is optional if `transportProtocol` is 'RMI'
            this.soapUrl = builder.soapUrl;
        } else if (TransportProtocol.GLUE_SOAP.toString().equals(this.transportProtocol.get())) {
            // INITIAL_CONTEXT_URL and EJB_METADATA_ACCESS are optional if `transportProtocol` is 'GLUE_SOAP'
            this.initialContextUrl = builder.initialContextUrl;
            // Under GLUE_SOAP the two RMI fields keep whatever the builder held, including null if
            // a caller passed null.
            this.ejbMetadataAccess = builder.ejbMetadataAccess;
            // SOAP_URL is required if `transportProtocol` is 'GLUE_SOAP'
            this.soapUrl = AssertionUtils.notNull(builder.soapUrl, "soapUrl");
        } else {
            // Also reached when get() returns null, since equals on the constant string is then
            // false, and the message then shows null as the protocol.
            throw new IllegalArgumentException(
                    "Invalid transportProtocol: " + this.transportProtocol.get() + ", expected GLUE_SOAP or RMI");
        }

        // No field from here on is checked. A null passed to any of these setters is stored and
        // later returned by its getter.
        this.maxCacheValidationTimeout = builder.maxCacheValidationTimeout;
        this.cacheValidationTimeoutFactor = builder.cacheValidationTimeoutFactor;
        this.cacheObjectTimeout = builder.cacheObjectTimeout;
        this.cacheMaxCount = builder.cacheMaxCount;
        this.cacheMaxObjectSize = builder.cacheMaxObjectSize;
        this.useAutomaticTicketRefresh = builder.useAutomaticTicketRefresh;
        this.chunkSize = builder.chunkSize;
        this.initializeMBeans = builder.initializeMBeans;

        this.softwarecomponentId = builder.softwarecomponentId;
        this.softwarecomponentName = builder.softwarecomponentName;
        this.softwarecomponentVendor = builder.softwarecomponentVendor;
        this.softwarecomponentVersion = builder.softwarecomponentVersion;
        this.softwarecomponentProtocol = builder.softwarecomponentProtocol;
        this.softwarecomponentPort = builder.softwarecomponentPort;
        this.softwarecomponentUri = builder.softwarecomponentUri;

        this.checkIssuePeriod = builder.checkIssuePeriod;
        this.errorCheckEnabled = builder.errorCheckEnabled;
        this.loginEnabled = builder.loginEnabled;
        this.checkCriticalThreshold = builder.checkCriticalThreshold;
    }

    /**
     * This is defined {@link Builder#transportProtocol(StringConfig)}
     * If not defined it will default to GLUE_SOAP
     *
     * @return should be one of the values of {@link TransportProtocol}
     */
    public StringConfig getTransportProtocol() {
        return transportProtocol;
    }

    /**
     * This is defined {@link Builder#initialContextUrl(StringConfig)}
     * If not defined it will default to ""
     *
     * @return userXS URL
     */
    public StringConfig getInitialContextUrl() {
        return initialContextUrl;
    }

    /**
     * This is defined {@link Builder#soapUrl(StringConfig)}
     *
     * @return userXS soap URL (required for GLUE_SOAP)
     */
    public StringConfig getSoapUrl() {
        // Can be null under RMI, because the builder has no soapUrl default and the RMI branch
        // leaves it unchecked.
        return soapUrl;
    }

    /**
     * This is defined {@link Builder#ejbMetadataAccess(StringConfig)}
     * If not defined it will default to ""
     *
     * @return ejbMetadataAccess
     */
    public StringConfig getEjbMetadataAccess() {
        return ejbMetadataAccess;
    }
    
    /**
     * This is defined {@link Builder#maxCacheValidationTimeout(DurationConfig)}
     * If not defined it will default to "10 m"
     *
     * @return maxCacheValidationTimeout
     */
    public DurationConfig getMaxCacheValidationTimeout() {
        return maxCacheValidationTimeout;
    }

    /**
     * This is defined {@link Builder#cacheValidationTimeoutFactor(StringConfig)}
     * If not defined it will default to "0.3"
     *
     * @return cacheValidationTimeoutFactor
     */
    public StringConfig getCacheValidationTimeoutFactor() {
        return cacheValidationTimeoutFactor;
    }

    /**
     * This is defined {@link Builder#cacheObjectTimeout(DurationConfig)}
     * If not defined it will default to "10 m"
     *
     * @return cacheObjectTimeout
     */
    public DurationConfig getCacheObjectTimeout() {
        return cacheObjectTimeout;
    }

    /**
     * This is defined {@link Builder#cacheMaxCount(IntegerConfig)}
     * If not defined it will default to 100
     *
     * @return cacheMaxCount
     */
    public IntegerConfig getCacheMaxCount() {
        return cacheMaxCount;
    }

    /**
     * This is defined {@link Builder#cacheMaxObjectSize(IntegerConfig)}
     * If not defined it will default to 1000
     *
     * @return cacheMaxObjectSize
     */
    public IntegerConfig getCacheMaxObjectSize() {
        return cacheMaxObjectSize;
    }

    /**
     * This is defined {@link Builder#useAutomaticTicketRefresh(BooleanConfig)}
     * If not defined it will default to false
     *
     * @return useAutomaticTicketRefresh
     */
    public BooleanConfig getUseAutomaticTicketRefresh() {
        return useAutomaticTicketRefresh;
    }

    /**
     * This is defined {@link Builder#chunkSize(IntegerConfig)}
     * If not defined it will default to 50
     *
     * @return chunkSize
     */
    public IntegerConfig getChunkSize() {
        return chunkSize;
    }

    /**
     * This is defined {@link Builder#initializeMBeans(BooleanConfig)}
     * If not defined it will default to false
     *
     * @return initializeMBeans
     */
    public BooleanConfig getInitializeMBeans() {
        return initializeMBeans;
    }

    /**
     * This is defined {@link Builder#applicationAccount(StringConfig)}
     * If not defined it will be null
     *
     * @return userXS application account (can be null)
     */
    public StringConfig getApplicationAccount() {
        return applicationAccount;
    }

    /**
     * see {@link ISecretsCredentialConfig}
     *
     * @return the configured secret config provider, otherwise {@link #NULL_SCC}.
     */
    @Nonnull
    public ISecretsCredentialConfig getSecretsCredentialConfig() {
        return secretsCredentialConfig;
    }

    /**
     * @return the configured afterInvalidAwsSecrets duration, otherwise null.
     */
    public DurationConfig getAfterInvalidAwsSecrets() {
        return afterInvalidAwsSecrets;
    }

    /**
     * The builder has no default for this, so it is null unless password() was called.
     */
    public StringConfig getPassword() {
        return password;
    }

    /**
     * This and the other software component getters through getSoftwarecomponentUri return null
     * unless their builder setter was called, since none has a default.
     */
    public StringConfig getSoftwarecomponentId() {
        return softwarecomponentId;
    }

    public StringConfig getSoftwarecomponentName() {
        return softwarecomponentName;
    }

    public StringConfig getSoftwarecomponentVendor() {
        return softwarecomponentVendor;
    }

    public StringConfig getSoftwarecomponentVersion() {
        return softwarecomponentVersion;
    }

    public StringConfig getSoftwarecomponentProtocol() {
        return softwarecomponentProtocol;
    }

    public IntegerConfig getSoftwarecomponentPort() {
        return softwarecomponentPort;
    }

    public StringConfig getSoftwarecomponentUri() {
        return softwarecomponentUri;
    }

    public DurationConfig getCheckIssuePeriod() {
        return checkIssuePeriod;
    }

    public BooleanConfig getErrorCheckEnabled() {
        return errorCheckEnabled;
    }

    /**
     * By default login is enabled.
     *
     * @return configured value of loginEnabled
     */
    @Nonnull
    public BooleanConfig getLoginEnabled() {
        return loginEnabled;
    }

    public IntegerConfig getCheckCriticalThreshold() {
        return checkCriticalThreshold;
    }

    /**
     * Each call returns a new Builder with its own freshly created default holders. Separate
     * builders share none of them except NULL_SCC.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Use {@link #builder()} to create a config first.
     * <p>
     * transportProtocol (optional) - should be one of the values of {@link TransportProtocol}
     * <p>
     * initialContextUrl and ejbMetadataAccess are required for RMI
     * <p>
     * soapUrl is required for GLUE_SOAP
     */
    @SuppressWarnings("java:S6539")
    public static class Builder implements UserXSClientConfigurationBuilder {
        /**
         * The constructor compares this value with TransportProtocol.RMI and
         * TransportProtocol.GLUE_SOAP as strings, so any value set here must match one of them
         * exactly.
         */
        private StringConfig transportProtocol = new StringConfig("GLUE_SOAP");
        private StringConfig initialContextUrl = new StringConfig("");
        /**
         * This is the only URL with no default. Under the default GLUE_SOAP protocol it must be
         * set to pass the constructor's notNull check, while under RMI it may stay null.
         */
        private StringConfig soapUrl;
        private StringConfig ejbMetadataAccess = new StringConfig("");
        private DurationConfig maxCacheValidationTimeout = new DurationConfig("10 m");
        private StringConfig cacheValidationTimeoutFactor = new StringConfig("0.3");
        private DurationConfig cacheObjectTimeout = new DurationConfig("10 m");
        private IntegerConfig cacheMaxCount = new IntegerConfig(100);
        private IntegerConfig cacheMaxObjectSize = new IntegerConfig(1000);
        private BooleanConfig useAutomaticTicketRefresh = new BooleanConfig(false);
        private IntegerConfig chunkSize = new IntegerConfig(50);
        private BooleanConfig initializeMBeans = new BooleanConfig(false);

        /**
         * Starts as the shared NULL_SCC, so a configuration built without secrets still returns an
         * object from getSecretsCredentialConfig.
         */
        @Nonnull
        private ISecretsCredentialConfig secretsCredentialConfig = NULL_SCC;
        /**
         * This field, and the account, password and software component fields below, have no
         * default and reach the configuration as null unless set.
         */
        private DurationConfig afterInvalidAwsSecrets;
        private StringConfig applicationAccount;
        private StringConfig password;

        private StringConfig softwarecomponentId;
        private StringConfig softwarecomponentName;
        private StringConfig softwarecomponentVendor;
        private StringConfig softwarecomponentVersion;
        private StringConfig softwarecomponentProtocol;
        private IntegerConfig softwarecomponentPort;
        private StringConfig softwarecomponentUri;

        /**
         * Monitoring defaults: a "30 m" check period, error checks enabled, login enabled and a
         * critical threshold of 3.
         */
        private DurationConfig checkIssuePeriod = new DurationConfig("30 m");
        private BooleanConfig errorCheckEnabled = new BooleanConfig(true);

        @Nonnull
        private BooleanConfig loginEnabled = new BooleanConfig(true);
        private IntegerConfig checkCriticalThreshold = new IntegerConfig(3);

        /**
         * Each setter overrides the interface method with a Builder return type and returns this.
         * A chain therefore stays on the concrete Builder, and a later call to the same setter
         * replaces the earlier value.
         */
        @Override
        public Builder transportProtocol(StringConfig transportProtocol) {
            this.transportProtocol = transportProtocol;
            return this;
        }

        @Override
        public Builder initialContextUrl(StringConfig initialContextUrl) {
            this.initialContextUrl = initialContextUrl;
            return this;
        }

        @Override
        public Builder soapUrl(StringConfig soapUrl) {
            this.soapUrl = soapUrl;
            return this;
        }

        @Override
        public Builder ejbMetadataAccess(StringConfig ejbMetadataAccess) {
            this.ejbMetadataAccess = ejbMetadataAccess;
            return this;
        }

        @Override
        public Builder maxCacheValidationTimeout(DurationConfig maxCacheValidationTimeout) {
            this.maxCacheValidationTimeout = maxCacheValidationTimeout;
            return this;
        }

        @Override
        public Builder cacheValidationTimeoutFactor(StringConfig cacheValidationTimeoutFactor) {
            this.cacheValidationTimeoutFactor = cacheValidationTimeoutFactor;
            return this;
        }

        @Override
        public Builder cacheObjectTimeout(DurationConfig cacheObjectTimeout) {
            this.cacheObjectTimeout = cacheObjectTimeout;
            return this;
        }

        @Override
        public Builder cacheMaxCount(IntegerConfig cacheMaxCount) {
            this.cacheMaxCount = cacheMaxCount;
            return this;
        }

        @Override
        public Builder cacheMaxObjectSize(IntegerConfig cacheMaxObjectSize) {
            this.cacheMaxObjectSize = cacheMaxObjectSize;
            return this;
        }

        @Override
        public Builder useAutomaticTicketRefresh(BooleanConfig useAutomaticTicketRefresh) {
            this.useAutomaticTicketRefresh = useAutomaticTicketRefresh;
            return this;
        }

        @Override
        public Builder chunkSize(IntegerConfig chunkSize) {
            this.chunkSize = chunkSize;
            return this;
        }

        @Override
        public Builder initializeMBeans(BooleanConfig initializeMBeans) {
            this.initializeMBeans = initializeMBeans;
            return this;
        }

        @Override
        public Builder applicationAccount(StringConfig applicationAccount) {
            this.applicationAccount = applicationAccount;
            return this;
        }

        /**
         * Replaces the NULL_SCC default with the argument as given. Nothing here substitutes
         * NULL_SCC back if null is passed.
         */
        @Override
        public Builder secretsCredentialConfig(@Nonnull ISecretsCredentialConfig secretsCredentialConfig) {
            this.secretsCredentialConfig = secretsCredentialConfig;
            return this;
        }

        @Override
        public Builder afterInvalidAwsSecrets(DurationConfig afterInvalidAwsSecrets) {
            this.afterInvalidAwsSecrets = afterInvalidAwsSecrets;
            return this;
        }

        @Override
        public Builder password(StringConfig password) {
            this.password = password;
            return this;
        }

        @Override
        public Builder softwarecomponentId(StringConfig softwarecomponentId) {
            this.softwarecomponentId = softwarecomponentId;
            return this;
        }

        @Override
        public Builder softwarecomponentName(StringConfig softwarecomponentName) {
            this.softwarecomponentName = softwarecomponentName;
            return this;
        }

        @Override
        public Builder softwarecomponentVendor(StringConfig softwarecomponentVendor) {
            this.softwarecomponentVendor = softwarecomponentVendor;
            return this;
        }

        @Override
        public Builder softwarecomponentVersion(StringConfig softwarecomponentVersion) {
            this.softwarecomponentVersion = softwarecomponentVersion;
            return this;
        }

        @Override
        public Builder softwarecomponentProtocol(StringConfig softwarecomponentProtocol) {
            this.softwarecomponentProtocol = softwarecomponentProtocol;
            return this;
        }

        @Override
        public Builder softwarecomponentPort(IntegerConfig softwarecomponentPort) {
            this.softwarecomponentPort = softwarecomponentPort;
            return this;
        }

        @Override
        public Builder softwarecomponentUri(StringConfig softwarecomponentUri) {
            this.softwarecomponentUri = softwarecomponentUri;
            return this;
        }

        @Override
        public Builder checkIssuePeriod(DurationConfig checkIssuePeriod) {
            this.checkIssuePeriod = checkIssuePeriod;
            return this;
        }

        @Override
        public Builder errorCheckEnabled(BooleanConfig errorCheckEnabled) {
            this.errorCheckEnabled = errorCheckEnabled;
            return this;
        }

        @Override
        public Builder loginEnabled(@Nonnull BooleanConfig loginEnabled) {
            this.loginEnabled = loginEnabled;
            return this;
        }

        @Override
        public Builder checkCriticalThreshold(IntegerConfig checkCriticalThreshold) {
            this.checkCriticalThreshold = checkCriticalThreshold;
            return this;
        }

        /**
         * Can be called more than once. Each call validates the builder's current values and
         * returns a new configuration, or throws from the constructor if the protocol checks fail.
         */
        @Override
        public UserXSClientConfiguration build() {
            return new UserXSClientConfiguration(this);
        }
    }
}
