/*
 * Runs the UserXS client module end to end against a UserXSStandIn server served in the same
 * process. It seeds one account licensed for one software component and builds an N6Host whose
 * settings point UserXSClientModule at that server. It then creates the services through the
 * injected factory and configuration builder and logs in as the application account. Next it runs
 * the host's jobs once and prints their results, the dependency status and the monitor checks.
 * Finally it shuts the host down and checks that the ticket no longer validates. The server must
 * be serving before the host is built, and it must stay up until that last check.
 */
package com.dalsatro.userxs.example;

import com.dalsatro.n6platform.server.N6Host;
import com.dalsatro.n6platform.server.core.dependencies.BaseServerDependency;
import com.dalsatro.userxs.client.UserXSApplicationSession;
import com.dalsatro.userxs.client.UserXSClientConfigurationBuilder;
import com.dalsatro.userxs.client.UserXSClientFactory;
import com.dalsatro.userxs.client.UserXSClientModule;
import com.dalsatro.userxs.client.UserXSException;
import com.dalsatro.userxs.client.UserXSServices;
import com.marketxs.userxs.server.UserXSStandIn;

import java.util.Properties;

/**
 * The example: plays the host. It serves the UserXS stand-in on this machine with one account, starts
 * the host stand-in with UserXSClientModule pointed at it, opens the application session, runs the
 * scheduled jobs once and shuts the host down, which closes the session.
 * Arguments: the account name and its password.
 */
public final class ExampleHost {
    /**
     * The server's address and the client's soapUrl setting both come from this constant, so they
     * always agree; two separate values would leave the client calling an address nobody serves.
     */
    private static final String SOAP_URL = "http://localhost:8080/userxs";
    /**
     * The same id is licensed to the account on the server and configured as the client's software
     * component, so the application login and the licence refer to one component.
     */
    private static final String SOFTWARE_COMPONENT = "EXAMPLE_APP";

    private ExampleHost() {
    }

    public static void main(String[] args) throws Exception {
        // Exits with status 2 before anything starts, because args[0] and args[1] are read
        // unchecked below.
        if (args.length != 2) {
            System.err.println("Usage: ExampleHost <account> <password>");
            System.exit(2);
        }
        final UserXSStandIn userXS = new UserXSStandIn(SOAP_URL).serve();
        // The account name doubles as the mail's local part, so account "ops" gets mail
        // "ops@localhost".
        userXS.addAccount(args[0], args[0] + "@localhost", args[1]);
        userXS.licenseSoftwareComponents(args[0], SOFTWARE_COMPONENT);

        final Properties settings = new Properties();
        settings.setProperty("UserXS.client.soapUrl", SOAP_URL);
        settings.setProperty("UserXS.client.applicationAccount", args[0]);
        settings.setProperty("UserXS.client.password", args[1]);
        settings.setProperty("UserXS.client.softwarecomponentId", SOFTWARE_COMPONENT);
        final N6Host host = new N6Host(settings, new UserXSClientModule());

        // The injected builder reads the UserXS.client.* settings given to the host, and its built
        // configuration is handed to the factory, just as HostFixture does.
        final UserXSServices services = host.getInjector().getInstance(UserXSClientFactory.class)
                .createUserXSServices(host.getInjector().getInstance(UserXSClientConfigurationBuilder.class).build());
        final UserXSApplicationSession session = services.createApplicationSession();
        // Asking for a valid ticket performs the login; its id is kept so it can be validated
        // again after the host is gone.
        final String ticketId = session.getValidApplicationTicket().getTicketId();
        System.out.println("Application ticket: " + ticketId);

        host.runJobs();
        host.getJobScheduler().getLastResults().forEach((job, result) ->
                System.out.println("Job '" + job.getName() + "': " + result));
        // The services object is also the host's registered server dependency, which the cast
        // relies on to read its availability status.
        System.out.println("UserXS dependency: " + ((BaseServerDependency) services).getStatus());
        host.getMonitorCheckRegistry().evaluate().forEach((check, status) ->
                System.out.println("Check " + check + ": " + status));

        // Shutdown closes the registered application session, so validating the kept ticket
        // afterwards throws UserXSException and the catch reports the closed session.
        host.shutdown();
        try {
            services.getSessionService().validateTicket(ticketId);
            System.out.println("Application session still open");
        } catch (UserXSException e) {
            System.out.println("Host shut down; application session closed");
        }
        // The server is stopped only after that check, so a failure there comes from the closed
        // session and not from an unreachable server.
        userXS.stop();
    }
}
