package com.dalsatro.userxs.client.internal.service;

import com.marketxs.userxs.authorization.api.AuthorizationManagementService;
import com.marketxs.userxs.directory.api.LinkedAbstractAccount;
import com.marketxs.userxs.directory.api.LinkedLicense;
import com.marketxs.userxs.directory.objects.interfaces.AbstractAccount;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.userxs.client.service.UserXSAuthorizationManagementService;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * An implementation of {@link UserXSAuthorizationManagementService}.
 */
public class UserXSAuthorizationManagementServiceImpl extends UserXSServiceImpl<AuthorizationManagementService> implements UserXSAuthorizationManagementService {

    /**
     * Constructs a new instance.
     *
     * @param userXSServerDependency a {@link UserXSServerDependency}
     * @param serviceSupplier        a {@link Supplier} to obtain an {@link AuthorizationManagementService} client
     */
    public UserXSAuthorizationManagementServiceImpl(UserXSServerDependency userXSServerDependency, Supplier<AuthorizationManagementService> serviceSupplier) {
        super(userXSServerDependency, serviceSupplier);
    }

    /**
     * The request map holds the ticket fields, the account id and both flags. The service's third
     * argument is always null.
     */
    @Override
    public LinkedLicense[] getAcceptedLicenses(AccountTicket ticket, String accountName, boolean traverseRelations, boolean includeExpired) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(ticket, request);
        UserXsServiceUtils.appendAccountId(accountName, request);
        request.put("traverseRelations", traverseRelations);
        request.put("includeExpired", includeExpired);

        // The returned licences are serialized into the response map with the same helper used for
        // the request.
        return getUserXSServerDependency().<LinkedLicense[]>callUserXS(
                "getAcceptedLicenses",
                () -> getService().getAcceptedLicenses(ticket, accountName, null, traverseRelations, includeExpired),
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }

    @Override
    public void issueLicense(AccountTicket ticket, String licenseName) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(ticket, request);
        request.put("licenseName", licenseName);

        // callUserXS takes a value-returning call, so this void operation returns null and passes
        // no response serializer.
        getUserXSServerDependency().callUserXS(
                "issueLicense",
                () -> {
                    getService().issueLicense(ticket, licenseName);
                    return null;
                },
                request,
                null,
                true);
    }

    /**
     * Get account group members at runtime
     *
     * @param ticket             {@link AccountTicket} object
     * @param accountGroupName   name of account group
     * @param filterClass        an {@link Class} object representing the type of the account to be filtered
     * @param traverseRelations  The method traverse the relations for retrieving all members
     * @param includeExpired     includes accounts whose expiration date is in the past
     * @param <T>                The account subtype
     *
     * @return A {@link LinkedAbstractAccount} array with all relevant accounts
     * with the corresponding information on how each account is related to the
     * passed account group.
     */
    @Override
    public <T extends AbstractAccount> LinkedAbstractAccount[] getAccountGroupMembers(
            AccountTicket ticket, String accountGroupName, Class<T> filterClass, boolean traverseRelations, boolean includeExpired) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(ticket, request);
        UserXsServiceUtils.appendAccountId(accountGroupName, request);
        request.put("traverseRelations", traverseRelations);
        request.put("includeExpired", includeExpired);
        // filterClass must be non-null. Only its class name reaches the request map and the
        // service, so the filter is applied by name.
        request.put("filterClassName", filterClass.getName());

        // The member array is serialized into the response map. T does not narrow the returned
        // element type.
        return getUserXSServerDependency().callUserXS(
                "getAccountGroupMembers",
                () -> getService().getAccountGroupMembers(ticket, accountGroupName, filterClass.getName(), traverseRelations, includeExpired),
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }
}
