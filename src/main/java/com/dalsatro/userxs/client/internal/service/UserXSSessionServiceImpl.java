/*
 * Wraps a per-request UserXS SessionService so that opening, validating and closing sessions all
 * run through the server dependency's callUserXS. Each method builds a request map from its input.
 * It then hands callUserXS an operation name, a lambda that calls getService(), that map, a result
 * serializer and a boolean flag. Because the service call sits inside the lambda, getService() is
 * only reached when callUserXS runs it. The flag is fixed to true everywhere except the two
 * validateTicket calls, which read it from the logValidateTicket config.
 */
package com.dalsatro.userxs.client.internal.service;

import com.marketxs.userxs.directory.api.AccountWithTicket;
import com.marketxs.userxs.session.api.SessionService;
import com.marketxs.userxs.session.api.SimpleSessionRequest;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;
import com.dalsatro.userxs.client.service.UserXSSessionService;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <p>
 * Implementation of the {@link UserXSSessionService} interface. This implementation
 * simply forwards all calls to the underlying services.
 * </p>
 *
 *
 */
public class UserXSSessionServiceImpl extends UserXSServiceImpl<SessionService> implements UserXSSessionService {

    /**
     * Read with get() on every validateTicket call, so a changed value applies from the next call
     * onward; it supplies the final callUserXS flag for both validateTicket overloads and nothing
     * else.
     */
    private final BooleanConfig logValidateTicket;

    /**
     * <p>
     * Creates an instance of the UserXS Session Service.
     * </p>
     *
     * @param userXSServerDependency A reference to the UserXS server dependency.
     * @param serviceSupplier Method to get the service for the current request and thread.
     */
    public UserXSSessionServiceImpl(UserXSServerDependency userXSServerDependency, Supplier<SessionService> serviceSupplier, BooleanConfig logValidateTicket) {
        super(userXSServerDependency, serviceSupplier);
        this.logValidateTicket = logValidateTicket;
    }

    @Override
    @Nonnull
    public AccountTicket openSession(@Nonnull SimpleSessionRequest sessionRequest) {
        Map<String, Object> request = new HashMap<>();
        // The request map is filled by appendAccountNameOrEmail rather than by serializing the
        // whole session request.
        UserXsServiceUtils.appendAccountNameOrEmail(sessionRequest, request);
        // The service's openSession2 method backs this call, although the operation is passed to
        // callUserXS under the name openSession.
        return getUserXSServerDependency().callUserXS("openSession",
                () -> getService().openSession2(sessionRequest),
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }

    @Override
    @Nonnull
    public AccountWithTicket openSessionWithAccount(@Nonnull SimpleSessionRequest sessionRequest) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.appendAccountNameOrEmail(sessionRequest, request);
        return getUserXSServerDependency()
            .callUserXS("openSessionWithAccount",
                () -> getService().openSessionWithAccount(sessionRequest),
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }

    /**
     * Shared path for both openSessionAs overloads: it always passes the operation name
     * openSessionAs and an empty request map, so neither the ticket nor the account name or e-mail
     * is put in it.
     */
    @Nonnull
    private AccountTicket runUserXSServiceCall(@Nonnull UserXSServiceCall<AccountTicket> userXSServiceCall) {
        Map<String, Object> request = new HashMap<>();
        return getUserXSServerDependency().callUserXS("openSessionAs",
                userXSServiceCall,
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }

    @Override
    @Nonnull
    public AccountTicket openSessionAs(@Nonnull AccountTicket ticket, @Nonnull String accountName) {
        return runUserXSServiceCall(() -> getService().openSessionAs(ticket, accountName));
    }

    @Override
    @Nonnull
    public AccountTicket openSessionAs(@Nonnull AccountTicket ticket, @Nonnull String contactEmail, @Nullable String contextName, @Nullable String softwareComponentId) {
        return runUserXSServiceCall(() -> getService().openSessionAs(ticket, contactEmail, contextName, softwareComponentId));
    }

    @Override
    public AccountTicket validateTicket(AccountTicket accountTicket) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        // The same ticket is passed as both arguments of the service's validateTicket, and the
        // result is cast to AccountTicket, so a result of any other type throws ClassCastException
        // inside the lambda.
        return getUserXSServerDependency().callUserXS("validateTicket",
                () -> (AccountTicket) getService().validateTicket(accountTicket, accountTicket),
                request,
                UserXsServiceUtils::serializeToMap,
                logValidateTicket.get());
    }

    @Override
    public AccountTicket validateTicket(String ticketId) {
        Map<String, Object> request = new HashMap<>();
        // Only the ticket id goes into the request map here, while the overload above serializes
        // the whole ticket.
        UserXsServiceUtils.appendTicketId(ticketId, request);
        return getUserXSServerDependency().callUserXS("validateTicket",
                () -> getService().validateTicket(ticketId),
                request,
                UserXsServiceUtils::serializeToMap,
                logValidateTicket.get());
    }

    @Override
    public void closeSession(AccountTicket accountTicket) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        // The service call returns nothing, so the lambda returns null to fit the value-returning
        // shape callUserXS takes, and the result serializer is null because there is no result to
        // map.
        getUserXSServerDependency().callUserXS("closeSession",
                () -> {
                    getService().closeSession(accountTicket);
                    return null;
                },
                request,
                null,
                true);
    }

    /**
     * The body is empty: all four arguments are ignored and nothing is sent to the service.
     */
    @Deprecated(since = "3.11")
    @Override
    public void recordUsage(String ticketId, String serviceId, String context, String data) {
    }
}
