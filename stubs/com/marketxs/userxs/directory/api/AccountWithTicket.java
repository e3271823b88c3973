// Stand-in for the UserXS client library: an account together with the ticket of its new session.
package com.marketxs.userxs.directory.api;

import com.marketxs.userxs.directory.objects.interfaces.Account;
import com.marketxs.userxs.session.objects.interfaces.AccountTicket;

public class AccountWithTicket {
    private final Account account;
    private final AccountTicket accountTicket;

    public AccountWithTicket(Account account, AccountTicket accountTicket) {
        this.account = account;
        this.accountTicket = accountTicket;
    }

    public Account getAccount() {
        return account;
    }

    public AccountTicket getAccountTicket() {
        return accountTicket;
    }
}
