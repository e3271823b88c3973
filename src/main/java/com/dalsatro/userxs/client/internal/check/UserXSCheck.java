/*
 * Registers one monitor check, check_userxs_service, for the UserXS functional area, built from
 * two error trackers: one over the configuration error log and one over the unavailability error
 * log. The enabled flag is handed to the registry together with this class.
 */
package com.dalsatro.userxs.client.internal.check;

import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;
import com.dalsatro.n6platform.server.core.config.types.DurationConfig;
import com.dalsatro.n6platform.server.core.config.types.IntegerConfig;
import com.dalsatro.n6platform.server.core.content.log.ContentLog;
import com.dalsatro.n6platform.server.webconsole.checks.ErrorTracker;
import com.dalsatro.n6platform.server.webconsole.checks.ErrorTrackerCheck;
import com.dalsatro.n6platform.server.webconsole.checks.MonitorCheckRegistry;
import com.dalsatro.userxs.client.internal.UserXSContentLogError;
import com.dalsatro.userxs.client.internal.UserXSFunctionalArea;

import java.util.Arrays;

public class UserXSCheck {

    private static final String CHECK_NAME = "check_userxs_service";

    public UserXSCheck(MonitorCheckRegistry monitorCheckRegistry,
                       ContentLog<UserXSContentLogError> unavailableErrorLog,
                       ContentLog<UserXSContentLogError> configurationErrorLog,
                       BooleanConfig enabled, DurationConfig trackPeriod, IntegerConfig criticalThreshold) {

        // Both trackers get the same period and threshold config objects, so changing either
        // setting affects the configuration and availability trackers together; the last
        // constructor argument is passed as null.
        ErrorTrackerCheck monitorCheck = new ErrorTrackerCheck(
                CHECK_NAME, UserXSFunctionalArea.INSTANCE, Arrays.asList(
                new ErrorTracker("configuration", configurationErrorLog, trackPeriod, criticalThreshold),
                new ErrorTracker("availability", unavailableErrorLog, trackPeriod, criticalThreshold)), null);
        // Registration happens inside the constructor, so creating this object is what puts the
        // check into the registry.
        monitorCheckRegistry.registerCheck(monitorCheck, enabled, getClass());
    }
}
