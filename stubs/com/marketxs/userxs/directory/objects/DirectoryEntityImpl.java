// Stand-in for the UserXS client library: the common part of directory entries; each gets a random unique id.
package com.marketxs.userxs.directory.objects;

import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntity;

import java.util.UUID;

public abstract class DirectoryEntityImpl implements DirectoryEntity {
    private final String name;
    private final String description;
    private final String uniqueId = UUID.randomUUID().toString();

    protected DirectoryEntityImpl(String name, String description) {
        this.name = name;
        this.description = description;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public Long getVersion() {
        return 1L;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + name + "]";
    }
}
