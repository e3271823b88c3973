// Stand-in for the UserXS client library: authorization of a named account.
package com.marketxs.userxs.authorization.api;

import com.marketxs.userxs.directory.api.PropertyRuleSet;
import com.marketxs.userxs.directory.objects.interfaces.ContentSet;
import com.marketxs.userxs.directory.objects.interfaces.SoftwareComponentSet;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.marketxs.util.SOAPCompatibleException;

public interface StaticAuthorizationService {
    ContentSet getLicensedContentSet(AccountTicket ticket, String accountId) throws SOAPCompatibleException;

    ContentSet getLicensedContentSet(AccountTicket ticket, String accountId, ContentSet request)
            throws SOAPCompatibleException;

    SoftwareComponentSet getLicensedSoftwareComponentSet(AccountTicket ticket, String accountId)
            throws SOAPCompatibleException;

    PropertyRuleSet[] getMostSignificantPropertiesByDefinition(AccountTicket ticket, String accountId,
                                                               String definitionName, boolean allowMultiple)
            throws SOAPCompatibleException;
}
