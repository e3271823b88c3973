/*
 * Tests UserXSApplicationSession through a HostFixture. The cases cover keeping and renewing the
 * ticket after the server ends sessions, closing the session on host shutdown, and blocking logins
 * after a wrong password. They also cover re-reading a rotated secret file, wrapped services that
 * fill in or replace a ticket, and how the ticket verification job fails. Each test opens its own
 * fixture in try-with-resources, so host and server are shut down even when an assertion fails.
 */
package com.dalsatro.userxs.client;

import com.dalsatro.n6platform.server.system.jobs.JobResult;
import com.dalsatro.n6platform.server.system.jobs.internal.JobFailure;
import com.dalsatro.userxs.client.internal.AwsSecretsUserXSConfigurationBuilder;
import com.dalsatro.userxs.client.internal.content.AwsSecretContent;
import com.dalsatro.userxs.client.service.UserXSDirectoryService;
import com.marketxs.userxs.directory.objects.interfaces.Account;
import com.marketxs.userxs.server.UserXSStandIn;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Application session, rotated secret, wrapped services, ticket-validation job. */
class ApplicationSessionTest {

    @Test
    void applicationSessionKeepsItsTicketAndRenewsItAfterTheServerEndedIt() throws Exception {
        try (HostFixture fixture = new HostFixture()) {
            final UserXSApplicationSession session = fixture.services.createApplicationSession();
            final AccountTicket first = session.getValidApplicationTicket();
            assertEquals("app", first.getOwnerName());
            // A second call returns the same ticket id while the server still holds the session,
            // so no new login takes place.
            assertEquals(first.getTicketId(), session.getValidApplicationTicket().getTicketId());

            // Ending every session on the server makes the held ticket invalid; the next call has
            // to notice this and log in again, which yields a different id.
            fixture.server.endAllSessions();
            final AccountTicket second = session.getValidApplicationTicket();
            assertNotEquals(first.getTicketId(), second.getTicketId());

            // After close the last ticket is gone on the server too, which validateTicket reports
            // as UserXSSessionException.
            session.close();
            assertThrows(UserXSSessionException.class,
                    () -> fixture.services.getSessionService().validateTicket(second.getTicketId()));
        }
    }

    @Test
    void hostShutdownClosesTheRegisteredSession() {
        final AccountTicket ticket;
        try (HostFixture fixture = new HostFixture()) {
            final UserXSApplicationSession session = fixture.services.createApplicationSession();
            // createApplicationSession registers the session with the host's life-cycle manager;
            // that registration is what lets host shutdown close it.
            assertTrue(fixture.host.getLifeCycleManager().getComponents().contains(session));
            ticket = session.getValidApplicationTicket();
            fixture.host.shutdown();
            assertThrows(UserXSSessionException.class,
                    () -> fixture.services.getSessionService().validateTicket(ticket.getTicketId()));
            // Once closed, the session throws instead of logging in again to hand out a fresh
            // ticket.
            assertThrows(UserXSException.class, session::getValidApplicationTicket);
        }
    }

    @Test
    void wrongPasswordBlocksFurtherLogins() {
        // The pair overrides the fixture's default password "app-pw" with "wrong", so every login
        // of the application account fails.
        try (HostFixture fixture = new HostFixture("UserXS.client.password", "wrong")) {
            final UserXSApplicationSession session = fixture.services.createApplicationSession();
            assertThrows(UserXSAuthenticationException.class, session::getValidApplicationTicket);
            // The second call fails with UserXSLoginBlockedException rather than another
            // authentication failure, so one failed login stops later attempts from reaching the
            // server.
            assertThrows(UserXSLoginBlockedException.class, session::getValidApplicationTicket);
        }
    }

    @Test
    void rotatedSecretIsReadAgainAndTheLoginRetriedOnce(@TempDir Path dir) throws Exception {
        // The file holds username and password as properties; AwsSecretsUserXSConfigurationBuilder
        // takes the credentials from the path given in UserXS.client.secretsCredentials.
        final Path secret = Files.writeString(dir.resolve("secret.properties"), "username=app\npassword=app-pw\n");
        try (HostFixture fixture = new HostFixture(AwsSecretsUserXSConfigurationBuilder.class,
                "UserXS.client.secretsCredentials", secret.toString())) {
            final UserXSApplicationSession session = fixture.services.createApplicationSession();
            final AccountTicket first = session.getValidApplicationTicket();

            // Order of the rotation: the server password changes, then the file, then all sessions
            // end. The re-login with the old password fails, and the client must read the file
            // again and retry once to get the new ticket.
            fixture.server.setPassword("app", "rotated");
            Files.writeString(secret, "username=app\npassword=rotated\n");
            fixture.server.endAllSessions();
            assertNotEquals(first.getTicketId(), session.getValidApplicationTicket().getTicketId());

            // This time the file is left unchanged, so reading it again yields the stale password
            // and the single retry also fails with UserXSAuthenticationException.
            fixture.server.setPassword("app", "rotated-again");
            fixture.server.endAllSessions();
            assertThrows(UserXSAuthenticationException.class, session::getValidApplicationTicket);

            final List<AwsSecretContent> log = fixture.log("UserXS-Client.AwsSecretLog");
            // The secret log records the two rotations in order: the first read led to a working
            // login (true), the second did not (false).
            assertEquals(List.of(true, false), log.stream().map(AwsSecretContent::getSuccess).toList());
            // The failed entry keeps the stack trace of the authentication failure that followed
            // it.
            assertTrue(log.get(1).getStackTrace().contains("UserXSAuthenticationException"));
        }
    }

    @Test
    void wrappedServiceFillsTheTicketAndRetriesOnARecoveredSession() {
        try (HostFixture fixture = new HostFixture()) {
            final UserXSApplicationSession session = fixture.services.createApplicationSession();
            final UserXSDirectoryService directory = session.createWrappedService(fixture.services.getDirectoryService());
            // A null ticket argument is filled with the session's own ticket before the call goes
            // to the server.
            assertEquals("app", directory.lookup(null, "app", Account.class).getName());

            // A ticket from a separate login, closed at once, so it is stale when passed below.
            final AccountTicket stale = fixture.openSession("app", "app-pw");
            fixture.services.getSessionService().closeSession(stale);
            // The call fails on the stale ticket, and the wrapped service retries with the
            // session's valid ticket, so the lookup still returns "app".
            assertEquals("app", directory.lookup(stale, "app", Account.class).getName());
            // a first argument that is no ticket is kept for the retry, and its real failure comes out
            assertThrows(UserXSSessionException.class,
                    () -> directory.translateId(stale.getTicketId(), "app", UserXSStandIn.ID_TYPE_NAME));

            // Wrapping the session service itself is refused with IllegalArgumentException.
            assertThrows(IllegalArgumentException.class,
                    () -> session.createWrappedService(fixture.services.getSessionService()));
        }
    }

    @Test
    void ticketValidationJobFailsAfterThreeTriesAndAtOnceWhenLoginIsBlocked() throws Exception {
        // runJobs keys results by job name, so the job is found by this display name.
        final String job = "Application ticket verification";
        try (HostFixture fixture = new HostFixture()) {
            fixture.services.createApplicationSession();
            // While the server is up, the job validates the application ticket and reports ok.
            assertTrue(fixture.runJobs().get(job).isOk());

            fixture.server.stop();
            // With the server stopped every call fails as unavailable, and the job's failure
            // carries UserXSUnavailableException as its cause.
            final JobResult unavailable = fixture.runJobs().get(job);
            assertInstanceOf(UserXSUnavailableException.class, ((JobFailure) unavailable).getCause());
            // Seven entries: each of three tries logs one failed validate and one failed open
            // (six), plus one from the availability job.
            assertEquals(7, fixture.log("UserXS-Client.UnavailableErrorLog").size(),
                    "three tries (validate, open) and the availability job");

            fixture.server.serve();
            // A changed password together with ended sessions makes the job's re-login fail; the
            // job then stops at once with UserXSLoginBlockedException instead of making three
            // tries.
            fixture.server.setPassword("app", "changed");
            fixture.server.endAllSessions();
            final JobResult blocked = fixture.runJobs().get(job);
            assertInstanceOf(UserXSLoginBlockedException.class, ((JobFailure) blocked).getCause());
        }
    }
}
