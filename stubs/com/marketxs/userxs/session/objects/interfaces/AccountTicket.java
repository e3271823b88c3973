// Stand-in for the UserXS client library: the ticket of an open session; times in milliseconds (0: unset).
package com.marketxs.userxs.session.objects.interfaces;

public interface AccountTicket {
    String getTicketId();

    String getAccountUniqueId();

    String getOwnerName();

    long getCreationTime();

    long getLastAccessTime();

    long getTimeout();

    long getPasswordExpirationTime();

    long getVersion();
}
