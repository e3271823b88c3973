/*
 * Tests UserXSDirectoryService against a HostFixture server. The cases cover binding and listing
 * entries, lookups by name and id, searches, id translation, credential changes and password
 * reset, naming errors, and the request log's cutting of array fields. Tests log in as "app"
 * through openSession and pass that ticket on. The exceptions are the credential calls, which
 * authenticate with an old password or a reset code instead.
 */
package com.dalsatro.userxs.client;

import com.dalsatro.userxs.client.internal.UserXSRequestLogEntry;
import com.dalsatro.userxs.client.service.UserXSDirectoryService;
import com.marketxs.userxs.directory.api.Query;
import com.marketxs.userxs.directory.objects.AccountImpl;
import com.marketxs.userxs.directory.objects.ContentSetImpl;
import com.marketxs.userxs.directory.objects.DirectoryEntityReferenceImpl;
import com.marketxs.userxs.directory.objects.interfaces.Account;
import com.marketxs.userxs.directory.objects.interfaces.ContentSet;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntity;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntityReference;
import com.marketxs.userxs.security.api.PasswordCredentials;
import com.marketxs.userxs.security.api.RequestPasswordResetParameters;
import com.marketxs.userxs.server.UserXSStandIn;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Directory service. */
class DirectoryTest {

    /**
     * The two overloads turn entity or reference arrays into name lists in array order, so
     * assertions also check order.
     */
    private static List<String> names(DirectoryEntity[] entities) {
        return Arrays.stream(entities).map(DirectoryEntity::getName).toList();
    }

    private static List<String> names(DirectoryEntityReference[] references) {
        return Arrays.stream(references).map(DirectoryEntityReference::getName).toList();
    }

    @Test
    void directoryCallsDoTheirWorkOnTheServer() {
        try (HostFixture fixture = new HostFixture()) {
            final UserXSDirectoryService directory = fixture.services.getDirectoryService();
            final AccountTicket ticket = fixture.openSession("app", "app-pw");
            // The unique id looked up here is used later for lookupById, lookupAllById and
            // translateId.
            final String appId = directory.lookup(ticket, "app", Account.class).getUniqueId();
            assertEquals("app", directory.lookupById(ticket, appId, Account.class).getName());

            // "sets" is bound before its children; rebind adds sets/quotes whether or not it
            // exists, and rebindAll adds a nested set and an account in one call.
            directory.bind(ticket, new ContentSetImpl("sets"));
            directory.bind(ticket, new ContentSetImpl("sets/news"));
            directory.rebind(ticket, new ContentSetImpl("sets/quotes"));
            directory.rebindAll(ticket, new DirectoryEntity[]{new ContentSetImpl("sets/news/eu"), new AccountImpl("sets/u", null)});
            // list gives only the direct children of "sets", so sets/news/eu, one level further
            // down, is absent.
            assertEquals(List.of("sets/news", "sets/quotes", "sets/u"), names(directory.list(ticket, "sets")));
            // Unbinding sets/u makes it missing for the lookupAll below.
            directory.unbind(ticket, "sets/u");

            // With the last argument true the missing sets/u is skipped; with false, as in the
            // naming-error test, a missing id raises UserXSNamingException.
            final ContentSet[] sets = directory.lookupAll(ticket, new DirectoryEntityReference[]{
                    new DirectoryEntityReferenceImpl("sets/news"), new DirectoryEntityReferenceImpl("sets/u")}, ContentSet.class, true);
            assertEquals(List.of("sets/news"), names(sets));
            assertEquals(List.of("app"), names(directory.lookupAllById(ticket, new String[]{appId}, Account.class, false)));

            // The pattern '%' matches every name.
            final Query<ContentSet> query = new Query<>(null, ContentSet.class, "name like '%'", null, null, 1, 3);
            // The expected results leave out the first match, sets/news, and only the search with
            // true reaches sets/news/eu below it.
            assertEquals(List.of("sets/news/eu", "sets/quotes"), names(directory.searchDirectory(ticket, "sets", query, true)));
            assertEquals(List.of("sets/quotes"), names(directory.listSearchDirectory(ticket, "sets", query, false)));

            // translateId maps a name to the unique id and back, and also accepts the raw ticket
            // id string in place of the ticket.
            assertEquals(appId, directory.translateId(ticket, "app", UserXSStandIn.ID_TYPE_UNIQUE_ID));
            assertEquals("app", directory.translateId(ticket.getTicketId(), appId, UserXSStandIn.ID_TYPE_NAME));
        }
    }

    @Test
    void credentialsChangeWithTheOldPasswordOrAResetCode() {
        try (HostFixture fixture = new HostFixture()) {
            final UserXSDirectoryService directory = fixture.services.getDirectoryService();
            final AccountTicket ticket = fixture.openSession("app", "app-pw");
            // changeCredentials needs a ticket and the old password; changeCredentials2 needs no
            // ticket, only the current password, so reusing pw-2 after it was replaced fails.
            directory.changeCredentials(ticket, "app", new PasswordCredentials("app-pw"), new PasswordCredentials("pw-2"));
            directory.changeCredentials2("app", new PasswordCredentials("pw-2"), new PasswordCredentials("pw-3"));
            assertThrows(UserXSAuthenticationException.class, () -> directory.changeCredentials2("app",
                    new PasswordCredentials("pw-2"), new PasswordCredentials("pw-4")));
            // openSession throws on a wrong password, so opening with pw-3 proves both changes
            // took effect.
            fixture.openSession("app", "pw-3");

            // An unknown mail address yields a null code instead of an error.
            assertNull(directory.reqPasswordReset(new RequestPasswordResetParameters(null, "nobody@example.org", null,
                    null, null, null)));
            final String code = directory.reqPasswordReset(new RequestPasswordResetParameters(null, "app@example.org",
                    "ctx", "reset", new String[]{"a"}, "http://localhost/reset"));
            // The code resolves to its account name until it is used; after the change it
            // validates to null.
            assertEquals("app", directory.validateResetCode(code));
            directory.changeCredentialsWithResetCode(code, new PasswordCredentials("pw-5"));
            assertNull(directory.validateResetCode(code));
            // Logging in with pw-5 proves the reset code really set the new password.
            fixture.openSession("app", "pw-5");
        }
    }

    @Test
    void directoryRefusesTakenNamesAndMissingEntries() {
        try (HostFixture fixture = new HostFixture()) {
            final UserXSDirectoryService directory = fixture.services.getDirectoryService();
            final AccountTicket ticket = fixture.openSession("app", "app-pw");
            // Four naming failures: a taken name, a missing name, a missing id, and an existing
            // name looked up as the wrong type.
            assertThrows(UserXSNamingException.class, () -> directory.bind(ticket, new AccountImpl("app", null)));
            assertThrows(UserXSNamingException.class, () -> directory.lookup(ticket, "missing", DirectoryEntity.class));
            assertThrows(UserXSNamingException.class, () -> directory.lookupAllById(ticket, new String[]{"missing"},
                    Account.class, false));
            assertThrows(UserXSNamingException.class, () -> directory.lookup(ticket, "app", ContentSet.class));
        }
    }

    @Test
    void requestLogCutsArraysToMaxArrayItems() {
        // Caps logged arrays at two items for this fixture only.
        try (HostFixture fixture = new HostFixture("UserXS.requestLog.maxArrayItems", "2")) {
            final AccountTicket ticket = fixture.openSession("app", "app-pw");
            fixture.services.getDirectoryService().lookupAllById(ticket, new String[]{"a", "b", "c"}, Account.class, true);
            final List<UserXSRequestLogEntry> log = fixture.requestLog();
            // The last entry is this lookupAllById request flattened into a map.
            final Map<String, Object> request = log.get(log.size() - 1).getRequest().jsonObjectAsMap();
            // "#length" keeps the real length 3, while only ids[0] and ids[1] are written out, so
            // ids[2] is absent.
            assertEquals(3, request.get("#length"));
            assertEquals("b", request.get("ids[1]"));
            assertEquals(false, request.containsKey("ids[2]"));
        }
    }
}
