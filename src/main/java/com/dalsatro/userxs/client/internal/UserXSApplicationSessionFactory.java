/*
 * Defines the factory contract for creating an application session from a session service, a
 * client configuration and a content log factory. UserXSClientFactoryImpl implements it by
 * building the session, registering it for lifecycle shutdown and scheduling its ticket validation
 * job.
 */
package com.dalsatro.userxs.client.internal;

import com.dalsatro.n6platform.server.core.content.log.ContentLogFactory;
import com.dalsatro.userxs.client.UserXSApplicationSession;
import com.dalsatro.userxs.client.UserXSClientConfiguration;
import com.dalsatro.userxs.client.service.UserXSSessionService;

public interface UserXSApplicationSessionFactory {

    UserXSApplicationSession createApplicationSession(
                                                                 UserXSSessionService userXSSessionService,
                                                                 UserXSClientConfiguration clientConfiguration,
                                                                 ContentLogFactory contentLogFactory
                                                                );
}
