/*
 * Declares a typed wrapper over StaticAuthorizationService that mirrors the dynamic wrapper,
 * except that each call also names an ownerId. It reads that owner's licensed content set,
 * software component set, set ids and property rule sets under the given ticket.
 */
package com.dalsatro.userxs.client.service;

import com.marketxs.userxs.authorization.api.StaticAuthorizationService;
import com.marketxs.userxs.directory.api.PropertyRuleSet;
import com.marketxs.userxs.directory.objects.interfaces.ContentSet;
import com.marketxs.userxs.directory.objects.interfaces.SoftwareComponentSet;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.userxs.client.UserXSService;

import java.util.Collection;

/**
 * Wrapper around the static authorization API.
 */
public interface UserXSStaticAuthorizationService extends UserXSService<StaticAuthorizationService> {

    ContentSet getLicensedContentSet(final AccountTicket ticket, final String ownerId);
    /**
     * Adds a ContentSet request to the two-argument form above; the result type is the same.
     */
    ContentSet getLicensedContentSet(final AccountTicket ticket, final String ownerId, ContentSet request);
    SoftwareComponentSet getLicensedSoftwareComponentSet(final AccountTicket ticket, final String ownerId);
    Collection<String> getSoftwareComponentSetIds(final AccountTicket ticket, final String ownerId);
    /**
     * Takes both ownerId and a definition name, plus the allowMultiple flag.
     */
    PropertyRuleSet[] getMostSignificantPropertiesByDefinition(final AccountTicket ticket, final String ownerId, final String definitionName, final boolean allowMultiple);
}
