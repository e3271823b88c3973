// Stand-in for the UserXS client library: the ticket that the server issues.
package com.marketxs.userxs.session.objects;

import com.marketxs.userxs.session.objects.interfaces.AccountTicket;

public record AccountTicketImpl(String ticketId, String accountUniqueId, String ownerName, long creationTime,
                                long lastAccessTime, long timeout) implements AccountTicket {

    /** The same ticket, last accessed now. */
    public AccountTicketImpl accessedAt(long now) {
        return new AccountTicketImpl(ticketId, accountUniqueId, ownerName, creationTime, now, timeout);
    }

    @Override
    public String getTicketId() {
        return ticketId;
    }

    @Override
    public String getAccountUniqueId() {
        return accountUniqueId;
    }

    @Override
    public String getOwnerName() {
        return ownerName;
    }

    @Override
    public long getCreationTime() {
        return creationTime;
    }

    @Override
    public long getLastAccessTime() {
        return lastAccessTime;
    }

    @Override
    public long getTimeout() {
        return timeout;
    }

    @Override
    public long getPasswordExpirationTime() {
        return 0;
    }

    @Override
    public long getVersion() {
        return 1;
    }
}
