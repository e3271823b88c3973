/*
 * Authenticates a user through the UserXS authentication client and maps the outcome to UmsEnum
 * codes, optionally followed by a UMS check. authenticateAndVerifyUms calls
 * authenticateCredentials. That method wraps the password in AuthenticateCredentialsParameters and
 * goes through authenticateCredentials2, which hands the client call and a request map to the
 * shared callUserXS routine.
 */
package com.dalsatro.userxs.client.internal.service;

import com.marketxs.userxs.client.service.AuthenticationServiceClient;
import com.marketxs.userxs.common.api.naming.NoPermissionException;
import com.marketxs.userxs.security.api.AuthenticateCredentialsParameters;
import com.marketxs.userxs.security.api.PasswordCredentials;
import com.dalsatro.userxs.client.AuthenticateAndUMS;
import com.dalsatro.userxs.client.UserXSException;
import com.dalsatro.userxs.client.service.UmsEnum;
import com.dalsatro.userxs.client.service.UmsService;
import com.dalsatro.userxs.client.service.UserXSAuthenticationService;

import java.util.Map;
import java.util.function.Supplier;

public class UserXSAuthenticationServiceImpl extends UserXSServiceImpl<AuthenticationServiceClient> implements UserXSAuthenticationService {
    private static final String[] EMPTY_STRINGS = {};

    private final UmsService umsService;

    public UserXSAuthenticationServiceImpl(UserXSServerDependency userXSServerDependency, Supplier<AuthenticationServiceClient> serviceSupplier, UmsService umsService) {
        super(userXSServerDependency, serviceSupplier);
        this.umsService = umsService;
    }

    @Override
    public String authenticateCredentials2(AuthenticateCredentialsParameters parameters) {
        // Map.of rejects null values with a NullPointerException, so a null account id,
        // credentials object or software component id fails here before any client call is made.
        Map<String, Object> request = Map.of(
                "username", parameters.getAccountId(),
                "password", parameters.getCredentials(),
                "softwareComponentId", parameters.getSoftwareComponentId());

        return getUserXSServerDependency().callUserXS(
                "authenticateCredentials2",
                () -> getService().authenticateCredentials2(parameters),
                request,
                null,
                true);
    }

    @Override
    public int authenticateCredentials(String username, String password, String softwareComponentId) {
        AuthenticateCredentialsParameters parameters =
                new AuthenticateCredentialsParameters(username,
                        new PasswordCredentials(password),
                        softwareComponentId,
                        false,
                        "",
                        EMPTY_STRINGS,
                        "");

        // Starts at the failure code. A UserXSException without a NoPermissionException cause
        // leaves it at U_AUTH_FAILED, one with that cause gives U_UXS_UNAUTHORIZED, and only a
        // normal return gives U_SUCCESS. Any other exception propagates.
        int result = UmsEnum.U_AUTH_FAILED.getCode();

        try {
            // The returned string is discarded; only whether the call throws decides the code.
            authenticateCredentials2(parameters);
            result = UmsEnum.U_SUCCESS.getCode();
        } catch (UserXSException e) {
            if (e.getCause() instanceof NoPermissionException) {
                result = UmsEnum.U_UXS_UNAUTHORIZED.getCode();
            }
        }

        return result;
    }

    @Override
    public int authenticateAndVerifyUms(AuthenticateAndUMS authUms) {
        int result = authenticateCredentials(authUms.username(), authUms.password(), authUms.softwareComponentId());

        // The UMS check runs only after successful authentication, so every authentication failure
        // code is returned unchanged.
        if (result == UmsEnum.U_SUCCESS.getCode()) {
            result = umsService.verifyUser(authUms);
        }

        return result;
    }
}
