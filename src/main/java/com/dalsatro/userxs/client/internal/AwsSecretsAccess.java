/*
 * Tracks a refresh of AWS-held login credentials after a failed session open.
 * startRefreshAwsSecrets raises the shared refresh flag and records the start time, and
 * completedRefreshAwsSecrets logs a success entry and clears both. reportFailure logs a failure
 * entry but leaves the flag and start time as they are. isRefreshAllowed treats the recorded start
 * plus the afterInvalidAwsSecrets duration as a waiting period and admits only authentication
 * failures other than lockouts. The from factory returns null unless the configuration carries a
 * real secrets-credential config.
 */
package com.dalsatro.userxs.client.internal;

import com.marketxs.userxs.common.api.naming.AccountLockedOutException;
import com.marketxs.userxs.common.api.naming.AuthenticationException;
import com.dalsatro.n6platform.server.core.config.types.DurationConfig;
import com.dalsatro.n6platform.server.core.config.types.ISecretsCredentialConfig;
import com.dalsatro.n6platform.server.core.content.log.ContentLog;
import com.dalsatro.n6platform.server.core.content.log.ContentLogFactory;
import com.dalsatro.n6platform.server.core.types.StructuredInfo;
import com.dalsatro.n6platform.server.core.types.StructuredInfoUtils;
import com.dalsatro.userxs.client.UserXSClientConfiguration;
import com.dalsatro.userxs.client.UserXSException;
import com.dalsatro.userxs.client.internal.content.AwsSecretContent;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * Monitor and administer access to AWS secrets service.
 */
public class AwsSecretsAccess {

    @Nonnull
    private final ContentLog<AwsSecretContent> log;
    @Nonnull
    private final ISecretsCredentialConfig secretsCredentialConfig;
    @Nonnull
    private final DurationConfig afterInvalidAwsSecrets;
    /**
     * Set while a refresh is in progress. When the same flag object is given to
     * AwsSecretsCredentialSupplier, that supplier refreshes from its last credential instead of
     * reading the config afresh.
     */
    @Nonnull
    private final AtomicBoolean needsAwsSecretRefresh;

    /**
     * Long.MIN_VALUE marks that no refresh has started, which puts the deadline computed in
     * isRefreshAllowed far in the past.
     */
    private long startTimeNanos = Long.MIN_VALUE;

    public AwsSecretsAccess(@Nonnull final ContentLogFactory contentLogFactory,
                            @Nonnull final ISecretsCredentialConfig secretsCredentialConfig,
                            @Nonnull final DurationConfig afterInvalidAwsSecrets,
                            @Nonnull final AtomicBoolean needsAwsSecretRefresh) {
        log = contentLogFactory.create(AwsSecretContent.class, true);
        this.secretsCredentialConfig = secretsCredentialConfig;
        this.afterInvalidAwsSecrets = afterInvalidAwsSecrets;
        this.needsAwsSecretRefresh = needsAwsSecretRefresh;
    }

    public void startRefreshAwsSecrets() {
        needsAwsSecretRefresh.set(true);
        startTimeNanos = System.nanoTime();
    }

    public void completedRefreshAwsSecrets() {
        final AwsSecretContent content = createAwsSecretContent(null, Boolean.TRUE);
        log.log(content);
        needsAwsSecretRefresh.set(false);
        startTimeNanos = Long.MIN_VALUE;
    }

    /**
     * The flag and start time are kept, so the waiting period measured from the last start still
     * applies to the next isRefreshAllowed call.
     */
    public void reportFailure(final UserXSException exception) {
        final AwsSecretContent content = createAwsSecretContent(exception, Boolean.FALSE);
        log.log(content);
    }

    private AwsSecretContent createAwsSecretContent(final UserXSException exception, final Boolean success) {
        final StructuredInfo request = createRequest();
        // Milliseconds elapsed since startRefreshAwsSecrets recorded the start time.
        final long duration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTimeNanos);
        return new AwsSecretContent(success, "SessionService.openSession", duration, request, exception);
    }

    private StructuredInfo createRequest() {
        // Only the secret name and the username go into the logged request; the password is not
        // included.
        return StructuredInfoUtils.fromMap(Map.of("name", secretsCredentialConfig.getSecretName(),
            "username", secretsCredentialConfig.getSecretsCredentials().getUsername()));
    }

    /**
     * Whether a refresh of AwsSecrets is allowed.
     *
     * @param cause The cause that triggers the refresh question.
     *
     * @return Whether a refresh is allowed.
     */
    public boolean isRefreshAllowed(final Throwable cause) {
        // Example: a start at nanoTime 1,000,000,000 with afterInvalidAwsSecrets of 30,000 ms
        // gives a deadline of 31,000,000,000 ns. A refresh is refused until more than 30 s have
        // passed, and even then only for a qualifying cause.
        final long endTimeNanos = startTimeNanos + TimeUnit.MILLISECONDS.toNanos(afterInvalidAwsSecrets.getMilliseconds());
        return System.nanoTime() > endTimeNanos && isForRetryOpenSession(cause);
    }

    private boolean isForRetryOpenSession(final Throwable cause) {
        // AccountLockedOutException is itself an AuthenticationException, so it has to be excluded
        // explicitly.
        return cause instanceof AuthenticationException && !(cause instanceof AccountLockedOutException);
    }

    /**
     * Create instance if given configuration is on AwsSecrets.
     * Otherwise, {@code null} is returned.
     *
     * @param contentLogFactory ContentLog factory.
     * @param clientConfiguration User XS client configuration.
     * @param needsAwsSecretRefresh Shared with other parties.
     *
     * @return The instance, or {@code null}.
     */
    public static AwsSecretsAccess from(@Nonnull final ContentLogFactory contentLogFactory,
                                        @Nonnull final UserXSClientConfiguration clientConfiguration,
                                        @Nonnull final AtomicBoolean needsAwsSecretRefresh) {
        final ISecretsCredentialConfig secretsCredentialConfig = clientConfiguration.getSecretsCredentialConfig();
        return isAwsSecretsConfig(secretsCredentialConfig)
            ? new AwsSecretsAccess(contentLogFactory, secretsCredentialConfig, clientConfiguration.getAfterInvalidAwsSecrets(), needsAwsSecretRefresh)
            : null;
    }

    public static boolean isAwsSecretsConfig(final ISecretsCredentialConfig secretsCredentialConfig) {
        // Equality with the NULL_SCC sentinel is the only test; any other value counts as an AWS
        // secrets configuration.
        return !UserXSClientConfiguration.NULL_SCC.equals(secretsCredentialConfig);
    }

}
