/*
 * Wraps a per-request UserXS StaticAuthorizationService and sends each licensing and property
 * query through the server dependency's callUserXS under its own operation name. Each query puts
 * the ticket and account id into a request map, defers the service call to a lambda, and maps the
 * result with serializeToMap. Every call passes true as the final flag. getSoftwareComponentSetIds
 * builds on getLicensedSoftwareComponentSet instead of calling the service itself.
 */
package com.dalsatro.userxs.client.internal.service;

import com.marketxs.userxs.authorization.api.StaticAuthorizationService;
import com.marketxs.userxs.directory.api.PropertyRuleSet;
import com.marketxs.userxs.directory.objects.interfaces.ContentSet;
import com.marketxs.userxs.directory.objects.interfaces.SoftwareComponentSet;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.userxs.client.service.UserXSStaticAuthorizationService;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * <p>
 * Implementation of the {@link UserXSStaticAuthorizationService} interface. This implementation
 * simply forwards all calls to the underlying services.
 * </p>
 *
 *
 */
public class UserXSStaticAuthorizationServiceImpl extends UserXSServiceImpl<StaticAuthorizationService> implements UserXSStaticAuthorizationService {

    /**
     * Create an instance of the UserXS Static Authorization Service.
     *
     * @param userXSServerDependency A reference to the UserXS server dependency.
     * @param serviceSupplier Method to get the service for the current request and thread.
     */
    public UserXSStaticAuthorizationServiceImpl(UserXSServerDependency userXSServerDependency, Supplier<StaticAuthorizationService> serviceSupplier) {
        super(userXSServerDependency, serviceSupplier);
    }

    @Override
    public ContentSet getLicensedContentSet(AccountTicket accountTicket, String accountId) {
        // Passing null as the content set makes the three-argument overload call the service's
        // two-argument form.
        return getLicensedContentSet(accountTicket, accountId, null);
    }

    @Override
    public ContentSet getLicensedContentSet(AccountTicket accountTicket, String accountId, ContentSet contentSet) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        UserXsServiceUtils.appendAccountId(accountId, request);
        // The null check runs inside the lambda to choose the service overload; for example, a
        // null contentSet leads to getLicensedContentSet(accountTicket, accountId) on the service.
        // The request map holds only the ticket and account id, never the content set.
        return getUserXSServerDependency().callUserXS("getLicensedContentSet",
                () -> contentSet == null
                        ? getService().getLicensedContentSet(accountTicket, accountId)
                        : getService().getLicensedContentSet(accountTicket, accountId, contentSet),
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }

    @Override
    public SoftwareComponentSet getLicensedSoftwareComponentSet(AccountTicket accountTicket, String accountId) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        UserXsServiceUtils.appendAccountId(accountId, request);
        return getUserXSServerDependency().callUserXS("getLicensedSoftwareComponentSet",
                () -> getService().getLicensedSoftwareComponentSet(accountTicket, accountId),
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }

    @Override
    public Collection<String> getSoftwareComponentSetIds(AccountTicket accountTicket, String accountId) {
        // Goes through getLicensedSoftwareComponentSet, so the remote call is made under that
        // operation name with its request map; the ids are then taken from the returned set by a
        // utility method.
        SoftwareComponentSet scs = getLicensedSoftwareComponentSet(accountTicket, accountId);
        return UserXsServiceUtils.getSoftwareComponentSetIds(scs);
    }

    @Override
    public PropertyRuleSet[] getMostSignificantPropertiesByDefinition(AccountTicket accountTicket, String accountId, String definitionName, boolean allowMultiple) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        // definitionName and allowMultiple reach the service but are not added to the request map,
        // so only the ticket and account id appear in it.
        UserXsServiceUtils.appendAccountId(accountId, request);
        return getUserXSServerDependency().callUserXS("getMostSignificantPropertiesByDefinition",
                () -> getService().getMostSignificantPropertiesByDefinition(accountTicket, accountId, definitionName, allowMultiple),
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }
}
