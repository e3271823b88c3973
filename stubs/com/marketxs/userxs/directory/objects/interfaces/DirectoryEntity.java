// Stand-in for the UserXS client library: an entry of the UserXS directory, found by its name.
package com.marketxs.userxs.directory.objects.interfaces;

public interface DirectoryEntity {
    String getName();

    String getDescription();

    String getUniqueId();

    Long getVersion();
}
