// Stand-in for the n6platform host: gives one content item for its id.
package com.dalsatro.n6platform.server.core.content;

public interface ContentForIdProvider<T, K> {
    T contentForId(K contentId);
}
