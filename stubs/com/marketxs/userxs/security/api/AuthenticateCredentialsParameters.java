// Stand-in for the UserXS client library: what authenticateCredentials2 checks: an account, its credentials and a software component.
package com.marketxs.userxs.security.api;

public class AuthenticateCredentialsParameters {
    private final String accountId;
    private final Credentials credentials;
    private final String softwareComponentId;

    public AuthenticateCredentialsParameters(String accountId, Credentials credentials, String softwareComponentId,
                                             boolean doNotSendLockoutEmail, String lockoutEmailTemplateName,
                                             String[] lockoutEmailSubstitutionValues, String remoteAddress) {
        this.accountId = accountId;
        this.credentials = credentials;
        this.softwareComponentId = softwareComponentId;
    }

    public String getAccountId() {
        return accountId;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public String getSoftwareComponentId() {
        return softwareComponentId;
    }
}
