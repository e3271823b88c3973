// Stand-in for the UserXS client library: a reference to a directory entry by name, valid between two dates (0: unset).
package com.marketxs.userxs.directory.objects.interfaces;

public interface DirectoryEntityReference {
    String getName();

    long getStartDate();

    long getEndDate();
}
