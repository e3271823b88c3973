// Stand-in for the UserXS client library: a session request that names the account by its name.
package com.marketxs.userxs.session.api;

public class SimpleSessionRequestByAccountName extends SimpleSessionRequest {
    private String accountName;

    public SimpleSessionRequestByAccountName() {
    }

    public SimpleSessionRequestByAccountName(String accountName, String password, String softwareComponentId,
                                             String softwareComponentName, String softwareComponentVendor,
                                             String softwareComponentVersion, String softwareComponentProtocol,
                                             String softwareComponentHost, int softwareComponentPort,
                                             String softwareComponentUri) {
        super(password, softwareComponentId, softwareComponentName, softwareComponentVendor, softwareComponentVersion,
                softwareComponentProtocol, softwareComponentHost, softwareComponentPort, softwareComponentUri);
        this.accountName = accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public String getClientIdentifier() {
        return accountName;
    }
}
