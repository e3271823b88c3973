/*
 * Gives each test its own UserXSStandIn server and an N6Host running UserXSClientModule against
 * it, then tears both down. Each fixture takes a fresh address from a shared counter, so servers
 * of different fixtures never share one. Constructor settings are name/value pairs applied after
 * the defaults, so a test can override any default. The optional builder class chooses which
 * configuration builder the injector supplies. The helpers open sessions, run jobs once and read
 * content logs by name. close shuts the host before stopping the server.
 */
package com.dalsatro.userxs.client;

import com.dalsatro.n6platform.server.N6Host;
import com.dalsatro.n6platform.server.core.content.log.ContentLog;
import com.dalsatro.n6platform.server.system.jobs.JobResult;
import com.dalsatro.userxs.client.internal.UserXSRequestLogEntry;
import com.marketxs.userxs.session.api.SimpleSessionRequestByAccountName;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.marketxs.userxs.server.UserXSStandIn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Joins the module as the host does: a UserXS stand-in serving at its own address, the host stand-in
 * with UserXSClientModule pointed at it, and the services created through the injected factory and
 * configuration builder. The application account "app" (password "app-pw") is licensed for "APP".
 */
final class HostFixture implements AutoCloseable {
    /**
     * Static, so the count runs across all fixtures in the JVM: the first fixture serves at
     * "userxs-1", the next at "userxs-2".
     */
    private static final AtomicInteger ADDRESSES = new AtomicInteger();

    final String address = "http://localhost/userxs-" + ADDRESSES.incrementAndGet();
    /**
     * Field initializers run before the constructor body, so the server is already serving when
     * the constructor adds accounts to it.
     */
    final UserXSStandIn server = new UserXSStandIn(address).serve();
    final N6Host host;
    final UserXSServices services;

    HostFixture(String... settings) {
        this(UserXSClientConfigurationBuilder.class, settings);
    }

    HostFixture(Class<? extends UserXSClientConfigurationBuilder> builder, String... settings) {
        server.addAccount("app", "app@example.org", "app-pw");
        server.licenseSoftwareComponents("app", "APP");
        final Properties properties = new Properties();
        properties.setProperty("UserXS.client.soapUrl", address);
        properties.setProperty("UserXS.client.applicationAccount", "app");
        properties.setProperty("UserXS.client.password", "app-pw");
        properties.setProperty("UserXS.client.softwarecomponentId", "APP");
        // Reads the settings two at a time as name and value, e.g. ("UserXS.client.password",
        // "wrong") replaces the default password; an odd count makes settings[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < settings.length; i += 2) {
            properties.setProperty(settings[i], settings[i + 1]);
        }
        host = new N6Host(properties, new UserXSClientModule());
        // The builder class comes from the injector, so it receives the host's properties; the
        // default class reads the credentials set above.
        services = host.getInjector().getInstance(UserXSClientFactory.class)
                .createUserXSServices(host.getInjector().getInstance(builder).build());
    }

    AccountTicket openSession(String account, String password) {
        // Only account name and password are given; every other request field is null or 0.
        return services.getSessionService().openSession(new SimpleSessionRequestByAccountName(
                account, password, null, null, null, null, null, null, 0, null));
    }

    /** Runs the scheduled jobs once; the results by job name. */
    Map<String, JobResult> runJobs() throws InterruptedException {
        final Map<String, JobResult> results = new HashMap<>();
        // Re-keys the results by job name so tests can look jobs up by display name; two jobs with
        // the same name would leave only one entry.
        host.runJobs().forEach((job, result) -> results.put(job.getName(), result));
        return results;
    }

    <T> List<T> log(String name) {
        // Unwraps each entry to its content with the type the caller asks for; a wrong type fails
        // only where an element is used, with ClassCastException.
        return host.getContentLogFactory().<T>getLog(name).getEntries().stream().map(ContentLog.Entry::content).toList();
    }

    List<UserXSRequestLogEntry> requestLog() {
        return log("UserXS-Client.RequestLog");
    }

    @Override
    public void close() {
        // The host goes first so its shutdown can close the application session while the server
        // still answers.
        host.shutdown();
        server.stop();
    }
}
