/*
 * Shows an opened session's ticket as single-result tool content: the account unique id, the
 * ticket id, and an internal link built from the ticket id. Every value is read from the wrapped
 * AccountTicket on each call.
 */
package com.dalsatro.userxs.client.internal.content;

import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.n6platform.server.core.content.Content;
import com.dalsatro.n6platform.server.core.content.Field;
import com.dalsatro.n6platform.server.core.content.Format;

/**
 * Represents an result of an attempt to create session.
 */
@Content(contentType = "userxs-client.CreateSession",
        members = {"accountUniqueId", "ticketId", "licensedContent"},
        category = "Tools", menuText = "Create Session", singleResult = true
)
public class CreateSessionResult {
    private final AccountTicket accountTicket;

    public CreateSessionResult(AccountTicket accountTicket) {
        this.accountTicket = accountTicket;
    }

    @Field(width = 200)
    public String getAccountUniqueId() {
        return accountTicket.getAccountUniqueId();
    }

    @Field(width = 200)
    public String getTicketId() {
        return accountTicket.getTicketId();
    }

    @Field(width = 200, format = Format.INTERNAL_LINK)
    public String getLicensedContent() {
        // Example: ticket id abc yields /userxs-client/pcpviewer?retrieve=true&ticketId=abc. The
        // id is appended as is, and the link is shown as an internal link through its Field
        // format.
        return "/userxs-client/pcpviewer?retrieve=true&ticketId=" + accountTicket.getTicketId();
    }
}
