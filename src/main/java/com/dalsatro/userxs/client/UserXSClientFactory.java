package com.dalsatro.userxs.client;

/**
 * Creates instance of User XS client ( {@link UserXSServices}).
 */
public interface UserXSClientFactory {

    /**
     * Builds a User XS client whose services are all set up from the given configuration.
     */
    UserXSServices createUserXSServices( UserXSClientConfiguration clientConfiguration);

}
