/*
 * Declares a typed wrapper over DynamicAuthorizationService that reads licensing for a ticket:
 * content set, software component set, its ids and property rule sets.
 */
package com.dalsatro.userxs.client.service;

import com.marketxs.userxs.authorization.api.DynamicAuthorizationService;
import com.marketxs.userxs.directory.api.PropertyRuleSet;
import com.marketxs.userxs.directory.objects.interfaces.ContentSet;
import com.marketxs.userxs.directory.objects.interfaces.SoftwareComponentSet;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.userxs.client.UserXSService;

import java.util.Collection;

public interface UserXSDynamicAuthorizationService extends UserXSService<DynamicAuthorizationService> {
    /**
     * Only the ticket is passed here, with no owner id or request set as in the static wrapper's
     * overloads.
     */
    ContentSet getLicensedContentSet(AccountTicket ticket);
    SoftwareComponentSet getLicensedSoftwareComponentSet(final AccountTicket ticket);
    /**
     * Returns plain ids as a Collection rather than the set object returned by the method above.
     */
    Collection<String> getSoftwareComponentSetIds(final AccountTicket ticket);
    /**
     * The allowMultiple flag is passed per call alongside the definition name.
     */
    PropertyRuleSet[] getMostSignificantPropertiesByDefinition(final AccountTicket ticket, final String definitionName, final boolean allowMultiple);
}
