// Stand-in for the UserXS client library: a licence; it expires at its expiration time (0: never).
package com.marketxs.userxs.directory.objects;

import com.marketxs.userxs.directory.objects.interfaces.ConcurrentLicense;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntityReference;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConcurrentLicenseImpl extends DirectoryEntityImpl implements ConcurrentLicense {
    private final long expirationTime;
    private final DirectoryEntityReference[] rules;
    private final List<DirectoryEntityReference> holders = new CopyOnWriteArrayList<>();
    private volatile long issueTime;

    public ConcurrentLicenseImpl(String name, long expirationTime, String... ruleNames) {
        super(name, null);
        this.expirationTime = expirationTime;
        this.rules = new DirectoryEntityReference[ruleNames.length];
        for (int i = 0; i < ruleNames.length; i++) {
            rules[i] = new DirectoryEntityReferenceImpl(ruleNames[i]);
        }
    }

    public boolean isExpired(long now) {
        return expirationTime > 0 && expirationTime < now;
    }

    /** Adds the holder and sets the issue time. */
    public void issueTo(String holderName, long now) {
        holders.add(new DirectoryEntityReferenceImpl(holderName));
        issueTime = now;
    }

    public boolean isHeldBy(String holderName) {
        return holders.stream().anyMatch(holder -> holder.getName().equals(holderName));
    }

    @Override
    public DirectoryEntityReference[] getRules() {
        return rules;
    }

    @Override
    public long getIssueTime() {
        return issueTime;
    }

    @Override
    public DirectoryEntityReference[] getHolders() {
        return holders.toArray(new DirectoryEntityReference[0]);
    }
}
