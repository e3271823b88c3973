/*
 * Supplies the configuration content to the platform. The generator registers itself on
 * construction, and both the snapshot and the by-id lookup build a fresh
 * ClientConfigurationContent over the same injected configuration. The snapshot always holds
 * exactly one element.
 */
package com.dalsatro.userxs.client.internal.content;

import com.dalsatro.n6platform.server.core.content.ContentForIdProvider;
import com.dalsatro.n6platform.server.core.content.ContentRegistry;
import com.dalsatro.n6platform.server.core.content.SnapshotContentGenerator;
import com.dalsatro.userxs.client.UserXSClientConfiguration;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Collections;

/**
 * Generates the content containing configuration parameters of the UserXS client.
 */

public class ClientConfigurationContentGenerator implements
        SnapshotContentGenerator<ClientConfigurationContent, String>,
        ContentForIdProvider<ClientConfigurationContent, String> {

    UserXSClientConfiguration userXSClientConfiguration;

    @Inject
    public ClientConfigurationContentGenerator(ContentRegistry contentRegistry,
                                               UserXSClientConfiguration userXSClientConfiguration) {
        this.userXSClientConfiguration = userXSClientConfiguration;

        contentRegistry.register(this);
    }

    @Override
    public Class<ClientConfigurationContent> getContentClass() {
        return ClientConfigurationContent.class;
    }

    @Override
    public Collection<ClientConfigurationContent> nextSnapshot() {
        // A single-element collection, one row per snapshot; the row reads the configuration live,
        // so a new snapshot shows current values.
        return Collections.singleton(new ClientConfigurationContent(userXSClientConfiguration));
    }

    @Override
    public ClientConfigurationContent contentForId(String contentId) {
        // The contentId is not consulted; any id yields the same row, matching the one-row
        // snapshot.
        return new ClientConfigurationContent(userXSClientConfiguration);
    }
}
