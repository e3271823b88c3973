// Stand-in for the n6platform host: content computed for each subscription from its parameters.
package com.dalsatro.n6platform.server.core.content;

public interface StatelessContentGenerator<T, K> {
    Class<T> getContentClass();

    void subscribe(SubscriptionContext<T, K> subscriptionContext);
}
