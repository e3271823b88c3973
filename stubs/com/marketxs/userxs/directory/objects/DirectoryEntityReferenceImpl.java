// Stand-in for the UserXS client library: a reference to a directory entry by name.
package com.marketxs.userxs.directory.objects;

import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntityReference;

public class DirectoryEntityReferenceImpl implements DirectoryEntityReference {
    private final String name;

    public DirectoryEntityReferenceImpl(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getStartDate() {
        return 0;
    }

    @Override
    public long getEndDate() {
        return 0;
    }
}
