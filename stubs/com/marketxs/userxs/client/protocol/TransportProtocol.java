// Stand-in for the UserXS client library: the transports that reach UserXS.
package com.marketxs.userxs.client.protocol;

public enum TransportProtocol {
    RMI, GLUE_SOAP
}
