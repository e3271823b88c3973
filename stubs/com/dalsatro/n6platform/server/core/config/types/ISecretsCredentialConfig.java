// Stand-in for the n6platform host: a setting that names a secret holding a credential.
package com.dalsatro.n6platform.server.core.config.types;

public interface ISecretsCredentialConfig {
    String getSecretName();

    SecretsCredential getSecretsCredentials();

    /**
     * Reads the secret again, for a credential that stopped working.
     */
    SecretsCredential refresh(SecretsCredential expired);
}
