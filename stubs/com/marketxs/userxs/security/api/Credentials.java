// Stand-in for the UserXS client library: credentials that prove who an account is.
package com.marketxs.userxs.security.api;

public interface Credentials {
}
