// Stand-in for the UserXS client library: the directory service: entries by name, credentials and searches.
package com.marketxs.userxs.directory.api;

import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntity;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntityReference;
import com.marketxs.userxs.security.api.Credentials;
import com.marketxs.userxs.security.api.RequestPasswordResetParameters;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.marketxs.util.SOAPCompatibleException;

public interface DirectoryService {
    DirectoryEntity lookup(AccountTicket ticket, String name, String expectedClassName) throws SOAPCompatibleException;

    DirectoryEntity lookupById(AccountTicket ticket, String id, String expectedClassName) throws SOAPCompatibleException;

    <T extends DirectoryEntity> T[] lookupAll(AccountTicket ticket, DirectoryEntityReference[] references, String className,
                                              boolean dropNonExistent) throws SOAPCompatibleException;

    <T extends DirectoryEntity> T[] lookupAllById(AccountTicket ticket, String[] ids, String className, boolean dropNonExistent)
            throws SOAPCompatibleException;

    DirectoryEntityReference[] list(AccountTicket ticket, String contextName) throws SOAPCompatibleException;

    void bind(AccountTicket ticket, DirectoryEntity entity) throws SOAPCompatibleException;

    void rebind(AccountTicket ticket, DirectoryEntity entity) throws SOAPCompatibleException;

    void rebindAll(AccountTicket ticket, DirectoryEntity[] entities) throws SOAPCompatibleException;

    void unbind(AccountTicket ticket, String name) throws SOAPCompatibleException;

    String translateId(String ticketId, String id, String targetTypeId) throws SOAPCompatibleException;

    void changeCredentials(AccountTicket ticket, String accountId, Credentials oldCredentials, Credentials newCredentials)
            throws SOAPCompatibleException;

    void changeCredentials2(String accountId, Credentials oldCredentials, Credentials newCredentials)
            throws SOAPCompatibleException;

    String reqPasswordReset(RequestPasswordResetParameters parameters) throws SOAPCompatibleException;

    String validateResetCode(String resetCode) throws SOAPCompatibleException;

    void changeCredentialsWithResetCode(String resetCode, Credentials newCredentials) throws SOAPCompatibleException;

    <T extends DirectoryEntity> T[] searchDirectory(AccountTicket ticket, String contextName, Query<T> query, boolean recursive)
            throws SOAPCompatibleException;

    DirectoryEntityReference[] listSearchDirectory(AccountTicket ticket, String contextName, Query<?> query, boolean recursive)
            throws SOAPCompatibleException;
}
