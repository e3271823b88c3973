/*
 * Adapts the UserXS directory client to UserXSDirectoryService. Each method except the
 * AccountTicket overload of translateId builds a request map from its arguments. It then passes
 * four things to callUserXS on the shared server dependency: the operation name, a lambda that
 * makes the real call on getService(), that map, and an optional result mapper. Tickets, entities,
 * references and queries are written into the map by UserXsServiceUtils.serializeToMap. Names and
 * ids for the single lookups and translateId are stored only in scrambled form via
 * LogBuilder.gdprScramble, while the lambda receives the raw arguments. Methods with no result
 * pass a null mapper and wrap the void call in a lambda that returns null.
 */
package com.dalsatro.userxs.client.internal.service;

import com.marketxs.userxs.common.LogBuilder;
import com.marketxs.userxs.directory.api.DirectoryService;
import com.marketxs.userxs.directory.api.Query;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntity;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntityReference;
import com.marketxs.userxs.security.api.Credentials;
import com.marketxs.userxs.security.api.RequestPasswordResetParameters;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.dalsatro.userxs.client.service.UserXSDirectoryService;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nonnull;

public class UserXSDirectoryServiceImpl extends UserXSServiceImpl<DirectoryService> implements UserXSDirectoryService {

    public UserXSDirectoryServiceImpl(UserXSServerDependency userXSServerDependency, Supplier<DirectoryService> serviceSupplier) {
        super(userXSServerDependency, serviceSupplier);
    }

    @Override
    @Nonnull
    public <T extends DirectoryEntity> T lookup(AccountTicket accountTicket, String entryPoint, Class<T> expectedClass) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        // Only the scrambled entry point enters the request map; the lambda below still looks up
        // the unscrambled name.
        request.put("name", LogBuilder.gdprScramble(entryPoint));
        request.put("expectedClassName", expectedClass.getName());

        // getService() sits inside the lambda, so it is evaluated only when callUserXS invokes the
        // lambda, not while the map is built. Class.cast throws ClassCastException if the returned
        // entity is not an expectedClass instance, and lets null through.
        return getUserXSServerDependency().callUserXS(
                "lookup",
                () -> expectedClass.cast(getService().lookup(accountTicket, entryPoint, expectedClass.getName())),
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }

    @Override
    @Nonnull
    public <T extends DirectoryEntity> T lookupById(AccountTicket accountTicket, String entryPoint, Class<T> expectedClass) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        // Same pattern as lookup, but the scrambled value goes under the key "id" and the raw id
        // goes to lookupById.
        request.put("id", LogBuilder.gdprScramble(entryPoint));
        request.put("expectedClassName", expectedClass.getName());

        return getUserXSServerDependency().callUserXS(
                "lookupById",
                () -> expectedClass.cast(getService().lookupById(accountTicket, entryPoint, expectedClass.getName())),
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }

    @Override
    @Nonnull
    public <T extends DirectoryEntity> T[] lookupAll(
            AccountTicket accountTicket, DirectoryEntityReference[] entitiesRefs, Class<T> templateClass, boolean dropNonExistentEntities) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        UserXsServiceUtils.serializeToMap(entitiesRefs, request);
        // The template class travels by name because the client call takes a class name. The map
        // key ignoreNonExistentEntities carries the dropNonExistentEntities flag.
        request.put("commonClassName", templateClass.getName());
        request.put("ignoreNonExistentEntities", dropNonExistentEntities);

        // Unlike the single lookups, no Class.cast is applied to the returned array here.
        return getUserXSServerDependency().callUserXS(
                "lookupAll",
                () -> getService().lookupAll(accountTicket, entitiesRefs, templateClass.getName(), dropNonExistentEntities),
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }

    @Override
    @Nonnull
    public <T extends DirectoryEntity> T[] lookupAllById(
            AccountTicket accountTicket, String[] entitiesId, Class<T> templateClass, boolean dropNonExistentEntities) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        // The id array is written by serializeToMap rather than gdprScramble, unlike the single
        // lookupById.
        UserXsServiceUtils.serializeToMap(entitiesId, request);
        request.put("commonClassName", templateClass.getName());
        request.put("ignoreNonExistentEntities", dropNonExistentEntities);

        return getUserXSServerDependency().callUserXS(
                "lookupAllById",
                () -> getService().lookupAllById(accountTicket, entitiesId, templateClass.getName(), dropNonExistentEntities),
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }

    @Override
    @Nonnull
    public DirectoryEntityReference[] list(AccountTicket accountTicket, String entryPoint) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        // The entry point is recorded under contextName, the same key the two search methods use
        // for their context.
        request.put("contextName", entryPoint);

        return getUserXSServerDependency().callUserXS(
                "list",
                () -> getService().list(accountTicket, entryPoint),
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }

    @Override
    public void bind(AccountTicket accountTicket, DirectoryEntity entity) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        // Ticket and entity are written into one shared map, so the request records both before
        // the client bind runs.
        UserXsServiceUtils.serializeToMap(entity, request);

        getUserXSServerDependency().callUserXS(
                "bind",
                () -> {
                    getService().bind(accountTicket, entity);
                    return null;
                },
                request,
                null,
                true);
    }

    @Override
    public void rebind(AccountTicket accountTicket, DirectoryEntity entity) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        // Builds the same request shape as bind; only the operation name and the client method
        // differ.
        UserXsServiceUtils.serializeToMap(entity, request);

        getUserXSServerDependency().callUserXS(
                "rebind",
                () -> {
                    getService().rebind(accountTicket, entity);
                    return null;
                },
                request,
                null,
                true);
    }

    @Override
    public void rebindAll(AccountTicket accountTicket, DirectoryEntity[] entities) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        // The whole array goes to one rebindAll client call, so all entities pass through a single
        // callUserXS invocation.
        UserXsServiceUtils.serializeToMap(entities, request);

        getUserXSServerDependency().callUserXS(
                "rebindAll",
                () -> {
                    getService().rebindAll(accountTicket, entities);
                    return null;
                },
                request,
                null,
                true);
    }

    @Override
    public void unbind(AccountTicket accountTicket, String entryPoint) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(accountTicket, request);
        // The name to remove is recorded under entityName as given, without scrambling.
        request.put("entityName", entryPoint);

        getUserXSServerDependency().callUserXS(
                "unbind",
                () -> {
                    getService().unbind(accountTicket, entryPoint);
                    return null;
                },
                request,
                null,
                true);
    }

    @Override
    @Nonnull
    public String translateId(String ticketId, String id, String targetTypeId) {
        Map<String, Object> request = new HashMap<>();
        // This overload has only a ticket id string, so appendTicketId is used instead of
        // serializing a ticket object.
        UserXsServiceUtils.appendTicketId(ticketId, request);
        request.put("id", LogBuilder.gdprScramble(id));
        request.put("targetTypeId", targetTypeId);

        // The mapper also scrambles the translated id, so neither the source id nor the target id
        // is stored unscrambled in the request or response maps.
        return getUserXSServerDependency().callUserXS(
                "translateId",
                () -> getService().translateId(ticketId, id, targetTypeId),
                request,
                result -> {
                    Map<String, Object> response = new HashMap<>();
                    response.put("id", LogBuilder.gdprScramble(result));
                    return response;
                },
                true);
    }

    @Nonnull
    @Override
    public String translateId(AccountTicket accountTicket, String id, String targetTypeId) {
        // Delegates with the ticket's id, so both overloads produce the same request shape under
        // the operation name translateId.
        return translateId(accountTicket.getTicketId(), id, targetTypeId);
    }

    @Override
    public void changeCredentials(AccountTicket ticket, String accountIdOrIdType, Credentials password, Credentials newPassword) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(ticket, request);
        // Only the ticket and the account id enter the request map; the current and new
        // credentials reach only the service call.
        UserXsServiceUtils.appendAccountId(accountIdOrIdType, request);

        getUserXSServerDependency().callUserXS(
                "changeCredentials",
                () -> {
                    getService().changeCredentials(ticket, accountIdOrIdType, password, newPassword);
                    return null;
                },
                request,
                null,
                true);
    }

    @Override
    public void changeCredentials2(String accountIdOrIdType, Credentials password, Credentials newPassword) {
        Map<String, Object> request = new HashMap<>();
        // No ticket is involved, so the map holds just the account id, and both credentials again
        // go only to the call.
        UserXsServiceUtils.appendAccountId(accountIdOrIdType, request);

        getUserXSServerDependency().callUserXS(
                "changeCredentials2",
                () -> {
                    getService().changeCredentials2(accountIdOrIdType, password, newPassword);
                    return null;
                },
                request,
                null,
                true);
    }

    @Override
    public String validateResetCode(String resetCode) {
        Map<String, Object> request = new HashMap<>();
        // The reset code is stored in the request map as given.
        request.put("resetCode", resetCode);

        // The mapper records the returned string under the key "id".
        return getUserXSServerDependency().callUserXS(
                "validateResetCode",
                () -> getService().validateResetCode(resetCode),
                request,
                result -> {
                    Map<String, Object> response = new HashMap<>();
                    response.put("id", result);
                    return response;
                },
                true);
    }

    @Override
    public void changeCredentialsWithResetCode(String resetCode, Credentials newCredentials) {
        Map<String, Object> request = new HashMap<>();
        // Only the reset code is recorded; newCredentials reaches only the service call.
        request.put("resetCode", resetCode);

        getUserXSServerDependency().callUserXS(
                "changeCredentialsWithResetCode",
                () -> {
                    getService().changeCredentialsWithResetCode(resetCode, newCredentials);
                    return null;
                },
                request,
                null,
                true);
    }

    @Override
    public String reqPasswordReset(RequestPasswordResetParameters resetPasswordRequest) {
        Map<String, Object> request = new HashMap<>();
        // Every request field comes from serializing the parameters object, and the returned
        // string is mapped under "id" as in validateResetCode.
        UserXsServiceUtils.serializeToMap(resetPasswordRequest, request);

        return getUserXSServerDependency().callUserXS(
                "reqPasswordReset",
                () -> getService().reqPasswordReset(resetPasswordRequest),
                request,
                result -> {
                    Map<String, Object> response = new HashMap<>();
                    response.put("id", result);
                    return response;
                },
                true);
    }

    @Nonnull
    @Override
    public <T extends DirectoryEntity> T[] searchDirectory(AccountTicket ticket, String contextName, Query<T> query, boolean recursive) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(ticket, request);
        request.put("contextName", contextName);
        UserXsServiceUtils.serializeToMap(query, request);
        request.put("recursive", recursive);

        // The explicit <T> fixes the client's type parameter to this method's T, so the call
        // returns the array type declared here.
        return getUserXSServerDependency().callUserXS(
                "searchDirectory",
                () -> getService().<T>searchDirectory(ticket, contextName, query, recursive),
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }

    @Nonnull
    @Override
    public DirectoryEntityReference[] listSearchDirectory(AccountTicket ticket, String contextName, Query<?> query, boolean recursive) {
        Map<String, Object> request = new HashMap<>();
        UserXsServiceUtils.serializeToMap(ticket, request);
        request.put("contextName", contextName);
        UserXsServiceUtils.serializeToMap(query, request);
        request.put("recursive", recursive);

        // Builds the same request map as searchDirectory; only the operation name and the result
        // type, references instead of entities, differ.
        return getUserXSServerDependency().callUserXS(
                "listSearchDirectory",
                () -> getService().listSearchDirectory(ticket, contextName, query, recursive),
                request,
                UserXsServiceUtils::serializeToMap,
                true);
    }
}
