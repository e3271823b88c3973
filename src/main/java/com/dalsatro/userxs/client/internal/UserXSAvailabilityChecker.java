/*
 * Periodic job that probes whether the UserXS session service answers at all, by asking it to
 * validate a ticket id that is meant not to exist. The constructor schedules the job itself, with
 * an initial delay of 10_000 and then at the configured interval, gated by testRequestEnabled. A
 * run fails only when the probe throws something other than UserXSSessionException.
 */
package com.dalsatro.userxs.client.internal;

import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;
import com.dalsatro.n6platform.server.core.config.types.DurationConfig;
import com.dalsatro.n6platform.server.core.incidents.FunctionalArea;
import com.dalsatro.n6platform.server.system.jobs.Job;
import com.dalsatro.n6platform.server.system.jobs.JobResult;
import com.dalsatro.n6platform.server.system.jobs.JobScheduler;
import com.dalsatro.n6platform.server.system.jobs.OkResult;
import com.dalsatro.n6platform.server.system.jobs.internal.JobFailure;
import com.dalsatro.userxs.client.UserXSServices;
import com.dalsatro.userxs.client.UserXSSessionException;

/*****************************************************************************
 *  Tests the availability of UserXS by invoking the service
 * 
 *****************************************************************************/

public class UserXSAvailabilityChecker implements Job {
    private final UserXSServices userXSServices;

    public UserXSAvailabilityChecker(final JobScheduler jobScheduler,
                                     final BooleanConfig testRequestEnabled,
                                     final DurationConfig requestInterval,
                                     final UserXSServices userXSServices) {
        this.userXSServices = userXSServices;
        // Creating the object is enough to start it; UserXSClientFactoryImpl relies on this and
        // keeps no reference to the instance.
        jobScheduler.scheduleAtFixedRate(this, 10_000L, requestInterval, null, testRequestEnabled);
    }

    @Override
    public String getName() {
        return "Initiate a regular request to UserXS";
    }

    /**
     * Tests the existence of UserXS. It doesn't matter if the ticket is invalid ;-)
     */
    @Override
    public JobResult run() throws InterruptedException {
        try {
            // A UserXSSessionException shows the service is reachable, so it counts as success, as
            // does a normal return; any other exception becomes a JobFailure.
            userXSServices.getSessionService().validateTicket("availabilitychecker-invalid-ticketId");
        } catch (UserXSSessionException e) {
            // expected NOP
        } catch (Exception ex) {
            return new JobFailure(ex);
        }
        return OkResult.INSTANCE;
    }

    @Override
    public FunctionalArea getFunctionalArea() {
        return UserXSFunctionalArea.INSTANCE;
    }
}
