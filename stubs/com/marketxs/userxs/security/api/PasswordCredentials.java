// Stand-in for the UserXS client library: a password.
package com.marketxs.userxs.security.api;

public class PasswordCredentials implements Credentials {
    private final String password;

    public PasswordCredentials(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
