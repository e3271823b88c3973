// Stand-in for the UserXS client library: an account or a group of accounts.
package com.marketxs.userxs.directory.objects.interfaces;

public interface AbstractAccount extends DirectoryEntity {
}
