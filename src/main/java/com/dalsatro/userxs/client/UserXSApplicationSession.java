package com.dalsatro.userxs.client;

import com.google.inject.ImplementedBy;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.userxs.client.internal.UserXSApplicationSessionImpl;

/**
 * Represents a client session of the application account.
 */
@ImplementedBy(UserXSApplicationSessionImpl.class)
public interface UserXSApplicationSession extends AutoCloseable {

    /**
     * Returns the current valid account session ticket for the application account.
     */
    AccountTicket getValidApplicationTicket();

    /**
     * Recovers the application session for the given expired ticket.
     */
    AccountTicket recoverApplicationSession(AccountTicket expiredAppTicket);

    /**
     * @return true if login is enabled
     */
    boolean isLoginEnabled();

    /**
     * Wraps a UserXS service instance.
     *
     * @param userXSService should be the UserXS service we want to wrap
     * @param <S>           the service type
     * @return a wrapped instance of the service provided as argument
     */
    <S> S createWrappedService(S userXSService);

    /**
     * @return true if an application session is active
     */
    boolean isActive();
}
