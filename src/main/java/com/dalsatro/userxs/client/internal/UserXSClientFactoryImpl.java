/*
 * Singleton factory that wires a UserXS client into the platform. createUserXSServices builds one
 * server dependency for a client configuration and registers it. It then attaches an availability
 * probe job, three content generators fed by that dependency, a configuration content generator
 * and a monitor check over the dependency's error logs, and returns the dependency as the
 * services. createApplicationSession builds the application session for a short host name,
 * registers it with the lifecycle manager and schedules a ticket validation job every minute. The
 * factory passes itself into the server dependency it creates.
 */
package com.dalsatro.userxs.client.internal;

import com.dalsatro.n6platform.server.core.config.ModuleProperty;
import com.dalsatro.n6platform.server.core.config.ServerInfoProvider;
import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;
import com.dalsatro.n6platform.server.core.config.types.DurationConfig;
import com.dalsatro.n6platform.server.core.config.types.IntegerConfig;
import com.dalsatro.n6platform.server.core.content.ContentRegistry;
import com.dalsatro.n6platform.server.core.content.log.ContentLogFactory;
import com.dalsatro.n6platform.server.core.dependencies.ServerDependencyRegistry;
import com.dalsatro.n6platform.server.core.lifecycle.LifeCycleManager;
import com.dalsatro.n6platform.server.system.jobs.Job;
import com.dalsatro.n6platform.server.system.jobs.JobScheduler;
import com.dalsatro.n6platform.server.webconsole.checks.MonitorCheckRegistry;
import com.dalsatro.userxs.client.UserXSApplicationSession;
import com.dalsatro.userxs.client.UserXSClientConfiguration;
import com.dalsatro.userxs.client.UserXSClientFactory;
import com.dalsatro.userxs.client.UserXSServices;
import com.dalsatro.userxs.client.internal.check.UserXSCheck;
import com.dalsatro.userxs.client.internal.content.AuthenticateAndVerifyUMSContentGenerator;
import com.dalsatro.userxs.client.internal.content.ClientConfigurationContentGenerator;
import com.dalsatro.userxs.client.internal.content.CreateSessionContentGenerator;
import com.dalsatro.userxs.client.internal.content.PcpContentGenerator;
import com.dalsatro.userxs.client.internal.service.UserXSServerDependency;
import com.dalsatro.userxs.client.internal.service.UserXsServiceUtils;
import com.dalsatro.userxs.client.service.UmsService;
import com.dalsatro.userxs.client.service.UserXSSessionService;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
public class UserXSClientFactoryImpl implements UserXSClientFactory, UserXSApplicationSessionFactory {
    private final LifeCycleManager lifeCycleManager;
    private final ServerInfoProvider serverInfoProvider;
    private final ContentLogFactory contentLogFactory;
    private final ContentRegistry contentRegistry;
    private final ServerDependencyRegistry serverDependencyRegistry;
    private final MonitorCheckRegistry monitorCheckRegistry;
    private final JobScheduler jobScheduler;
    private final UmsService umsService;
    private final BooleanConfig testRequestEnabled;
    private final DurationConfig testRequestPeriod;
    private final BooleanConfig checkEnabled;
    private final DurationConfig checkTrackPeriod;
    private final IntegerConfig checkCriticalThreshold;
    private final BooleanConfig logValidateTicket;
    private final BooleanConfig requestLogPersistent;
    private final IntegerConfig maxArrayItems;

    @Inject
    public UserXSClientFactoryImpl(
            final LifeCycleManager lifeCycleManager,
            final ServerInfoProvider serverInfoProvider,
            final ContentLogFactory contentLogFactory,
            final ContentRegistry contentRegistry,
            final ServerDependencyRegistry serverDependencyRegistry,
            final MonitorCheckRegistry monitorCheckRegistry,
            final JobScheduler jobScheduler,
            final UmsService umsService,
            @ModuleProperty("UserXS.testRequest.enabled") final BooleanConfig testRequestEnabled,
            @ModuleProperty("UserXS.testRequest.period") final DurationConfig testRequestPeriod,
            @ModuleProperty("UserXS.check.enabled") final BooleanConfig checkEnabled,
            @ModuleProperty("UserXS.check.period") final DurationConfig checkTrackPeriod,
            @ModuleProperty("UserXS.check.criticalThreshold") final IntegerConfig checkCriticalThreshold,
            @ModuleProperty("UserXS.requestLog.persistent") final BooleanConfig requestLogPersistent,
            @ModuleProperty("UserXS.requestLog.logValidateTicket") final BooleanConfig logValidateTicket,
            @ModuleProperty("UserXS.requestLog.maxArrayItems") final IntegerConfig maxArrayItems
    ) {
        this.lifeCycleManager = lifeCycleManager;
        this.serverInfoProvider = serverInfoProvider;
        this.contentLogFactory = contentLogFactory;
        this.contentRegistry = contentRegistry;
        this.serverDependencyRegistry = serverDependencyRegistry;
        this.monitorCheckRegistry = monitorCheckRegistry;
        this.jobScheduler = jobScheduler;
        this.umsService = umsService;
        this.testRequestEnabled = testRequestEnabled;
        this.testRequestPeriod = testRequestPeriod;
        this.checkEnabled = checkEnabled;
        this.checkTrackPeriod = checkTrackPeriod;
        this.checkCriticalThreshold = checkCriticalThreshold;
        this.requestLogPersistent = requestLogPersistent;
        this.logValidateTicket = logValidateTicket;
        this.maxArrayItems = maxArrayItems;
    }

    @Override
    public UserXSServices createUserXSServices(final UserXSClientConfiguration clientConfiguration) {
        // Each call creates and registers a new dependency with its own checker, generators and
        // check, so a second call for the same configuration registers everything again.
        final UserXSServerDependency userXSServerDependency = new UserXSServerDependency(
                contentLogFactory, this, clientConfiguration, umsService, requestLogPersistent, logValidateTicket);
        serverDependencyRegistry.register(userXSServerDependency);
        // The checker schedules itself in its constructor. The generators and the check below are
        // likewise created only with the registries passed in, and none of them is kept here.
        new UserXSAvailabilityChecker(jobScheduler, testRequestEnabled, testRequestPeriod, userXSServerDependency);
        new CreateSessionContentGenerator(contentRegistry, userXSServerDependency);
        new AuthenticateAndVerifyUMSContentGenerator(contentRegistry, userXSServerDependency);
        new PcpContentGenerator(contentRegistry, userXSServerDependency);
        new ClientConfigurationContentGenerator(contentRegistry, clientConfiguration);
        new UserXSCheck(
                monitorCheckRegistry, userXSServerDependency.getUnavailableErrorLog(), userXSServerDependency.getConfigurationErrorLog(),
                checkEnabled, checkTrackPeriod, checkCriticalThreshold);
        // Set through a static call rather than on this dependency, so the value does not belong
        // to this configuration alone.
        UserXsServiceUtils.setMaxArrayItems(maxArrayItems);
        return userXSServerDependency;
    }

    @Override
    public UserXSApplicationSession createApplicationSession(
            final UserXSSessionService sessionService,
            final UserXSClientConfiguration clientConfiguration,
            final ContentLogFactory contentLogFactory
    ) {
        // ServerInfoUtil shortens the host, for example app01.example.org becomes app01. A host
        // without a dot falls back to the cluster node name, prefixed with the logical name and a
        // dash when the node name is all digits.
        final String hostName = ServerInfoUtil.makeHostName(serverInfoProvider);
        final UserXSApplicationSessionImpl applicationSession = new UserXSApplicationSessionImpl(contentLogFactory, hostName, sessionService, clientConfiguration);
        // Registration with the lifecycle manager is what makes shutdown close the stored ticket.
        lifeCycleManager.register(applicationSession);
        final Job ticketValidationJob = new UserXSApplicationTicketValidation(applicationSession);
        // Validation runs every minute after an initial delay of 10_000, enabled by the
        // configuration's error check flag; the job is not kept, so its applicationTicketAvailable
        // is not reachable from here.
        jobScheduler.scheduleAtFixedRate(ticketValidationJob, 10_000L, new DurationConfig("1 m"), null, clientConfiguration.getErrorCheckEnabled());
        return applicationSession;
    }
}
