// Stand-in for the n6platform host: a user name and password read from a secret, and where they came from.
package com.dalsatro.n6platform.server.core.config.types;

import java.util.Objects;

public class SecretsCredential {
    private final String username;
    private final String password;
    private final String source;

    public SecretsCredential(String username, String password, String source) {
        this.username = username;
        this.password = password;
        this.source = source;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SecretsCredential other && Objects.equals(username, other.username)
                && Objects.equals(password, other.password) && Objects.equals(source, other.source);
    }

    @Override
    public int hashCode() {
        return Objects.hash(username, password, source);
    }
}
