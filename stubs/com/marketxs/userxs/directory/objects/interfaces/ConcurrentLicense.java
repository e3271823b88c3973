// Stand-in for the UserXS client library: a licence with its rules and holders.
package com.marketxs.userxs.directory.objects.interfaces;

public interface ConcurrentLicense extends DirectoryEntity {
    DirectoryEntityReference[] getRules();

    long getIssueTime();

    DirectoryEntityReference[] getHolders();
}
