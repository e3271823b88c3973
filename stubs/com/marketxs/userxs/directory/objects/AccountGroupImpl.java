// Stand-in for the UserXS client library: a group of accounts and groups, by their names.
package com.marketxs.userxs.directory.objects;

import com.marketxs.userxs.directory.objects.interfaces.AbstractAccount;

import java.util.List;

public class AccountGroupImpl extends DirectoryEntityImpl implements AbstractAccount {
    private final List<String> memberNames;

    public AccountGroupImpl(String name, String... memberNames) {
        super(name, null);
        this.memberNames = List.of(memberNames);
    }

    public List<String> getMemberNames() {
        return memberNames;
    }
}
