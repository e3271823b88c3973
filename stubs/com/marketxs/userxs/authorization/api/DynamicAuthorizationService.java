// Stand-in for the UserXS client library: authorization of the account that a ticket belongs to.
package com.marketxs.userxs.authorization.api;

import com.marketxs.userxs.directory.api.PropertyRuleSet;
import com.marketxs.userxs.directory.objects.interfaces.ContentSet;
import com.marketxs.userxs.directory.objects.interfaces.SoftwareComponentSet;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.marketxs.util.SOAPCompatibleException;

public interface DynamicAuthorizationService {
    ContentSet getLicensedContentSet(AccountTicket caller, AccountTicket subject) throws SOAPCompatibleException;

    SoftwareComponentSet getLicensedSoftwareComponentSet(AccountTicket caller, AccountTicket subject)
            throws SOAPCompatibleException;

    PropertyRuleSet[] getMostSignificantPropertiesByDefinition(AccountTicket caller, AccountTicket subject,
                                                               String definitionName, boolean allowMultiple)
            throws SOAPCompatibleException;
}
