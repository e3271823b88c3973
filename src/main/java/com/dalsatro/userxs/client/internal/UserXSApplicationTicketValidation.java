/*
 * Scheduled job that checks an application ticket can be obtained, calling
 * getValidApplicationTicket up to three times per run. A blocked login ends the run at once with a
 * failure; other UserXSExceptions are counted, and the last one is reported if all three attempts
 * fail. gotIt holds the outcome of the latest run for applicationTicketAvailable.
 */
package com.dalsatro.userxs.client.internal;

import com.dalsatro.n6platform.server.core.incidents.FunctionalArea;
import com.dalsatro.n6platform.server.system.jobs.Job;
import com.dalsatro.n6platform.server.system.jobs.JobResult;
import com.dalsatro.n6platform.server.system.jobs.JobResults;
import com.dalsatro.n6platform.server.system.jobs.OkResult;
import com.dalsatro.n6platform.server.system.jobs.internal.JobFailure;
import com.dalsatro.userxs.client.UserXSApplicationSession;
import com.dalsatro.userxs.client.UserXSException;
import com.dalsatro.userxs.client.UserXSLoginBlockedException;

import java.util.concurrent.atomic.AtomicBoolean;

/*****************************************************************************
 *  Test if the application ticket is valid...
 *  This can be accomplished by calling getValidApplicationTicket
 *  in UserXSApplicationSession. 
 * 
 *****************************************************************************/

public class UserXSApplicationTicketValidation implements Job {
	
  private static final int MAX_ATTEMPTS = 3;

	private final UserXSApplicationSession userXSApplicationSession;
	/**
	 * AtomicBoolean so that a run's result on a job thread is visible to other threads calling
	 * applicationTicketAvailable.
	 */
	private final AtomicBoolean gotIt = new AtomicBoolean ();

	public UserXSApplicationTicketValidation (final UserXSApplicationSession applicationSession) {
		userXSApplicationSession = applicationSession;
	}

	@Override
	public JobResult run() {
		int attempts = 0;
		// Reset at the start of each run, so during a run applicationTicketAvailable reports false
		// until a ticket arrives.
		gotIt.set (false);
		UserXSException lastException = null;
		do {
			try {
				userXSApplicationSession.getValidApplicationTicket();
				gotIt.set (true);
			} catch (UserXSLoginBlockedException e) {
			  return JobResults.failure (e);
			} catch (UserXSException e) {
				lastException = e;
				++attempts;
			}
		} while (!gotIt.get() && attempts < MAX_ATTEMPTS);
		return gotIt.get() ? OkResult.INSTANCE : new JobFailure(lastException);
	}

	@Override
	public String getName() {
		return "Application ticket verification";
	}

	@Override
	public FunctionalArea getFunctionalArea() {
		return UserXSFunctionalArea.INSTANCE;
	}

	public boolean applicationTicketAvailable() {
		return gotIt.get();
	}
}
