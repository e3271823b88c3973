// Stand-in for the UserXS client library: a request to open a session for an account, with the software component it is for.
package com.marketxs.userxs.session.api;

public abstract class SimpleSessionRequest {
    private String password;
    private String softwareComponentId;
    private String softwareComponentName;
    private String softwareComponentVendor;
    private String softwareComponentVersion;
    private String softwareComponentProtocol;
    private String softwareComponentHost;
    private int softwareComponentPort;
    private String softwareComponentUri;

    protected SimpleSessionRequest() {
    }

    protected SimpleSessionRequest(String password, String softwareComponentId, String softwareComponentName,
                                   String softwareComponentVendor, String softwareComponentVersion,
                                   String softwareComponentProtocol, String softwareComponentHost,
                                   int softwareComponentPort, String softwareComponentUri) {
        this.password = password;
        this.softwareComponentId = softwareComponentId;
        this.softwareComponentName = softwareComponentName;
        this.softwareComponentVendor = softwareComponentVendor;
        this.softwareComponentVersion = softwareComponentVersion;
        this.softwareComponentProtocol = softwareComponentProtocol;
        this.softwareComponentHost = softwareComponentHost;
        this.softwareComponentPort = softwareComponentPort;
        this.softwareComponentUri = softwareComponentUri;
    }

    /** The account name or e-mail that names the account. */
    public abstract String getClientIdentifier();

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSoftwareComponentId() {
        return softwareComponentId;
    }

    public void setSoftwareComponentId(String softwareComponentId) {
        this.softwareComponentId = softwareComponentId;
    }

    public String getSoftwareComponentName() {
        return softwareComponentName;
    }

    public String getSoftwareComponentVendor() {
        return softwareComponentVendor;
    }

    public String getSoftwareComponentVersion() {
        return softwareComponentVersion;
    }

    public String getSoftwareComponentProtocol() {
        return softwareComponentProtocol;
    }

    public String getSoftwareComponentHost() {
        return softwareComponentHost;
    }

    public int getSoftwareComponentPort() {
        return softwareComponentPort;
    }

    public String getSoftwareComponentUri() {
        return softwareComponentUri;
    }

    public boolean isOverrideNewSessionTakesPrecedence() {
        return false;
    }

    public boolean isNewSessionTakesPrecedence() {
        return false;
    }

    public boolean isDoNotSendLockoutEmail() {
        return false;
    }

    public String getLockoutEmailTemplateName() {
        return null;
    }
}
