/*
 * Builds a new account-name session request on every get. The request pairs the username and
 * password from the credential supplier with the host name and software-component settings from
 * the client configuration.
 */
package com.dalsatro.userxs.client.internal;

import com.marketxs.userxs.session.api.SimpleSessionRequest;
import com.marketxs.userxs.session.api.SimpleSessionRequestByAccountName;
import com.dalsatro.n6platform.server.core.config.types.IntegerConfig;
import com.dalsatro.n6platform.server.core.config.types.SecretsCredential;
import com.dalsatro.userxs.client.SecretsCredentialSupplier;
import com.dalsatro.userxs.client.SimpleSessionRequestSupplier;
import com.dalsatro.userxs.client.UserXSClientConfiguration;

public class AwsSecretsSessionRequestSupplierImpl implements SimpleSessionRequestSupplier {

    private final String hostName;
    private final UserXSClientConfiguration clientConfiguration;
    private final SecretsCredentialSupplier secretsCredentialSupplier;

    public AwsSecretsSessionRequestSupplierImpl(final String hostName,
                                                final UserXSClientConfiguration clientConfiguration,
                                                final SecretsCredentialSupplier secretsCredentialSupplier) {
        this.hostName = hostName;
        this.clientConfiguration = clientConfiguration;
        this.secretsCredentialSupplier = secretsCredentialSupplier;
    }

    @Override
    public SimpleSessionRequest get() {
        // The credential is fetched on each call, so a credential refreshed by the supplier is
        // used by the next session request.
        final SecretsCredential secretsCredentials = secretsCredentialSupplier.get();
        final String accountName = secretsCredentials.getUsername();
        final String password = secretsCredentials.getPassword();
        final IntegerConfig port = clientConfiguration.getSoftwarecomponentPort();
        // Id and name are unwrapped with get, so they must be configured. Vendor, version,
        // protocol and URI go through valueOf, which turns an absent holder into null and
        // otherwise uses the holder's toString. A missing port is sent as 0.
        return new SimpleSessionRequestByAccountName(accountName, password,
            clientConfiguration.getSoftwarecomponentId().get(),
            clientConfiguration.getSoftwarecomponentName().get(),
            valueOf(clientConfiguration.getSoftwarecomponentVendor()),
            valueOf(clientConfiguration.getSoftwarecomponentVersion()),
            valueOf(clientConfiguration.getSoftwarecomponentProtocol()),
            hostName,
            port == null ? 0 : port.get(),
            valueOf(clientConfiguration.getSoftwarecomponentUri()));
    }

    private static String valueOf(final Object obj) {
        return obj == null ? null : obj.toString();
    }

}
