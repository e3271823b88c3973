/*
 * Declares a typed wrapper over SessionService covering the session lifecycle. It opens a session
 * from a request, optionally along with its account, or opens one as another subject. It also
 * validates a ticket, closes the session and records usage.
 */
package com.dalsatro.userxs.client.service;

import com.marketxs.userxs.directory.api.AccountWithTicket;
import com.marketxs.userxs.session.api.SessionService;
import com.marketxs.userxs.session.api.SimpleSessionRequest;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.userxs.client.UserXSService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface UserXSSessionService extends UserXSService<SessionService> {
	@Nonnull
	AccountTicket openSession(@Nonnull SimpleSessionRequest sessionRequest);
	/**
	 * Takes the same request type as openSession but returns the account together with its ticket
	 * in one AccountWithTicket.
	 */
	@Nonnull
	AccountWithTicket openSessionWithAccount(@Nonnull SimpleSessionRequest sessionRequest);

	@Nonnull
	AccountTicket openSessionAs(@Nonnull AccountTicket accountTicket, @Nonnull String subjectId);
	/**
	 * clientId and softwareComponentId may be null. The shorter overload omits them.
	 */
	@Nonnull
	AccountTicket openSessionAs(@Nonnull AccountTicket accountTicket, @Nonnull String subjectId, @Nullable String clientId, @Nullable String softwareComponentId);
	/**
	 * The two overloads accept either the ticket object or its string form, and neither return
	 * value carries a nullness annotation.
	 */
	AccountTicket validateTicket(AccountTicket accountTicket);
	AccountTicket validateTicket(String ticket);
	void closeSession(AccountTicket accountTicket);
	@Deprecated(since = "3.11")
	void recordUsage(String ticket, String subsystemId, String action, String dataId);
}
