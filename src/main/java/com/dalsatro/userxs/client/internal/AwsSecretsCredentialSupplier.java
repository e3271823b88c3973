/*
 * Supplies the credential used to open a session, normally read from the secrets-credential
 * config. While the shared refresh flag is set, it instead asks the config to refresh, starting
 * from the credential this supplier last returned. Each result is stored as that latest
 * credential.
 */
package com.dalsatro.userxs.client.internal;

import com.dalsatro.n6platform.server.core.config.types.ISecretsCredentialConfig;
import com.dalsatro.n6platform.server.core.config.types.SecretsCredential;
import com.dalsatro.userxs.client.SecretsCredentialSupplier;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class AwsSecretsCredentialSupplier implements SecretsCredentialSupplier {

    private final ISecretsCredentialConfig secretsCredentialConfig;
    private final AtomicReference<SecretsCredential> latestSecretsCredential = new AtomicReference<>();
    private final AtomicBoolean needsAwsSecretRefresh;

    public AwsSecretsCredentialSupplier(final ISecretsCredentialConfig secretsCredentialConfig,
                                        final AtomicBoolean needsAwsSecretRefresh) {
        this.secretsCredentialConfig = secretsCredentialConfig;
        this.needsAwsSecretRefresh = needsAwsSecretRefresh;
    }

    @Override
    public SecretsCredential get() {
        final SecretsCredential secretsCredential = localGetSecretsCredential();
        latestSecretsCredential.set(secretsCredential);
        return secretsCredential;
    }

    private SecretsCredential localGetSecretsCredential() {
        final SecretsCredential latest;
        final SecretsCredential secretsCredential;
        // The first call has no stored credential, so it reads the config even when the flag is
        // already set. The assignment to latest runs only when the flag is true.
        if (needsAwsSecretRefresh.get() && (latest = latestSecretsCredential.get()) != null) {
            secretsCredential = secretsCredentialConfig.refresh(latest);
        } else {
            secretsCredential = secretsCredentialConfig.getSecretsCredentials();
        }
        return secretsCredential;
    }

}
