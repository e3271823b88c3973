// Stand-in for the UserXS client library: licences and group membership.
package com.marketxs.userxs.authorization.api;

import com.marketxs.userxs.directory.api.LinkedAbstractAccount;
import com.marketxs.userxs.directory.api.LinkedLicense;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.marketxs.util.SOAPCompatibleException;

public interface AuthorizationManagementService {
    /**
     * @param contextName only licences under this context, or all when null
     */
    LinkedLicense[] getAcceptedLicenses(AccountTicket ticket, String accountName, String contextName,
                                        boolean traverseRelations, boolean includeExpired) throws SOAPCompatibleException;

    void issueLicense(AccountTicket ticket, String licenseName) throws SOAPCompatibleException;

    LinkedAbstractAccount[] getAccountGroupMembers(AccountTicket ticket, String groupName, String filterClassName,
                                                   boolean traverseRelations, boolean includeExpired)
            throws SOAPCompatibleException;
}
