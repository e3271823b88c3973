/*
 * Tests the UserXS client services against a HostFixture, with each test opening its own fixture
 * in try-with-resources so it is closed at the end. The fixture's server already accepts account
 * app with password app-pw for software component APP; tests that need a second account add bob
 * themselves. Calls go through the session service, the authentication service, the two
 * content-registry tools or the scheduled jobs. The tests then check the results, the exceptions,
 * the request log, the message count and the headers the server received. Key/value pairs given to
 * the HostFixture constructor override module settings, such as validateTicket logging or the
 * test-request job.
 */
package com.dalsatro.userxs.client;

import com.dalsatro.n6platform.server.core.content.form.FormField;
import com.dalsatro.n6platform.server.core.content.form.FormFieldOptions;
import com.dalsatro.n6platform.server.core.dependencies.BaseServerDependency;
import com.dalsatro.n6platform.server.core.exceptions.InvalidUserInput;
import com.dalsatro.userxs.client.internal.UserXSRequestLogEntry;
import com.dalsatro.userxs.client.internal.content.AuthenticateAndVerifyUMSResult;
import com.dalsatro.userxs.client.internal.content.CreateSessionResult;
import com.dalsatro.userxs.client.internal.service.UserXSServerDependency;
import com.dalsatro.userxs.client.service.UmsEnum;
import com.dalsatro.userxs.client.service.UserXSAuthenticationService;
import com.dalsatro.userxs.client.service.UserXSSessionService;
import com.marketxs.userxs.directory.api.AccountWithTicket;
import com.marketxs.userxs.security.api.AuthenticateCredentialsParameters;
import com.marketxs.userxs.security.api.PasswordCredentials;
import com.marketxs.userxs.session.api.SimpleSessionRequestByEmail;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Session service, authentication, call bookkeeping, HTTP headers, the tool pages and the
 * availability job.
 */
class SessionServicesTest {

    @Test
    void sessionServiceOpensValidatesAndClosesSessions() {
        try (HostFixture fixture = new HostFixture()) {
            // A second account is needed so that app can later open a session as someone else and
            // the ids can be told apart.
            final String bobId = fixture.server.addAccount("bob", "bob@example.org", "bob-pw").getUniqueId();
            final UserXSSessionService sessions = fixture.services.getSessionService();

            final AccountTicket byName = fixture.openSession("bob", "bob-pw");
            assertEquals(bobId, byName.getAccountUniqueId());
            // Opening by email must reach the same account as opening by name.
            assertEquals(bobId, sessions.openSession(new SimpleSessionRequestByEmail("bob@example.org", "bob-pw", null))
                    .getAccountUniqueId());
            final AccountWithTicket withAccount = sessions.openSessionWithAccount(
                    new SimpleSessionRequestByEmail("bob@example.org", "bob-pw", null));
            assertEquals("bob", withAccount.getAccount().getName());

            final AccountTicket app = fixture.openSession("app", "app-pw");
            // The two-argument form names the target account; the four-argument form also accepts
            // an email, with its last two arguments left null here.
            assertEquals(bobId, sessions.openSessionAs(app, "bob").getAccountUniqueId());
            assertEquals(bobId, sessions.openSessionAs(app, "bob@example.org", null, null).getAccountUniqueId());

            // validateTicket accepts either the ticket object or its id string, and both must
            // resolve to the same session.
            assertEquals(byName.getTicketId(), sessions.validateTicket(byName).getTicketId());
            assertEquals(bobId, sessions.validateTicket(byName.getTicketId()).getAccountUniqueId());
            sessions.closeSession(byName);
            // After closeSession the same ticket no longer validates.
            assertThrows(UserXSSessionException.class, () -> sessions.validateTicket(byName));
        }
    }

    @Test
    void sessionFailuresComeOutAsTheMappedExceptions() {
        try (HostFixture fixture = new HostFixture()) {
            // An unknown account maps to a naming exception, while a known account with a wrong
            // password maps to an authentication exception.
            assertThrows(UserXSNamingException.class, () -> fixture.openSession("nobody", "pw"));
            assertThrows(UserXSAuthenticationException.class, () -> fixture.openSession("app", "wrong"));
            assertThrows(UserXSSessionException.class,
                    () -> fixture.services.getSessionService().validateTicket("no-such-ticket"));
            // The lock-out lasts only for this fixture, so later tests still see app unlocked.
            fixture.server.setLockedOut("app", true);
            assertThrows(UserXSAuthenticationException.class, () -> fixture.openSession("app", "app-pw"));
        }
    }

    @Test
    void authenticationMapsTheOutcomeToUmsCodes() {
        try (HostFixture fixture = new HostFixture()) {
            final UserXSAuthenticationService authentication = fixture.services.getAuthenticationService();
            // authenticateCredentials2 returns the account's unique id, so it is compared with the
            // id a normal session reports.
            assertEquals(fixture.openSession("app", "app-pw").getAccountUniqueId(), authentication.authenticateCredentials2(
                    new AuthenticateCredentialsParameters("app", new PasswordCredentials("app-pw"), "APP", false, "",
                            new String[0], "")));
            assertEquals(UmsEnum.U_SUCCESS.getCode(), authentication.authenticateCredentials("app", "app-pw", "APP"));
            assertEquals(UmsEnum.U_AUTH_FAILED.getCode(), authentication.authenticateCredentials("app", "wrong", "APP"));
            // The password is right, but the account is not set up for component OTHER, so the
            // code is U_UXS_UNAUTHORIZED rather than U_AUTH_FAILED.
            assertEquals(UmsEnum.U_UXS_UNAUTHORIZED.getCode(), authentication.authenticateCredentials("app", "app-pw", "OTHER"));

            assertEquals(UmsEnum.U_SUCCESS.getCode(), authentication.authenticateAndVerifyUms("app", "app-pw", "APP", null, null));
            // With no UMS id (null) the call succeeds. Naming ums-1 gives U_UMS_UNAVAILABLE.
            assertEquals(UmsEnum.U_UMS_UNAVAILABLE.getCode(),
                    authentication.authenticateAndVerifyUms("app", "app-pw", "APP", "ums-1", null));
            // A wrong password still reports U_AUTH_FAILED even with ums-1, so the credential
            // failure wins over the UMS outcome.
            assertEquals(UmsEnum.U_AUTH_FAILED.getCode(),
                    authentication.authenticateAndVerifyUms("app", "wrong", "APP", "ums-1", null));
        }
    }

    @Test
    void everyCallIsLoggedCountedAndSetsTheDependencyStatus() {
        try (HostFixture fixture = new HostFixture()) {
            // The cast relies on the services object also being the server dependency that holds
            // the message count and status.
            final UserXSServerDependency dependency = (UserXSServerDependency) fixture.services;
            final AccountTicket ticket = fixture.openSession("app", "app-pw");
            // A fresh fixture starts with an empty request log, so entry 0 is the openSession just
            // made.
            final UserXSRequestLogEntry open = fixture.requestLog().get(0);
            assertEquals("openSession", open.getOperation());
            // Logged fields are keyed as ClassName.field. Here the account name app is written
            // masked as ap*.
            assertEquals("ap*", open.getRequest().jsonObjectAsMap().get("SimpleSessionRequestByAccountName.accountName"));
            assertEquals(ticket.getAccountUniqueId(),
                    open.getResponse().jsonObjectAsMap().get("AccountTicketImpl.accountUniqueId"));
            // A successful call records a duration and no stack trace.
            assertNotNull(open.getDuration());
            assertNull(open.getStackTrace());

            fixture.services.getSessionService().validateTicket(ticket);
            // The validateTicket call still counts as a message but adds no log entry, so the log
            // keeps one entry.
            assertEquals(1, fixture.requestLog().size(), "validateTicket is not logged by default");
            assertThrows(UserXSAuthenticationException.class, () -> fixture.openSession("app", "wrong"));
            // The failed open becomes entry 1, and its stack trace names the exception.
            assertTrue(fixture.requestLog().get(1).getStackTrace().contains("AuthenticationException"));
            // Three messages: the open, the unlogged validate and the failed open.
            assertEquals(3, dependency.getMessageCount());
            // A rejected password does not change the dependency status.
            assertEquals(BaseServerDependency.Status.OK, dependency.getStatus());

            fixture.services.trackConfigurationError(new IllegalStateException("bad"), "setup");
            // Configuration errors go to their own log, not the request log.
            assertEquals(1, fixture.log("UserXS-Client.ConfigurationErrorLog").size());
        }
        try (HostFixture fixture = new HostFixture("UserXS.requestLog.logValidateTicket", "true")) {
            fixture.services.getSessionService().validateTicket(fixture.openSession("app", "app-pw"));
            // With the setting on, validateTicket follows the openSession at index 0.
            assertEquals("validateTicket", fixture.requestLog().get(1).getOperation());
        }
    }

    @Test
    void httpHeaderGoesWithLaterRequestsUntilCleared() {
        try (HostFixture fixture = new HostFixture()) {
            fixture.services.setHttpHeader("X-Trace", "42");
            fixture.openSession("app", "app-pw");
            // The header set on the services object reaches the server on the next request.
            assertEquals(Map.of("X-Trace", "42"), fixture.server.getLastRequestHeaders());
            fixture.services.clearHttpHeader("X-Trace");
            fixture.openSession("app", "app-pw");
            // After clearing, the server sees no headers at all.
            assertEquals(Map.of(), fixture.server.getLastRequestHeaders());
        }
    }

    @Test
    void createSessionToolOpensASessionAndLogsInAsAnotherAccount() {
        try (HostFixture fixture = new HostFixture()) {
            final String bobId = fixture.server.addAccount("bob", "bob@example.org", "bob-pw").getUniqueId();
            fixture.server.licenseSoftwareComponents("bob", "BOB_APP");
            final var registry = fixture.host.getContentRegistry();
            // The form must list its fields in exactly this order.
            final List<String> fields = registry.getForm("userxs-client.CreateSession").getFields().stream()
                    .map(FormField::getOptions).map(FormFieldOptions::getName).toList();
            assertEquals(List.of("accountName", "password", "softwareComponentId", "loginAs", "loginAsSoftwareComponentId"),
                    fields);

            // Subscribing with the form values runs the tool once and yields one result.
            final List<CreateSessionResult> own = registry.subscribe("userxs-client.CreateSession",
                    Map.of("accountName", "app", "password", "app-pw", "softwareComponentId", "APP"));
            assertEquals(1, own.size());
            // The returned ticket id validates as a session owned by app itself.
            assertEquals("app", fixture.services.getSessionService().validateTicket(own.get(0).getTicketId()).getOwnerName());

            // Adding loginAs makes app log in as bob, so the result carries bob's id.
            final List<CreateSessionResult> as = registry.subscribe("userxs-client.CreateSession", Map.of("accountName", "app",
                    "password", "app-pw", "softwareComponentId", "APP", "loginAs", "bob"));
            assertEquals(bobId, as.get(0).getAccountUniqueId());
            // loginAs by email together with BOB_APP, the component licensed to bob above.
            final List<CreateSessionResult> asForComponent = registry.subscribe("userxs-client.CreateSession", Map.of(
                    "accountName", "app", "password", "app-pw", "softwareComponentId", "APP",
                    "loginAs", "bob@example.org", "loginAsSoftwareComponentId", "BOB_APP"));
            assertEquals(bobId, asForComponent.get(0).getAccountUniqueId());

            // Through the tool a wrong password surfaces as InvalidUserInput, not as
            // UserXSAuthenticationException.
            assertThrows(InvalidUserInput.class, () -> registry.subscribe("userxs-client.CreateSession",
                    Map.of("accountName", "app", "password", "wrong", "softwareComponentId", "APP")));
            // Leaving out softwareComponentId is also rejected as InvalidUserInput.
            assertThrows(InvalidUserInput.class, () -> registry.subscribe("userxs-client.CreateSession",
                    Map.of("accountName", "app", "password", "app-pw")));
        }
    }

    @Test
    void authenticateAndVerifyUmsToolGivesTheResultCodeAndName() {
        try (HostFixture fixture = new HostFixture()) {
            final List<AuthenticateAndVerifyUMSResult> results = fixture.host.getContentRegistry().subscribe(
                    "userxs-client.AuthenticateAndVerifyUMS",
                    Map.of("username", "app", "password", "wrong", "softwareComponentId", "APP"));
            assertEquals(1, results.size());
            // The failure comes back as a result row rather than an exception.
            assertEquals(UmsEnum.U_AUTH_FAILED.getCode(), results.get(0).getResult());
            // resultId is the enum constant's name for the numeric code.
            assertEquals("U_AUTH_FAILED", results.get(0).getResultId());
            assertEquals("app", results.get(0).getUsername());
        }
    }

    @Test
    void availabilityJobIsOkWhileUserXSAnswers() throws Exception {
        // The job is picked out of the run results by this name.
        final String job = "Initiate a regular request to UserXS";
        try (HostFixture fixture = new HostFixture()) {
            assertTrue(fixture.runJobs().get(job).isOk());
            // After the server stops, the same job run reports not OK.
            fixture.server.stop();
            assertFalse(fixture.runJobs().get(job).isOk());
        }
        try (HostFixture fixture = new HostFixture("UserXS.testRequest.enabled", "false")) {
            // With the test request disabled, the job is not scheduled at all, so its name is
            // absent from the results.
            assertFalse(fixture.runJobs().containsKey(job));
        }
    }
}
