/*
 * Tests the client configuration and the module's start inside an N6Host. The cases cover the
 * builder's checks and defaults, the injected and secrets-based builders, and the eager bindings.
 * They also cover what the module registers with the host: the server dependency, content types
 * and jobs. Last come the configuration page and the error-threshold monitor check. Apart from the
 * first test, each case builds a HostFixture with the settings it needs and reads results back
 * through the host's registries.
 */
package com.dalsatro.userxs.client;

import com.dalsatro.n6platform.server.core.config.types.StringConfig;
import com.dalsatro.n6platform.server.core.dependencies.BaseServerDependency;
import com.dalsatro.n6platform.server.webconsole.checks.ErrorTrackerCheck;
import com.dalsatro.userxs.client.internal.AwsSecretsUserXSConfigurationBuilder;
import com.dalsatro.userxs.client.internal.content.ClientConfigurationContent;
import com.dalsatro.userxs.client.service.UmsService;
import com.google.inject.Binding;
import com.google.inject.spi.DefaultBindingScopingVisitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Configuration, start in the host, configuration page, monitor check. */
class ModuleTest {

    @Test
    void builderRefusesTransportsWithoutTheirAddress() {
        // With no transport address set, build refuses; RMI needs both initialContextUrl and
        // ejbMetadataAccess, and the lowercase "rmi" is refused even with a soapUrl, so protocol
        // names must match exactly.
        assertThrows(IllegalArgumentException.class, () -> UserXSClientConfiguration.builder().build());
        assertThrows(IllegalArgumentException.class, () -> UserXSClientConfiguration.builder()
                .transportProtocol(new StringConfig("RMI")).initialContextUrl(null).build());
        assertThrows(IllegalArgumentException.class, () -> UserXSClientConfiguration.builder()
                .transportProtocol(new StringConfig("RMI")).ejbMetadataAccess(null).build());
        assertThrows(IllegalArgumentException.class, () -> UserXSClientConfiguration.builder()
                .transportProtocol(new StringConfig("rmi")).soapUrl(new StringConfig("http://localhost/u")).build());

        // A valid RMI configuration leaves soapUrl null and takes the defaults: a 10 minute cache
        // object timeout and the shared NULL_SCC secrets config.
        final UserXSClientConfiguration rmi = UserXSClientConfiguration.builder()
                .transportProtocol(new StringConfig("RMI")).initialContextUrl(new StringConfig("rmi://localhost")).build();
        assertNull(rmi.getSoapUrl());
        assertEquals("10 m", rmi.getCacheObjectTimeout().toString());
        assertSame(UserXSClientConfiguration.NULL_SCC, rmi.getSecretsCredentialConfig());
    }

    @Test
    void injectedBuilderTakesModulePropertiesAndTheModuleVersion() {
        // Module version and build number are joined with a hyphen, e.g. "4.2" and "17" give
        // "4.2-17"; without a build number the suffix is "000".
        try (HostFixture fixture = new HostFixture("n6.module.version", "4.2", "n6.module.buildNumber", "17")) {
            final UserXSClientConfiguration configuration =
                    fixture.host.getInjector().getInstance(UserXSClientConfigurationBuilder.class).build();
            assertEquals("app", configuration.getApplicationAccount().get());
            assertEquals(fixture.address, configuration.getSoapUrl().get());
            assertEquals("APP", configuration.getSoftwarecomponentId().get());
            assertEquals("4.2-17", configuration.getSoftwarecomponentVersion().get());
            // Cache max count defaults to 100 when no setting is given.
            assertEquals(100, configuration.getCacheMaxCount().get());
        }
        try (HostFixture fixture = new HostFixture("n6.module.version", "4.2")) {
            assertEquals("4.2-000", fixture.host.getInjector().getInstance(UserXSClientConfigurationBuilder.class)
                    .build().getSoftwarecomponentVersion().get());
        }
    }

    @Test
    void secretsBuilderTakesTheSecretInsteadOfAccountAndPassword(@TempDir Path dir) throws Exception {
        final Path secret = Files.writeString(dir.resolve("secret.properties"), "username=app\npassword=app-pw\n");
        try (HostFixture fixture = new HostFixture(AwsSecretsUserXSConfigurationBuilder.class,
                "UserXS.client.secretsCredentials", secret.toString())) {
            final UserXSClientConfiguration configuration =
                    fixture.host.getInjector().getInstance(AwsSecretsUserXSConfigurationBuilder.class).build();
            // With the secrets builder the application account stays null; the user name comes
            // from the secret file, and the delay after invalid secrets defaults to 300000 ms,
            // five minutes.
            assertNull(configuration.getApplicationAccount());
            assertEquals("app", configuration.getSecretsCredentialConfig().getSecretsCredentials().getUsername());
            assertEquals(300_000L, configuration.getAfterInvalidAwsSecrets().getMilliseconds());
        }
    }

    /**
     * Guice's scoping visitor answers true only for a binding declared as an eager singleton;
     * every other scope falls to visitOther and gives false.
     */
    private static boolean eagerSingleton(Binding<?> binding) {
        return binding.acceptScopingVisitor(new DefaultBindingScopingVisitor<>() {
            @Override
            public Boolean visitEagerSingleton() {
                return true;
            }

            @Override
            protected Boolean visitOther() {
                return false;
            }
        });
    }

    @Test
    void startingTheModuleRegistersItsPartsWithTheHost() throws Exception {
        try (HostFixture fixture = new HostFixture()) {
            // Both the UMS service and the factory are bound as eager singletons, so they are
            // built when the injector is built.
            assertTrue(eagerSingleton(fixture.host.getInjector().getBinding(UmsService.class)));
            assertTrue(eagerSingleton(fixture.host.getInjector().getBinding(UserXSClientFactory.class)));

            // The services object is the host's only server dependency.
            assertEquals(List.of(fixture.services), fixture.host.getServerDependencyRegistry().getDependencies());
            assertEquals(Set.of("userxs-client.CreateSession", "userxs-client.AuthenticateAndVerifyUMS",
                    "userxs-client.PcpViewer", "userxs-client.Properties"), fixture.host.getContentRegistry().getContentTypes());
            // No application session is created here, so only the availability job runs;
            // ApplicationSessionTest finds its ticket verification job after creating a session.
            assertEquals(Set.of("Initiate a regular request to UserXS"), fixture.runJobs().keySet());
            assertEquals(ErrorTrackerCheck.Status.OK,
                    fixture.host.getMonitorCheckRegistry().evaluate().get("check_userxs_service"));
        }
    }

    @Test
    void configurationPageShowsTheConfigurationInOneRow() {
        // Sets the component name, which the configuration page shows in its row.
        try (HostFixture fixture = new HostFixture("UserXS.client.softwarecomponentName", "Trader")) {
            final List<ClientConfigurationContent> rows =
                    List.copyOf(fixture.host.getContentRegistry().snapshot("userxs-client.Properties"));
            // The page shows a single row, keyed by the application account: contentForId finds
            // the same row under "app".
            assertEquals(1, rows.size());
            final ClientConfigurationContent row = rows.get(0);
            assertEquals("app", row.getApplicationAccount());
            // Defaults shown on the page: GLUE_SOAP transport, a 30 minute check issue period and
            // no software component port.
            assertEquals("GLUE_SOAP", row.getTransportProtocol());
            assertEquals(fixture.address, row.getSoapUrl());
            assertEquals("Trader", row.getSoftwarecomponentName());
            assertEquals("30 m", row.getCheckIssuePeriod());
            assertNull(row.getSoftwarecomponentPort());
            final ClientConfigurationContent byId =
                    fixture.host.getContentRegistry().contentForId("userxs-client.Properties", "app");
            assertEquals(fixture.address, byId.getSoapUrl());
        }
    }

    @Test
    void monitorCheckTurnsCriticalWhenTheErrorThresholdIsReached() {
        // With the threshold at 2, the first unavailable error leaves the check OK.
        try (HostFixture fixture = new HostFixture("UserXS.check.criticalThreshold", "2")) {
            fixture.server.stop();
            assertThrows(UserXSUnavailableException.class, () -> fixture.services.getSessionService().validateTicket("t"));
            assertEquals(ErrorTrackerCheck.Status.OK,
                    fixture.host.getMonitorCheckRegistry().evaluate().get("check_userxs_service"));
            assertThrows(UserXSUnavailableException.class, () -> fixture.services.getSessionService().validateTicket("t"));
            // The second error reaches the threshold, turning the check CRITICAL and the
            // dependency status UNAVAILABLE.
            assertEquals(ErrorTrackerCheck.Status.CRITICAL,
                    fixture.host.getMonitorCheckRegistry().evaluate().get("check_userxs_service"));
            assertEquals(BaseServerDependency.Status.UNAVAILABLE, ((BaseServerDependency) fixture.services).getStatus());
        }
    }
}
