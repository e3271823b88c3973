/*
 * Wraps a UserXS service in a JDK dynamic proxy that fills a null leading AccountTicket argument
 * with the application session's valid ticket. When a call fails with a UserXSException caused by
 * an invalid ticket or an unavailable cluster, the proxy waits and retries exactly once with a
 * recovered ticket. createWrappedService builds the proxy, invoke handles each call, and
 * handleException decides on the retry using isForReopenException and retryAfterWait. Wrapping a
 * UserXSSessionService is refused in the constructor.
 */
package com.dalsatro.userxs.client.internal;

import com.marketxs.userxs.session.api.ClusterUnavailableException;
import com.marketxs.userxs.session.api.InvalidTicketException;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.userxs.client.UserXSApplicationSession;
import com.dalsatro.userxs.client.UserXSException;
import com.dalsatro.userxs.client.service.UserXSSessionService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

/**
 * Wraps UserXS services and ensures contact with UserXS cluster is
 * not broken.
 *
 * @param <S> UserXS service
 */
class ApplicationSessionServiceHandler<S> implements InvocationHandler {

    /**
     * Wrap the UserXS service by using an {@link ApplicationSessionServiceHandler}.
     *
     * @param applicationSession Wrapping is done in the context of this application session.
     * @param service Service to be wrapped.
     * @param waitTimeUnit Unit for {@code waitCount}.
     * @param waitCount Wait for this amount of time before retrying a call after a UserXS exception.
     * @return The wrapped proxy of the service.
     */
    @SuppressWarnings("unchecked")
    static <S> S createWrappedService(final UserXSApplicationSession applicationSession, final S service, final TimeUnit waitTimeUnit, final long waitCount) {
        final InvocationHandler handler = new ApplicationSessionServiceHandler<>(applicationSession, service, waitTimeUnit, waitCount);
        // getInterfaces returns only the interfaces declared directly by the service's concrete
        // class, so the proxy can be cast to those and not to ones declared on a superclass.
        final Class<?>[] interfaces = service.getClass().getInterfaces();
        return (S)Proxy.newProxyInstance(applicationSession.getClass().getClassLoader(), interfaces, handler);
    }

    private final UserXSApplicationSession applicationSession;

    private final S service;

    private final TimeUnit waitTimeUnit;

    private final long waitCount;

    private ApplicationSessionServiceHandler(final UserXSApplicationSession applicationSession, final S service, final TimeUnit waitTimeUnit, final long waitCount) {
        super();
        this.applicationSession = applicationSession;
        this.service = service;

        if (service instanceof UserXSSessionService) {
            throw new IllegalArgumentException("No session service wrapper allowed");
        }

        this.waitTimeUnit = waitTimeUnit;
        this.waitCount = waitCount;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        final Class<?>[] types = method.getParameterTypes();
        // Substitution needs three things: the method has parameters, its first parameter type can
        // hold an AccountTicket, and the caller passed null there. A no-argument method gets null
        // args, and the types.length check keeps that array from being indexed.
        final boolean replaceArg0 = containsAccountTicket(args, types);
        if (replaceArg0) {
            args[0] = applicationSession.getValidApplicationTicket();
        }

        try {
            return method.invoke(service, args);
        } catch (final InvocationTargetException ite) {
            return handleException(method, args, ite.getCause());
        } finally {
            // When a ticket was substituted, slot 0 is reset to null so no ticket is left in the
            // caller's argument array after the call.
            if (replaceArg0) {
                args[0] = null;
            }
        }
    }

    private Object handleException(final Method method, final Object[] args, final Throwable cause) throws Throwable {
        // The conditions short-circuit left to right, so the thread sleeps only for an active
        // session and a reopen cause. For example, SECONDS with waitCount 2 waits two seconds
        // before the single retry. An interrupted sleep skips the retry and rethrows the original
        // cause.
        if (applicationSession.isActive() && (cause instanceof UserXSException) && isForReopenException(cause) && retryAfterWait()) {
            // This covers both a substituted ticket and one the caller supplied, replacing either
            // with the ticket returned by recoverApplicationSession.
            if (args != null && args.length > 0 && args[0] instanceof AccountTicket) {
                args[0] = applicationSession.recoverApplicationSession((AccountTicket)args[0]);
            }
            try {
                return method.invoke(service, args);
            } catch (final InvocationTargetException ite) {
                // A failed retry is not retried again; its unwrapped cause goes to the caller.
                throw ite.getCause();
            }
        }
        throw cause;
    }

    private static boolean isForReopenException(final Throwable throwable) {
        // Only the direct cause of the UserXSException is tested, not the exception itself or
        // deeper causes.
        final Throwable cause = throwable.getCause();
        return cause instanceof InvalidTicketException || cause instanceof ClusterUnavailableException;
    }

    private boolean retryAfterWait() {
        boolean proceed = true;
        try {
            waitTimeUnit.sleep(waitCount);
        } catch (final InterruptedException e) {
            // Restore the interrupt flag and skip the retry
            Thread.currentThread().interrupt();
            proceed = false;
        }
        return proceed;
    }

    private boolean containsAccountTicket(final Object[] args, final Class<?>[] types) {
        return types.length > 0 && args[0] == null && types[0].isAssignableFrom(AccountTicket.class);
    }

}
