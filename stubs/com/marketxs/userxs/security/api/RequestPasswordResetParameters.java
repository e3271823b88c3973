// Stand-in for the UserXS client library: a request for a password-reset code for the account with a contact e-mail.
package com.marketxs.userxs.security.api;

public class RequestPasswordResetParameters {
    private final String ticketId;
    private final String contactEmail;
    private final String contextName;
    private final String emailTemplateName;
    private final String[] emailTemplateSubstitutionValues;
    private final String url;

    public RequestPasswordResetParameters(String ticketId, String contactEmail, String contextName,
                                          String emailTemplateName, String[] emailTemplateSubstitutionValues, String url) {
        this.ticketId = ticketId;
        this.contactEmail = contactEmail;
        this.contextName = contextName;
        this.emailTemplateName = emailTemplateName;
        this.emailTemplateSubstitutionValues = emailTemplateSubstitutionValues;
        this.url = url;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContextName() {
        return contextName;
    }

    public String getEmailTemplateName() {
        return emailTemplateName;
    }

    public String[] getEmailTemplateSubstitutionValues() {
        return emailTemplateSubstitutionValues;
    }

    public String getUrl() {
        return url;
    }
}
