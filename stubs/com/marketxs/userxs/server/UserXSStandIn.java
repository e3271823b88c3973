// Stand-in for the UserXS server (sign-in, directory and authorization), in memory and in process. It
// serves under an address on this machine, where ClientLib finds it. It holds accounts with their
// passwords, lock and granted sets, directory entries by name, tickets, reset codes, licences, groups,
// content and software component sets and property rules; an admin API seeds it. The filter text of a
// directory search is not interpreted: a search gives the entries of the query's candidate class.
package com.marketxs.userxs.server;

import com.marketxs.userxs.authorization.api.AuthorizationManagementService;
import com.marketxs.userxs.authorization.api.DynamicAuthorizationService;
import com.marketxs.userxs.authorization.api.StaticAuthorizationService;
import com.marketxs.userxs.common.api.SoftwareComponents;
import com.marketxs.userxs.common.api.naming.AccountLockedOutException;
import com.marketxs.userxs.common.api.naming.AuthenticationException;
import com.marketxs.userxs.common.api.naming.NamingException;
import com.marketxs.userxs.common.api.naming.NoPermissionException;
import com.marketxs.userxs.common.objects.PropertyCartesianProductImpl;
import com.marketxs.userxs.common.objects.PropertyImpl;
import com.marketxs.userxs.common.objects.interfaces.Property;
import com.marketxs.userxs.common.objects.interfaces.PropertyCartesianProduct;
import com.marketxs.userxs.common.objects.interfaces.PropertySet;
import com.marketxs.userxs.common.objects.value.ValueSetImpl;
import com.marketxs.userxs.directory.api.AccountWithTicket;
import com.marketxs.userxs.directory.api.DirectoryService;
import com.marketxs.userxs.directory.api.LinkedAbstractAccount;
import com.marketxs.userxs.directory.api.LinkedLicense;
import com.marketxs.userxs.directory.api.MultipleSetsFoundException;
import com.marketxs.userxs.directory.api.PropertyRuleSet;
import com.marketxs.userxs.directory.api.Query;
import com.marketxs.userxs.directory.objects.AccountGroupImpl;
import com.marketxs.userxs.directory.objects.AccountImpl;
import com.marketxs.userxs.directory.objects.ConcurrentLicenseImpl;
import com.marketxs.userxs.directory.objects.ContentSetImpl;
import com.marketxs.userxs.directory.objects.DirectoryEntityReferenceImpl;
import com.marketxs.userxs.directory.objects.SoftwareComponentSetImpl;
import com.marketxs.userxs.directory.objects.interfaces.AbstractAccount;
import com.marketxs.userxs.directory.objects.interfaces.AuthorizableEntitySet;
import com.marketxs.userxs.directory.objects.interfaces.ContentSet;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntity;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntityReference;
import com.marketxs.userxs.directory.objects.interfaces.PropertyRule;
import com.marketxs.userxs.directory.objects.interfaces.SoftwareComponentSet;
import com.marketxs.userxs.security.api.AuthenticateCredentialsParameters;
import com.marketxs.userxs.security.api.Credentials;
import com.marketxs.userxs.security.api.PasswordCredentials;
import com.marketxs.userxs.security.api.RequestPasswordResetParameters;
import com.marketxs.userxs.session.api.InvalidTicketException;
import com.marketxs.userxs.session.api.SessionService;
import com.marketxs.userxs.session.api.SimpleSessionRequest;
import com.marketxs.userxs.session.objects.AccountTicketImpl;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.marketxs.util.SOAPCompatibleException;
import com.marketxs.util.StringUtils;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class UserXSStandIn implements SessionService, DirectoryService, DynamicAuthorizationService,
        StaticAuthorizationService, AuthorizationManagementService {

    /** Target id types of translateId. */
    public static final String ID_TYPE_NAME = "name";
    public static final String ID_TYPE_UNIQUE_ID = "uniqueId";
    private static final long TICKET_TIMEOUT = TimeUnit.MINUTES.toMillis(30);
    private static final Map<String, UserXSStandIn> SERVING = new ConcurrentHashMap<>();

    private final String address;
    private final Map<String, DirectoryEntity> entities = new TreeMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Set<String> lockedOut = new HashSet<>();
    private final Map<String, Set<String>> grants = new HashMap<>();
    private final Map<String, AccountTicketImpl> tickets = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private volatile Map<String, String> lastRequestHeaders = Map.of();

    public UserXSStandIn(String address) {
        this.address = address;
    }

    /** The stand-in serving at the address, or null. */
    public static UserXSStandIn servingAt(String address) {
        return SERVING.get(address);
    }

    // ----- serving

    public UserXSStandIn serve() {
        if (SERVING.putIfAbsent(address, this) != null) {
            throw new IllegalStateException("A UserXS already serves at " + address);
        }
        return this;
    }

    public void stop() {
        SERVING.remove(address, this);
    }

    /** Takes one request from a client: keeps its HTTP headers and runs the method of the same signature. */
    public Object receive(Map<String, String> httpHeaders, Method method, Object[] args) throws Throwable {
        lastRequestHeaders = httpHeaders;
        try {
            return getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(this, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    public Map<String, String> getLastRequestHeaders() {
        return lastRequestHeaders;
    }

    // ----- admin API

    public synchronized AccountImpl addAccount(String name, String contactEmail, String password) {
        final AccountImpl account = new AccountImpl(name, contactEmail);
        entities.put(name, account);
        passwords.put(name, password);
        return account;
    }

    /** Adds a directory entry as it is, for example a set, a rule, a licence, a group or a definition. */
    public synchronized void add(DirectoryEntity entity) {
        entities.put(entity.getName(), entity);
    }

    public synchronized void setPassword(String accountName, String password) {
        passwords.put(accountName, password);
    }

    public synchronized void setLockedOut(String accountName, boolean locked) {
        if (locked) {
            lockedOut.add(accountName);
        } else {
            lockedOut.remove(accountName);
        }
    }

    /** Grants a content set, software component set or property rule (by name) to the account. */
    public synchronized void grant(String accountName, String entityName) {
        grants.computeIfAbsent(accountName, name -> new HashSet<>()).add(entityName);
    }

    /** Licenses software components to the account, through a software component set granted to it. */
    public synchronized void licenseSoftwareComponents(String accountName, String... softwareComponentIds) {
        final String setName = accountName + ".softwareComponents." + entities.size();
        add(new SoftwareComponentSetImpl(setName, new PropertyCartesianProductImpl("softwareComponent",
                new PropertyImpl(SoftwareComponents.SOFTWARE_COMPONENT_ID, null,
                        new ValueSetImpl(String.class, false, softwareComponentIds)))));
        grant(accountName, setName);
    }

    /** Ends every session, as a restart of the server would. */
    public synchronized void endAllSessions() {
        tickets.clear();
    }

    // ----- accounts and tickets

    private AccountImpl account(String nameEmailOrId) throws NamingException {
        for (DirectoryEntity entity : entities.values()) {
            if (entity instanceof AccountImpl account && (account.getName().equals(nameEmailOrId)
                    || nameEmailOrId.equals(account.getContactEmail()) || account.getUniqueId().equals(nameEmailOrId))) {
                return account;
            }
        }
        throw new NamingException("Unknown account " + nameEmailOrId);
    }

    private AccountImpl checkLogin(String nameOrEmail, Credentials credentials, String softwareComponentId)
            throws SOAPCompatibleException {
        final AccountImpl account = account(nameOrEmail);
        checkPassword(account, credentials);
        if (lockedOut.contains(account.getName())) {
            throw new AccountLockedOutException("Account " + account.getName() + " is locked out");
        }
        checkLicensed(account, softwareComponentId);
        return account;
    }

    private void checkPassword(AccountImpl account, Credentials credentials) throws AuthenticationException {
        if (!(credentials instanceof PasswordCredentials password)
                || !Objects.equals(passwords.get(account.getName()), password.getPassword())) {
            throw new AuthenticationException("Wrong credentials for account " + account.getName());
        }
    }

    private void checkLicensed(AccountImpl account, String softwareComponentId) throws NoPermissionException {
        if (StringUtils.isEmpty(softwareComponentId)) {
            return;
        }
        for (PropertyCartesianProduct pcp : grantedPcps(account, SoftwareComponentSet.class)) {
            for (Property property : pcp.getProperties()) {
                if (SoftwareComponents.SOFTWARE_COMPONENT_ID.equals(property.getPropertyName())
                        && property.getValueSet() instanceof ValueSetImpl values && values.contains(softwareComponentId)) {
                    return;
                }
            }
        }
        throw new NoPermissionException("Account " + account.getName() + " is not licensed for software component "
                + softwareComponentId);
    }

    private AccountTicketImpl issueTicket(AccountImpl account) {
        final long now = System.currentTimeMillis();
        final AccountTicketImpl ticket = new AccountTicketImpl(UUID.randomUUID().toString(), account.getUniqueId(),
                account.getName(), now, now, TICKET_TIMEOUT);
        tickets.put(ticket.getTicketId(), ticket);
        return ticket;
    }

    /** The open ticket of that id, last accessed now. */
    private AccountTicketImpl valid(String ticketId) throws SOAPCompatibleException {
        final AccountTicketImpl ticket = ticketId == null ? null : tickets.get(ticketId);
        final long now = System.currentTimeMillis();
        if (ticket == null || ticket.getLastAccessTime() + ticket.getTimeout() < now) {
            tickets.remove(ticketId);
            throw new InvalidTicketException("Ticket " + ticketId + " is not valid");
        }
        final AccountTicketImpl accessed = ticket.accessedAt(now);
        tickets.put(ticketId, accessed);
        return accessed;
    }

    private AccountTicketImpl valid(AccountTicket ticket) throws SOAPCompatibleException {
        return valid(ticket == null ? null : ticket.getTicketId());
    }

    private AccountImpl owner(AccountTicket ticket) throws SOAPCompatibleException {
        return account(valid(ticket).getAccountUniqueId());
    }

    // ----- session service

    @Override
    public synchronized AccountTicket openSession2(SimpleSessionRequest request) throws SOAPCompatibleException {
        return issueTicket(checkLogin(request.getClientIdentifier(), new PasswordCredentials(request.getPassword()),
                request.getSoftwareComponentId()));
    }

    @Override
    public synchronized AccountWithTicket openSessionWithAccount(SimpleSessionRequest request) throws SOAPCompatibleException {
        final AccountTicket ticket = openSession2(request);
        return new AccountWithTicket(account(ticket.getAccountUniqueId()), ticket);
    }

    @Override
    public synchronized AccountTicket openSessionAs(AccountTicket ticket, String subjectName) throws SOAPCompatibleException {
        valid(ticket);
        return issueTicket(account(subjectName));
    }

    @Override
    public synchronized AccountTicket openSessionAs(AccountTicket ticket, String subjectNameOrEmail, String contextName,
                                                    String softwareComponentId) throws SOAPCompatibleException {
        valid(ticket);
        final AccountImpl subject = account(subjectNameOrEmail);
        checkLicensed(subject, softwareComponentId);
        return issueTicket(subject);
    }

    @Override
    public synchronized AccountTicket validateTicket(AccountTicket caller, AccountTicket ticket)
            throws SOAPCompatibleException {
        valid(caller);
        return valid(ticket);
    }

    @Override
    public synchronized AccountTicket validateTicket(String ticketId) throws SOAPCompatibleException {
        return valid(ticketId);
    }

    @Override
    public synchronized void closeSession(AccountTicket ticket) throws SOAPCompatibleException {
        tickets.remove(valid(ticket).getTicketId());
    }

    // ----- authentication service

    public synchronized String authenticateCredentials2(AuthenticateCredentialsParameters parameters)
            throws SOAPCompatibleException {
        return checkLogin(parameters.getAccountId(), parameters.getCredentials(), parameters.getSoftwareComponentId())
                .getUniqueId();
    }

    // ----- directory service

    private static Class<?> entityClass(String className) throws NamingException {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NamingException("Unknown entity class " + className);
        }
    }

    private DirectoryEntity entity(String name, String className) throws NamingException {
        final DirectoryEntity entity = entities.get(name);
        if (entity == null || !entityClass(className).isInstance(entity)) {
            throw new NamingException("No " + className + " named " + name);
        }
        return entity;
    }

    private DirectoryEntity entityById(String id, String className) throws NamingException {
        for (DirectoryEntity entity : entities.values()) {
            if (entity.getUniqueId().equals(id) && entityClass(className).isInstance(entity)) {
                return entity;
            }
        }
        throw new NamingException("No " + className + " with id " + id);
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] toArray(List<?> list, String className) throws SOAPCompatibleException {
        return list.toArray((T[]) Array.newInstance(entityClass(className), 0));
    }

    /** Finds each key with the finder; a missing one is dropped when asked, else refused. */
    private <T> T[] findAll(Stream<String> keys, String className, boolean dropNonExistent, Finder finder)
            throws SOAPCompatibleException {
        final List<DirectoryEntity> found = new ArrayList<>();
        for (String key : (Iterable<String>) keys::iterator) {
            try {
                found.add(finder.find(key, className));
            } catch (NamingException e) {
                if (!dropNonExistent) {
                    throw e;
                }
            }
        }
        return toArray(found, className);
    }

    private interface Finder {
        DirectoryEntity find(String key, String className) throws NamingException;
    }

    @Override
    public synchronized DirectoryEntity lookup(AccountTicket ticket, String name, String expectedClassName)
            throws SOAPCompatibleException {
        valid(ticket);
        return entity(name, expectedClassName);
    }

    @Override
    public synchronized DirectoryEntity lookupById(AccountTicket ticket, String id, String expectedClassName)
            throws SOAPCompatibleException {
        valid(ticket);
        return entityById(id, expectedClassName);
    }

    @Override
    public synchronized <T extends DirectoryEntity> T[] lookupAll(AccountTicket ticket, DirectoryEntityReference[] references,
                                                                  String className, boolean dropNonExistent)
            throws SOAPCompatibleException {
        valid(ticket);
        return findAll(Stream.of(references).map(DirectoryEntityReference::getName), className, dropNonExistent,
                this::entity);
    }

    @Override
    public synchronized <T extends DirectoryEntity> T[] lookupAllById(AccountTicket ticket, String[] ids, String className,
                                                                      boolean dropNonExistent) throws SOAPCompatibleException {
        valid(ticket);
        return findAll(Stream.of(ids), className, dropNonExistent, this::entityById);
    }

    /** Entries of the class under the context: its direct children, or all below it when recursive. */
    private List<DirectoryEntity> under(String contextName, boolean recursive, Class<?> entityClass) {
        final String prefix = StringUtils.isEmpty(contextName) ? "" : contextName + "/";
        final List<DirectoryEntity> result = new ArrayList<>();
        entities.forEach((name, entity) -> {
            if (name.startsWith(prefix) && (recursive || name.indexOf('/', prefix.length()) < 0)
                    && entityClass.isInstance(entity)) {
                result.add(entity);
            }
        });
        return result;
    }

    private static DirectoryEntityReference[] references(List<DirectoryEntity> list) {
        return list.stream().map(entity -> new DirectoryEntityReferenceImpl(entity.getName()))
                .toArray(DirectoryEntityReference[]::new);
    }

    @Override
    public synchronized DirectoryEntityReference[] list(AccountTicket ticket, String contextName)
            throws SOAPCompatibleException {
        valid(ticket);
        return references(under(contextName, false, DirectoryEntity.class));
    }

    @Override
    public synchronized void bind(AccountTicket ticket, DirectoryEntity entity) throws SOAPCompatibleException {
        valid(ticket);
        if (entities.containsKey(entity.getName())) {
            throw new NamingException("Name " + entity.getName() + " is taken");
        }
        entities.put(entity.getName(), entity);
    }

    @Override
    public synchronized void rebind(AccountTicket ticket, DirectoryEntity entity) throws SOAPCompatibleException {
        valid(ticket);
        entities.put(entity.getName(), entity);
    }

    @Override
    public synchronized void rebindAll(AccountTicket ticket, DirectoryEntity[] list) throws SOAPCompatibleException {
        valid(ticket);
        for (DirectoryEntity entity : list) {
            entities.put(entity.getName(), entity);
        }
    }

    @Override
    public synchronized void unbind(AccountTicket ticket, String name) throws SOAPCompatibleException {
        valid(ticket);
        if (entities.remove(name) == null) {
            throw new NamingException("Nothing is bound under " + name);
        }
    }

    @Override
    public synchronized String translateId(String ticketId, String id, String targetTypeId) throws SOAPCompatibleException {
        valid(ticketId);
        final AccountImpl account = account(id);
        if (ID_TYPE_NAME.equals(targetTypeId)) {
            return account.getName();
        } else if (ID_TYPE_UNIQUE_ID.equals(targetTypeId)) {
            return account.getUniqueId();
        }
        throw new NamingException("Unknown id type " + targetTypeId);
    }

    @Override
    public synchronized void changeCredentials(AccountTicket ticket, String accountId, Credentials oldCredentials,
                                               Credentials newCredentials) throws SOAPCompatibleException {
        valid(ticket);
        changeCredentials2(accountId, oldCredentials, newCredentials);
    }

    @Override
    public synchronized void changeCredentials2(String accountId, Credentials oldCredentials,
                                                Credentials newCredentials) throws SOAPCompatibleException {
        final AccountImpl account = account(accountId);
        checkPassword(account, oldCredentials);
        passwords.put(account.getName(), ((PasswordCredentials) newCredentials).getPassword());
    }

    @Override
    public synchronized String reqPasswordReset(RequestPasswordResetParameters parameters) {
        for (DirectoryEntity entity : entities.values()) {
            if (entity instanceof AccountImpl account && Objects.equals(account.getContactEmail(),
                    parameters.getContactEmail())) {
                final String code = UUID.randomUUID().toString();
                resetCodes.put(code, account.getName());
                return code;
            }
        }
        return null;
    }

    @Override
    public synchronized String validateResetCode(String resetCode) {
        return resetCodes.get(resetCode);
    }

    @Override
    public synchronized void changeCredentialsWithResetCode(String resetCode, Credentials newCredentials)
            throws SOAPCompatibleException {
        final String accountName = resetCodes.remove(resetCode);
        if (accountName == null) {
            throw new NamingException("Unknown reset code");
        }
        passwords.put(accountName, ((PasswordCredentials) newCredentials).getPassword());
    }

    private List<DirectoryEntity> search(String contextName, Query<?> query, boolean recursive) throws SOAPCompatibleException {
        final List<DirectoryEntity> found = under(contextName, recursive, entityClass(query.getCandidateClassName()));
        final int end = query.getEndIndex() > 0 ? Math.min(query.getEndIndex(), found.size()) : found.size();
        return found.subList(Math.min(query.getStartIndex(), end), end);
    }

    @Override
    public synchronized <T extends DirectoryEntity> T[] searchDirectory(AccountTicket ticket, String contextName,
                                                                        Query<T> query, boolean recursive)
            throws SOAPCompatibleException {
        valid(ticket);
        return toArray(search(contextName, query, recursive), query.getCandidateClassName());
    }

    @Override
    public synchronized DirectoryEntityReference[] listSearchDirectory(AccountTicket ticket, String contextName,
                                                                       Query<?> query, boolean recursive)
            throws SOAPCompatibleException {
        valid(ticket);
        return references(search(contextName, query, recursive));
    }

    // ----- authorization

    private <T> List<T> granted(AccountImpl account, Class<T> type) {
        final List<T> result = new ArrayList<>();
        for (String name : grants.getOrDefault(account.getName(), Set.of())) {
            if (type.isInstance(entities.get(name))) {
                result.add(type.cast(entities.get(name)));
            }
        }
        return result;
    }

    private List<PropertyCartesianProduct> grantedPcps(AccountImpl account, Class<? extends AuthorizableEntitySet> type) {
        final List<PropertyCartesianProduct> pcps = new ArrayList<>();
        for (AuthorizableEntitySet set : granted(account, type)) {
            pcps.addAll(List.of(set.getPropertyCartesianProducts()));
        }
        return pcps;
    }

    /** The PCPs of the account's content sets; with a request, only those whose definition it names. */
    private ContentSet licensedContentSet(AccountImpl account, ContentSet request) {
        Predicate<PropertyCartesianProduct> requested = pcp -> true;
        if (request != null) {
            final Set<String> names = new HashSet<>();
            for (PropertyCartesianProduct pcp : request.getPropertyCartesianProducts()) {
                names.add(pcp.getDefinition().getName());
            }
            requested = pcp -> names.contains(pcp.getDefinition().getName());
        }
        return new ContentSetImpl(account.getName() + ".licensedContent", grantedPcps(account, ContentSet.class)
                .stream().filter(requested).toArray(PropertyCartesianProduct[]::new));
    }

    private SoftwareComponentSet licensedSoftwareComponentSet(AccountImpl account) {
        return new SoftwareComponentSetImpl(account.getName() + ".licensedSoftwareComponents",
                grantedPcps(account, SoftwareComponentSet.class).toArray(PropertyCartesianProduct[]::new));
    }

    /** A rule set for each property set of the definition that the account's rules grant. */
    private PropertyRuleSet[] mostSignificant(AccountImpl account, String definitionName, boolean allowMultiple)
            throws MultipleSetsFoundException {
        final List<PropertyRuleSet> result = new ArrayList<>();
        for (PropertyRule rule : granted(account, PropertyRule.class)) {
            for (PropertySet set : rule.getPropertySets()) {
                if (set.getDefinition().getName().equals(definitionName)) {
                    result.add(new PropertyRuleSet(rule, set));
                }
            }
        }
        if (!allowMultiple && result.size() > 1) {
            throw new MultipleSetsFoundException(result.size() + " property sets of " + definitionName
                    + " for account " + account.getName());
        }
        return result.toArray(new PropertyRuleSet[0]);
    }

    @Override
    public synchronized ContentSet getLicensedContentSet(AccountTicket caller, AccountTicket subject)
            throws SOAPCompatibleException {
        valid(caller);
        return licensedContentSet(owner(subject), null);
    }

    @Override
    public synchronized SoftwareComponentSet getLicensedSoftwareComponentSet(AccountTicket caller, AccountTicket subject)
            throws SOAPCompatibleException {
        valid(caller);
        return licensedSoftwareComponentSet(owner(subject));
    }

    @Override
    public synchronized PropertyRuleSet[] getMostSignificantPropertiesByDefinition(
            AccountTicket caller, AccountTicket subject, String definitionName, boolean allowMultiple)
            throws SOAPCompatibleException {
        valid(caller);
        return mostSignificant(owner(subject), definitionName, allowMultiple);
    }

    @Override
    public synchronized ContentSet getLicensedContentSet(AccountTicket ticket, String accountId) throws SOAPCompatibleException {
        return getLicensedContentSet(ticket, accountId, null);
    }

    @Override
    public synchronized ContentSet getLicensedContentSet(AccountTicket ticket, String accountId, ContentSet request)
            throws SOAPCompatibleException {
        valid(ticket);
        return licensedContentSet(account(accountId), request);
    }

    @Override
    public synchronized SoftwareComponentSet getLicensedSoftwareComponentSet(AccountTicket ticket, String accountId)
            throws SOAPCompatibleException {
        valid(ticket);
        return licensedSoftwareComponentSet(account(accountId));
    }

    @Override
    public synchronized PropertyRuleSet[] getMostSignificantPropertiesByDefinition(
            AccountTicket ticket, String accountId, String definitionName, boolean allowMultiple)
            throws SOAPCompatibleException {
        valid(ticket);
        return mostSignificant(account(accountId), definitionName, allowMultiple);
    }

    // ----- authorization management

    /** The names of the account and, when traversing, of every group it is in, directly or not. */
    private Set<String> holderNames(String accountName, boolean traverseRelations) {
        final Set<String> names = new HashSet<>(Set.of(accountName));
        boolean grown = traverseRelations;
        while (grown) {
            grown = false;
            for (DirectoryEntity entity : entities.values()) {
                if (entity instanceof AccountGroupImpl group && !names.contains(group.getName())
                        && group.getMemberNames().stream().anyMatch(names::contains)) {
                    grown = names.add(group.getName());
                }
            }
        }
        return names;
    }

    @Override
    public synchronized LinkedLicense[] getAcceptedLicenses(AccountTicket ticket, String accountName, String contextName,
                                                            boolean traverseRelations, boolean includeExpired)
            throws SOAPCompatibleException {
        valid(ticket);
        final Set<String> holders = holderNames(account(accountName).getName(), traverseRelations);
        final long now = System.currentTimeMillis();
        final List<LinkedLicense> result = new ArrayList<>();
        for (DirectoryEntity entity : under(contextName, true, ConcurrentLicenseImpl.class)) {
            final ConcurrentLicenseImpl license = (ConcurrentLicenseImpl) entity;
            if (holders.stream().anyMatch(license::isHeldBy) && (includeExpired || !license.isExpired(now))) {
                result.add(new LinkedLicense(license));
            }
        }
        return result.toArray(new LinkedLicense[0]);
    }

    @Override
    public synchronized void issueLicense(AccountTicket ticket, String licenseName) throws SOAPCompatibleException {
        final AccountImpl holder = owner(ticket);
        ((ConcurrentLicenseImpl) entity(licenseName, ConcurrentLicenseImpl.class.getName()))
                .issueTo(holder.getName(), System.currentTimeMillis());
    }

    /**
     * Members of the group of the class asked for; through sub-groups too when traversing. Accounts in this
     * stand-in do not expire, so includeExpired changes nothing.
     */
    @Override
    public synchronized LinkedAbstractAccount[] getAccountGroupMembers(AccountTicket ticket, String groupName,
                                                                       String filterClassName,
                                                                       boolean traverseRelations, boolean includeExpired)
            throws SOAPCompatibleException {
        valid(ticket);
        final Class<?> filterClass = entityClass(filterClassName);
        final Map<String, LinkedAbstractAccount> members = new TreeMap<>();
        final List<String> groups = new ArrayList<>(List.of(groupName));
        for (int i = 0; i < groups.size(); i++) {
            final AccountGroupImpl group = (AccountGroupImpl) entity(groups.get(i), AccountGroupImpl.class.getName());
            for (String memberName : group.getMemberNames()) {
                final DirectoryEntity member = entity(memberName, AbstractAccount.class.getName());
                if (filterClass.isInstance(member)) {
                    members.put(memberName, new LinkedAbstractAccount((AbstractAccount) member));
                }
                if (traverseRelations && member instanceof AccountGroupImpl && !groups.contains(memberName)) {
                    groups.add(memberName);
                }
            }
        }
        return members.values().toArray(new LinkedAbstractAccount[0]);
    }
}
