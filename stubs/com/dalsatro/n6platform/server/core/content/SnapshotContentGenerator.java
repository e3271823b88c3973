// Stand-in for the n6platform host: content that the host reads as a whole snapshot.
package com.dalsatro.n6platform.server.core.content;

import java.util.Collection;

public interface SnapshotContentGenerator<T, K> {
    Class<T> getContentClass();

    Collection<T> nextSnapshot();
}
