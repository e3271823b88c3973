// Stand-in for the n6platform host: facts about the server the host runs on.
package com.dalsatro.n6platform.server.core.config;

import com.dalsatro.n6platform.server.core.config.types.StringConfig;

public class ServerInfoProvider {
    private final String host;
    private final StringConfig clusterNodeName;
    private final String logicalName;

    public ServerInfoProvider(String host, StringConfig clusterNodeName, String logicalName) {
        this.host = host;
        this.clusterNodeName = clusterNodeName;
        this.logicalName = logicalName;
    }

    /** Host name of this machine. */
    public String getHost() {
        return host;
    }

    public StringConfig getClusterNodeName() {
        return clusterNodeName;
    }

    public String getLogicalName() {
        return logicalName;
    }
}
