/*
 * Implements the dynamic authorization calls by wrapping each remote service call in the shared
 * server dependency's callUserXS, which handles client initialization, exception mapping, request
 * logging and message counting. Each remote method builds a request map from the account ticket
 * for the log. It then obtains the remote service from the base class supplier inside the lambda
 * and asks for the result to be serialized and logged. getSoftwareComponentSetIds reuses the
 * licensed software component lookup rather than calling the service itself.
 */
package com.dalsatro.userxs.client.internal.service;

import com.marketxs.userxs.authorization.api.DynamicAuthorizationService;
import com.marketxs.userxs.directory.api.PropertyRuleSet;
import com.marketxs.userxs.directory.objects.interfaces.ContentSet;
import com.marketxs.userxs.directory.objects.interfaces.SoftwareComponentSet;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.userxs.client.service.UserXSDynamicAuthorizationService;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class UserXSDynamicAuthorizationServiceImpl extends UserXSServiceImpl<DynamicAuthorizationService>
		implements UserXSDynamicAuthorizationService {

	public UserXSDynamicAuthorizationServiceImpl(
			final UserXSServerDependency userXSServerDependency,
			final Supplier<DynamicAuthorizationService> serviceSupplier) {
		super(userXSServerDependency, serviceSupplier);
	}

	@Override
	public ContentSet getLicensedContentSet(final AccountTicket accountTicket) {
		// The map only feeds the request log entry; the remote call below receives the ticket
		// directly.
		final Map<String, Object> request = new HashMap<>();
		UserXsServiceUtils.serializeToMap(accountTicket, request);
		// The same ticket is passed in both argument positions of the remote method, and the final
		// true routes this call into the request log.
		return getUserXSServerDependency().callUserXS(
				"getLicensedContentSet", //$NON-NLS-1$
				() -> getService().getLicensedContentSet(accountTicket,
						accountTicket), request, UserXsServiceUtils::serializeToMap, true);
	}

	@Override
	public SoftwareComponentSet getLicensedSoftwareComponentSet(
			final AccountTicket accountTicket) {
		final Map<String, Object> request = new HashMap<>();
		UserXsServiceUtils.serializeToMap(accountTicket, request);
		return getUserXSServerDependency()
				.callUserXS(
						"getLicensedSoftwareComponentSet", //$NON-NLS-1$
						() -> getService().getLicensedSoftwareComponentSet(
								accountTicket, accountTicket), request,
                        UserXsServiceUtils::serializeToMap, true);
	}

	@Override
	public Collection<String> getSoftwareComponentSetIds(
			final AccountTicket accountTicket) {
		// Goes through the public method so this lookup is logged and its failures are mapped the
		// same way before the ids are extracted.
		final SoftwareComponentSet scs = getLicensedSoftwareComponentSet(accountTicket);
		return UserXsServiceUtils.getSoftwareComponentSetIds(scs);
    }

    @Override
    public PropertyRuleSet[] getMostSignificantPropertiesByDefinition(final AccountTicket accountTicket, final String definitionName, final boolean allowMultiple) {
        final Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        return getUserXSServerDependency()
                .callUserXS(
                        "getMostSignificantPropertiesByDefinition", //$NON-NLS-1$
                        () -> getService().getMostSignificantPropertiesByDefinition(
                                accountTicket, accountTicket, definitionName, allowMultiple), request,
                        UserXsServiceUtils::serializeToMap, true);
    }

}
