// Stand-in for the UserXS client library: a session request that names the account by its contact e-mail.
package com.marketxs.userxs.session.api;

public class SimpleSessionRequestByEmail extends SimpleSessionRequest {
    private final String email;

    public SimpleSessionRequestByEmail(String email, String password, String softwareComponentId) {
        this.email = email;
        setPassword(password);
        setSoftwareComponentId(softwareComponentId);
    }

    @Override
    public String getClientIdentifier() {
        return email;
    }
}
