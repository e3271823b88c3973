/*
 * A placeholder secrets configuration whose name is empty and whose credential is the one shared
 * empty NULL_SC, and refresh returns that same credential whatever it is given. Equality is by
 * value: it equals any secrets configuration reporting an empty name and a credential equal to
 * NULL_SC.
 */
package com.dalsatro.userxs.client;

import com.dalsatro.n6platform.server.core.config.types.ISecretsCredentialConfig;
import com.dalsatro.n6platform.server.core.config.types.SecretsCredential;

/**
 * Exist just so we have an empty configuration to avoid null checks.
 * The shared instance is {@link UserXSClientConfiguration#NULL_SCC}.
 */
public final class NullSecretsCredentialConfig implements ISecretsCredentialConfig {

    public static final SecretsCredential NULL_SC = new SecretsCredential("", "", "");

    /**
     * Computed per instance from the static NULL_SC, which Java initialises before any instance
     * exists, so every instance reports the same hash.
     */
    private final int hash = NULL_SC.hashCode();

    @Override
    public String getSecretName() {
        return "";
    }

    @Override
    public SecretsCredential getSecretsCredentials() {
        return NULL_SC;
    }

    @Override
    public SecretsCredential refresh(SecretsCredential expired) {
        return NULL_SC;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) return true;
        if (o instanceof ISecretsCredentialConfig other) {
            return "".equals(other.getSecretName())
                    && NULL_SC.equals(other.getSecretsCredentials());
        }

        return false;
    }
}
