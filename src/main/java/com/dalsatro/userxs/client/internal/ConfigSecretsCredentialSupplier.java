/*
 * Supplies a credential taken directly from the configured application account and password. Both
 * are read again on each call, and the credential is tagged with the source
 * "USERXS_CLIENT_CONFIG".
 */
package com.dalsatro.userxs.client.internal;

import com.dalsatro.n6platform.server.core.config.types.SecretsCredential;
import com.dalsatro.userxs.client.SecretsCredentialSupplier;
import com.dalsatro.userxs.client.UserXSClientConfiguration;

public class ConfigSecretsCredentialSupplier implements SecretsCredentialSupplier {

    private final UserXSClientConfiguration clientConfiguration;

    public ConfigSecretsCredentialSupplier(final UserXSClientConfiguration clientConfiguration) {
        this.clientConfiguration = clientConfiguration;
    }

    @Override
    public SecretsCredential get() {
        final String username = clientConfiguration.getApplicationAccount().get();
        // An empty account or password fails at once with an IllegalArgumentException that names
        // the property, so no credential with an empty value is returned.
        if (username.isEmpty()) {
            throw new IllegalArgumentException("Specify non-empty property application.account");
        }
        final String password = clientConfiguration.getPassword().get();
        if (password.isEmpty()) {
            throw new IllegalArgumentException("Specify non-empty property application.password");
        }
        return new SecretsCredential(username, password, "USERXS_CLIENT_CONFIG");
    }

}
