/*
 * Tests the dynamic, static and management authorization services, the properties-by-definition
 * facade call and the PCP viewer content. They run against a server that seeded() fills for
 * account "bob": a software component licence, a content set of two PCPs and a property rule under
 * the "limits" definition. Dynamic calls answer for the account that owns the ticket. Static calls
 * take the application's ticket plus the name of the account to answer for. The helpers build
 * one-property PCPs and reduce results to name lists, so assertions compare plain lists.
 */
package com.dalsatro.userxs.client;

import com.dalsatro.n6platform.server.core.exceptions.InvalidUserInput;
import com.dalsatro.userxs.client.internal.content.PcpContent;
import com.dalsatro.userxs.client.service.UserXSAuthorizationManagementService;
import com.dalsatro.userxs.client.service.UserXSDynamicAuthorizationService;
import com.dalsatro.userxs.client.service.UserXSStaticAuthorizationService;
import com.marketxs.userxs.common.objects.PropertyCartesianProductImpl;
import com.marketxs.userxs.common.objects.PropertyDefinitionImpl;
import com.marketxs.userxs.common.objects.PropertyImpl;
import com.marketxs.userxs.common.objects.interfaces.PropertyCartesianProduct;
import com.marketxs.userxs.common.objects.value.ValueSetImpl;
import com.marketxs.userxs.directory.api.LinkedDirectoryEntity;
import com.marketxs.userxs.directory.objects.AccountGroupImpl;
import com.marketxs.userxs.directory.objects.ConcurrentLicenseImpl;
import com.marketxs.userxs.directory.objects.ContentSetImpl;
import com.marketxs.userxs.directory.objects.PropertyRuleImpl;
import com.marketxs.userxs.directory.objects.PropertySetDefinitionImpl;
import com.marketxs.userxs.directory.objects.SoftwareComponentSetImpl;
import com.marketxs.userxs.directory.objects.interfaces.AbstractAccount;
import com.marketxs.userxs.directory.objects.interfaces.Account;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Dynamic and static authorization, management, properties by definition, PCP viewer. */
class AuthorizationTest {

    /**
     * Builds a PCP of one definition holding one String property whose value set lists the given
     * values; the flag is false, unlike the true flag of the unlistable sc/all-but set below.
     */
    private static PropertyCartesianProduct pcp(String definition, String property, String... values) {
        return new PropertyCartesianProductImpl(definition, new PropertyImpl(property, null,
                new ValueSetImpl(String.class, false, values)));
    }

    /** Seeds bob: licensed for BOB_APP, a content set of two PCPs, and a rule with one "limits" set. */
    private static HostFixture seeded() {
        // The fixture already seeds "app" with licence "APP"; bob is added on top, so tests can
        // compare the two accounts.
        final HostFixture fixture = new HostFixture();
        fixture.server.addAccount("bob", "bob@example.org", "bob-pw");
        fixture.server.licenseSoftwareComponents("bob", "BOB_APP");
        // content/news holds the "market" and "region" PCPs in that order, which is the order the
        // licensed content set and the viewer rows come back in.
        fixture.server.add(new ContentSetImpl("content/news", pcp("market", "exchange", "XNYS", "XLON"),
                pcp("region", "area", "EU")));
        fixture.server.grant("bob", "content/news");
        fixture.server.add(new PropertySetDefinitionImpl("limits", new PropertyDefinitionImpl("maxRows", true),
                new PropertyDefinitionImpl("markets", false), new PropertyDefinitionImpl("ratio", true)));
        // The rule's single PCP under "limits" gives maxRows 100, markets XNYS and XLON, and ratio
        // 0.5.
        fixture.server.add(new PropertyRuleImpl("rules/bob", new PropertyCartesianProductImpl("limits",
                new PropertyImpl("maxRows", null, new ValueSetImpl(Integer.class, false, 100)),
                new PropertyImpl("markets", null, new ValueSetImpl(String.class, false, "XNYS", "XLON")),
                new PropertyImpl("ratio", null, new ValueSetImpl(Double.class, false, 0.5)))));
        fixture.server.grant("bob", "rules/bob");
        return fixture;
    }

    /**
     * Keeps array order, so assertions on it also check the order the service returns.
     */
    private static List<String> definitions(PropertyCartesianProduct[] pcps) {
        return Arrays.stream(pcps).map(pcp -> pcp.getDefinition().getName()).toList();
    }

    @Test
    void dynamicAuthorizationGivesTheTicketsOwnLicences() {
        try (HostFixture fixture = seeded()) {
            final UserXSDynamicAuthorizationService dynamic = fixture.services.getDynamicAuthorizationService();
            final AccountTicket bob = fixture.openSession("bob", "bob-pw");
            // For bob's own ticket the content set keeps the seeded PCP order, and the software
            // component set is one "softwareComponent" PCP whose id is BOB_APP.
            assertEquals(List.of("market", "region"),
                    definitions(dynamic.getLicensedContentSet(bob).getPropertyCartesianProducts()));
            assertEquals(List.of("softwareComponent"),
                    definitions(dynamic.getLicensedSoftwareComponentSet(bob).getPropertyCartesianProducts()));
            assertEquals(List.of("BOB_APP"), List.copyOf(dynamic.getSoftwareComponentSetIds(bob)));
            // bob is granted one "limits" rule, so exactly one most significant property set comes
            // back.
            assertEquals(1, dynamic.getMostSignificantPropertiesByDefinition(bob, "limits", false).length);
        }
    }

    @Test
    void authorizationRefusesUnlistableAndAmbiguousSets() {
        try (HostFixture fixture = seeded()) {
            // A software component set whose id value set has the true flag cannot be listed as
            // plain ids, so getSoftwareComponentSetIds throws UserXSException.
            fixture.server.add(new SoftwareComponentSetImpl("sc/all-but", new PropertyCartesianProductImpl("softwareComponent",
                    new PropertyImpl("softwareComponentId", null, new ValueSetImpl(String.class, true, "OLD")))));
            fixture.server.grant("bob", "sc/all-but");
            // A second "limits" rule gives bob two property sets for the same definition.
            fixture.server.add(new PropertyRuleImpl("rules/more", pcp("limits", "markets", "XPAR")));
            fixture.server.grant("bob", "rules/more");
            final AccountTicket bob = fixture.openSession("bob", "bob-pw");
            final UserXSDynamicAuthorizationService dynamic = fixture.services.getDynamicAuthorizationService();

            assertThrows(UserXSException.class, () -> dynamic.getSoftwareComponentSetIds(bob));
            // With true the call returns both sets; with false two candidates are ambiguous and
            // raise UserXSConfigurationException, which is logged once in the configuration error
            // log.
            assertEquals(2, dynamic.getMostSignificantPropertiesByDefinition(bob, "limits", true).length);
            assertThrows(UserXSConfigurationException.class,
                    () -> dynamic.getMostSignificantPropertiesByDefinition(bob, "limits", false));
            assertEquals(1, fixture.log("UserXS-Client.ConfigurationErrorLog").size());
        }
    }

    @Test
    void staticAuthorizationGivesTheNamedAccountsLicences() {
        try (HostFixture fixture = seeded()) {
            final UserXSStaticAuthorizationService authorization = fixture.services.getStaticAuthorizationService();
            // The ticket is the application account's own; the second argument names the account
            // whose licences are returned.
            final AccountTicket app = fixture.openSession("app", "app-pw");
            assertEquals(List.of("market", "region"),
                    definitions(authorization.getLicensedContentSet(app, "bob").getPropertyCartesianProducts()));
            // Passing a requested content set cuts the answer to the PCPs it asks for: asking for
            // "region" keeps only bob's region PCP and drops "market".
            assertEquals(List.of("region"), definitions(authorization.getLicensedContentSet(app, "bob",
                    new ContentSetImpl("request", pcp("region", "area"))).getPropertyCartesianProducts()));
            // The fixture licenses "app" for APP, and seeded() licenses bob for BOB_APP, so the
            // two lookups must differ.
            assertEquals(List.of("APP"), List.copyOf(authorization.getSoftwareComponentSetIds(app, "app")));
            assertEquals(List.of("BOB_APP"), List.copyOf(authorization.getSoftwareComponentSetIds(app, "bob")));
            assertEquals(1, authorization.getMostSignificantPropertiesByDefinition(app, "bob", "limits", false).length);
            // "app" has no "limits" rule, so the result is empty rather than an error.
            assertEquals(0, authorization.getMostSignificantPropertiesByDefinition(app, "app", "limits", false).length);
        }
    }

    @Test
    void managementIssuesLicencesAndListsGroupMembers() {
        try (HostFixture fixture = seeded()) {
            final UserXSAuthorizationManagementService management = fixture.services.getAuthorizationManagementService();
            fixture.server.addAccount("carol", "carol@example.org", "carol-pw");
            // groups/desk holds carol and is itself a member of groups/traders next to bob, which
            // nests carol one level down.
            fixture.server.add(new AccountGroupImpl("groups/desk", "carol"));
            fixture.server.add(new AccountGroupImpl("groups/traders", "bob", "groups/desk"));
            // Two concurrent licences over rules/bob that differ only in their number argument;
            // the listings below tell them apart by the last flag.
            fixture.server.add(new ConcurrentLicenseImpl("licenses/pro", 0, "rules/bob"));
            fixture.server.add(new ConcurrentLicenseImpl("licenses/old", 1, "rules/bob"));
            final AccountTicket bob = fixture.openSession("bob", "bob-pw");

            management.issueLicense(bob, "licenses/pro");
            management.issueLicense(bob, "licenses/old");
            assertEquals(List.of("licenses/pro"), names(management.getAcceptedLicenses(bob, "bob", false, false)));
            // With the last flag false only licenses/pro is listed; with true licenses/old is
            // listed as well.
            assertEquals(List.of("licenses/old", "licenses/pro"), names(management.getAcceptedLicenses(bob, "bob", false, true)));
            // The linked entity of an accepted licence is the licence itself, and after
            // issueLicense its holders include bob.
            final ConcurrentLicenseImpl pro = (ConcurrentLicenseImpl) management.getAcceptedLicenses(bob, "bob", false, false)[0]
                    .getEntity();
            assertEquals("bob", pro.getHolders()[0].getName());

            // Asking for Account members without the third flag gives only the direct account bob;
            // AbstractAccount with true also reaches carol through groups/desk and lists the group
            // itself.
            assertEquals(List.of("bob"), names(management.getAccountGroupMembers(bob, "groups/traders", Account.class, false, false)));
            assertEquals(List.of("bob", "carol", "groups/desk"),
                    names(management.getAccountGroupMembers(bob, "groups/traders", AbstractAccount.class, true, false)));
        }
    }

    /**
     * Sorts the names, so these assertions do not depend on the order the service returns, unlike
     * definitions().
     */
    private static List<String> names(LinkedDirectoryEntity[] linked) {
        return Arrays.stream(linked).map(entity -> entity.getEntity().getName()).sorted().toList();
    }

    @Test
    void propertiesByDefinitionGiveOneMapPerSet() {
        try (HostFixture fixture = seeded()) {
            final AccountTicket bob = fixture.openSession("bob", "bob-pw");
            // The facade returns one map per property set of the definition; a single Integer
            // comes back as 100, while several strings come back as a list.
            final List<Map<String, Object>> sets = fixture.services.getServicesFacade().getPropertiesByDefinition(bob, "limits");
            assertEquals(1, sets.size());
            assertEquals(100, sets.get(0).get("maxRows"));
            assertEquals(List.of("XNYS", "XLON"), sets.get(0).get("markets"));
            // Every property named in the "limits" definition appears as a key; ratio's key is
            // present with a null value.
            assertEquals(Set.of("maxRows", "markets", "ratio"), sets.get(0).keySet());
            assertNull(sets.get(0).get("ratio"));
        }
    }

    @Test
    void pcpViewerShowsOneRowPerLicensedPcp() {
        try (HostFixture fixture = seeded()) {
            final AccountTicket bob = fixture.openSession("bob", "bob-pw");
            // Subscribing the viewer with a ticket id yields one PcpContent row per PCP in the
            // ticket owner's licensed content set, in set order.
            final List<PcpContent> rows = fixture.host.getContentRegistry().subscribe("userxs-client.PcpViewer",
                    Map.of("ticketId", bob.getTicketId()));
            assertEquals(List.of("market", "region"), rows.stream().map(PcpContent::getDefinition).toList());
            // Each row maps a property name to the text form of its value set.
            assertEquals(Map.of("exchange", "ValueSetImpl[+[XNYS, XLON]]"), rows.get(0).getProperties());
            // A ticket id the server does not know is rejected as InvalidUserInput rather than
            // giving an empty list.
            assertThrows(InvalidUserInput.class, () -> fixture.host.getContentRegistry().subscribe("userxs-client.PcpViewer",
                    Map.of("ticketId", "no-such-ticket")));
        }
    }
}
