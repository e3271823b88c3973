// Stand-in for the UserXS client library: an account with its contact e-mail; its password lives in the server.
package com.marketxs.userxs.directory.objects;

import com.marketxs.userxs.common.objects.interfaces.PropertySet;
import com.marketxs.userxs.directory.objects.interfaces.Account;

public class AccountImpl extends DirectoryEntityImpl implements Account {
    private final String contactEmail;

    public AccountImpl(String name, String contactEmail) {
        super(name, null);
        this.contactEmail = contactEmail;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    @Override
    public PropertySet[] getAttributes() {
        return new PropertySet[0];
    }
}
