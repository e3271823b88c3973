package com.dalsatro.userxs.client.service;

import com.marketxs.userxs.directory.api.DirectoryService;
import com.marketxs.userxs.directory.api.Query;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntity;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntityReference;
import com.marketxs.userxs.security.api.Credentials;
import com.marketxs.userxs.security.api.RequestPasswordResetParameters;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.userxs.client.UserXSService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Wrapper for DirectoryService.
 * Read the javadoc of {@link DirectoryService} and the schema documentation for guidelines.
 *
 */
public interface UserXSDirectoryService extends UserXSService<DirectoryService> {
	/**
	 * Look up an account, group, role or software component set, content set or files set.
	 */
	@Nonnull
	<T extends DirectoryEntity> T lookup(final AccountTicket ticket, final String registrationName, final Class<T> entityType);

	/**
	 * Convenience method to look up an entity by id.
	 */
	@Nonnull
	<T extends DirectoryEntity> T lookupById(final AccountTicket ticket, final String id, final Class<T> entityType);

	/**
	 * Look up a number of entities by their references.
	 */
	@Nonnull
	<T extends DirectoryEntity> T[] lookupAll(final AccountTicket ticket, final DirectoryEntityReference[] registrationNameList, final Class<T> entityType, boolean dropNonExistentEntities);

	/**
	 * Convenience method to look up a number of entities by id.
	 */
	@Nonnull
	<T extends DirectoryEntity> T[] lookupAllById(final AccountTicket ticket, final String[] idList, final Class<T> entityType, boolean dropNonExistentEntities);

	/**
	 * List the entries under the given parent.
	 */
	@Nonnull
	DirectoryEntityReference[] list(final AccountTicket ticket, final String parentId);

	/**
	 * Add an entity to the directory.
	 */
	void bind(final AccountTicket accountTicket, final DirectoryEntity object);

	/**
	 * Replace an existing entity in the directory.
	 */
	void rebind(final AccountTicket accountTicket, final DirectoryEntity object);

	/**
	 * Array form of rebind. Each entity in objectList is replaced under one ticket.
	 */
	void rebindAll(final AccountTicket ticket, final DirectoryEntity[] objectList);

	/**
	 * Remove an entity from the directory by registration name.
	 */
	void unbind(final AccountTicket accountTicket, final String registrationName);

	/**
	 * Translates an account id from one id format to another.
	 */
	@Nonnull
	String translateId(final String ticketId, final String sourceAccountId, final String destType);

	/**
	 * Translates an account id from one id format to another.
	 */
	@Nonnull
	String translateId(final AccountTicket accountTicket, final String sourceAccountId, final String destType);

	/**
	 * The result may be null, so check it before use.
	 */
	@Nullable
	String reqPasswordReset(final RequestPasswordResetParameters parameters);

	/**
	 * Ticket-bound change. Both the old and the new credentials must be supplied for account id.
	 */
	void changeCredentials(final AccountTicket accountTicket, final String id, final Credentials oldCredentials, final Credentials newCredentials);

	/**
	 * Takes no ticket. The account is named directly by accountId, and the old credentials are
	 * still required.
	 */
	void changeCredentials2(final String accountId, final Credentials oldCredentials, final Credentials newCredentials);

	/**
	 * The result may be null, so check it before use.
	 */
	@Nullable
	String validateResetCode(final String resetCode);

	/**
	 * Needs neither a ticket nor the old credentials. The reset code alone identifies the change.
	 */
	void changeCredentialsWithResetCode(final String resetCode, final Credentials newCredentials);

	/**
	 * Never returns null. The typed search under id is optionally narrowed by visibility.
	 */
	@Nonnull
	<T extends DirectoryEntity> T[] searchDirectory(final AccountTicket accountTicket, final String id, final Query<T> query, final boolean filterByVisibility);

	/**
	 * Same search as searchDirectory, but it yields references instead of full entities, and it
	 * accepts a query of any type.
	 */
	@Nonnull
	DirectoryEntityReference[] listSearchDirectory(final AccountTicket accountTicket, final String id, final Query<?> query, final boolean filterByVisibility);
}
