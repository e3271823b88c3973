package com.dalsatro.userxs.client.service;

import com.marketxs.userxs.client.service.AuthenticationServiceClient;
import com.marketxs.userxs.security.api.AuthenticateCredentialsParameters;
import com.dalsatro.userxs.client.AuthenticateAndUMS;
import com.dalsatro.userxs.client.UserXSService;

/**
 * Wrapper for UserXS Authentication Services.
 * 
 */
public interface UserXSAuthenticationService extends UserXSService<AuthenticationServiceClient> {

	/**
	 * Authenticate with the given credential parameters.
	 * 
	 * @param  parameters the authentication parameters
	 * @return the authentication result as a String
	 */
	String authenticateCredentials2(final AuthenticateCredentialsParameters parameters);

	/**
	 * Validate username/password credentials against a software component.
	 * 
	 * @param  username            the user name
	 * @param  password            the password
	 * @param  softwareComponentId the software component identifier to authenticate against
	 * @return the verification result status
	 */
	int authenticateCredentials(final String username, final String password, final String softwareComponentId);

	/**
	 * Validate credentials and cross-check the user with UMS.
	 *
	 * @return the verification result code, see {@link UmsEnum}
	 */
	int authenticateAndVerifyUms(AuthenticateAndUMS authenticateAndUMS);

	/**
	 * @see #authenticateAndVerifyUms(AuthenticateAndUMS)
	 */
	default int authenticateAndVerifyUms(final String username, final String password, final String softwareComponentId, final String umsUid, final String appCode) {
		// Packs the five arguments, in this order, into one request and delegates. Implementers
		// then need only the single-argument form.
		return authenticateAndVerifyUms(new AuthenticateAndUMS(username, password, softwareComponentId, umsUid, appCode));
	}
}
