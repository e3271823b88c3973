// Stand-in for the UserXS client library: the session service: opening, validating and closing sessions.
package com.marketxs.userxs.session.api;

import com.marketxs.userxs.directory.api.AccountWithTicket;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;
import com.marketxs.util.SOAPCompatibleException;

public interface SessionService {
    AccountTicket openSession2(SimpleSessionRequest request) throws SOAPCompatibleException;

    AccountWithTicket openSessionWithAccount(SimpleSessionRequest request) throws SOAPCompatibleException;

    AccountTicket openSessionAs(AccountTicket ticket, String subjectName) throws SOAPCompatibleException;

    AccountTicket openSessionAs(AccountTicket ticket, String subjectNameOrEmail, String contextName,
                                String softwareComponentId) throws SOAPCompatibleException;

    AccountTicket validateTicket(AccountTicket caller, AccountTicket ticket) throws SOAPCompatibleException;

    AccountTicket validateTicket(String ticketId) throws SOAPCompatibleException;

    void closeSession(AccountTicket ticket) throws SOAPCompatibleException;
}
