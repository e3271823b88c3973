package com.dalsatro.userxs.client.internal;

import com.dalsatro.n6platform.server.core.config.ServerInfoProvider;

class ServerInfoUtil {
    /**
     * Builds a short host name for the server.
     *
     * @param serverInfoProvider Information about the server we are running on
     * @return the host up to its first "."; if the host has no ".", the cluster node name,
     * prefixed with provider.getLogicalName and "-" when the node name consists of digits only;
     * otherwise the host as it is (possibly null).
     */
    static String makeHostName(ServerInfoProvider serverInfoProvider) {
        String hostName = serverInfoProvider.getHost();
        if (hostName != null) {
            // Only the first label is kept, so "node1.a.b" gives "node1".
            final int dotIndex = hostName.indexOf('.');
            if (dotIndex >= 0) {
                return hostName.substring(0, dotIndex);
            } else
            if (serverInfoProvider.getClusterNodeName() != null) {
                final String clusterNode = serverInfoProvider.getClusterNodeName().get();
                // A digits-only node name such as "3" becomes "<logical name>-3". An empty node
                // name also passes allMatch and gives "<logical name>-".
                if (clusterNode != null && clusterNode.chars().allMatch(Character::isDigit)) {
                    return serverInfoProvider.getLogicalName() + "-" + clusterNode;
                } else {
                    return clusterNode;
                }
            }
        }
        return hostName;
    }
}
