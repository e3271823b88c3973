// Stand-in for the UserXS client library: connects the service clients to the UserXS serving at the configured address (http.url for
// GLUE_SOAP, java.naming.provider.url for RMI). Each client forwards its calls, with the HTTP headers set
// so far, to the in-process UserXS stand-in serving there; with none serving, a call throws
// ServiceUnavailableException.
package com.marketxs.userxs.client;

import com.marketxs.userxs.client.protocol.TransportProtocol;
import com.marketxs.userxs.common.api.naming.ServiceUnavailableException;
import com.marketxs.userxs.server.UserXSStandIn;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;

public final class ClientLib {
    private static final Map<String, String> HTTP_HEADERS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> CLIENTS = new ConcurrentHashMap<>();
    private static volatile String address;

    private ClientLib() {
    }

    public static void initialize(Properties properties) {
        address = TransportProtocol.RMI.name().equals(properties.getProperty("transportProtocol"))
                ? properties.getProperty(Context.PROVIDER_URL)
                : properties.getProperty("http.url");
    }

    /** The one client of the given service client interface. */
    public static <C> C client(Class<C> clientInterface) {
        return clientInterface.cast(CLIENTS.computeIfAbsent(clientInterface, type -> Proxy.newProxyInstance(
                type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "setHttpHeader" -> HTTP_HEADERS.put((String) args[0], (String) args[1]);
                        case "clearHttpHeader" -> HTTP_HEADERS.remove((String) args[0]);
                        default -> {
                            final UserXSStandIn server = address == null ? null : UserXSStandIn.servingAt(address);
                            if (server == null) {
                                throw new ServiceUnavailableException("No UserXS serves at " + address);
                            }
                            return server.receive(Map.copyOf(HTTP_HEADERS), method, args);
                        }
                    }
                    return null;
                })));
    }
}
