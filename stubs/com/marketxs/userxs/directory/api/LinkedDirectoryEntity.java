// Stand-in for the UserXS client library: a directory entry found through a relation.
package com.marketxs.userxs.directory.api;

import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntity;

public class LinkedDirectoryEntity {
    private final DirectoryEntity entity;

    public LinkedDirectoryEntity(DirectoryEntity entity) {
        this.entity = entity;
    }

    public DirectoryEntity getEntity() {
        return entity;
    }
}
