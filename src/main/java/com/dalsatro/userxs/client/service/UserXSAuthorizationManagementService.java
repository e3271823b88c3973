/*
 * Declares a typed wrapper over AuthorizationManagementService for reading an account's accepted
 * licenses and a group's members, and for issuing licenses. Every call takes an AccountTicket
 * first.
 */
package com.dalsatro.userxs.client.service;

import com.marketxs.userxs.authorization.api.AuthorizationManagementService;
import com.marketxs.userxs.directory.api.LinkedAbstractAccount;
import com.marketxs.userxs.directory.api.LinkedLicense;
import com.marketxs.userxs.directory.objects.interfaces.AbstractAccount;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.userxs.client.UserXSService;

public interface UserXSAuthorizationManagementService extends UserXSService<AuthorizationManagementService> {
	/**
	 * Both boolean flags are handed over as given.
	 */
	LinkedLicense[] getAcceptedLicenses(AccountTicket ticket, String accountId, boolean traverseRelations, boolean includeExpired);

	/**
	 * Takes only the ticket and a software component set id, with no account or group id, and
	 * returns nothing.
	 */
	void issueLicense(AccountTicket ticket, String softwareComponentSetId);

	<T extends AbstractAccount> LinkedAbstractAccount[] getAccountGroupMembers(AccountTicket ticket, String groupId, Class<T> entityType, boolean traverseRelations, boolean includeExpired);
}
