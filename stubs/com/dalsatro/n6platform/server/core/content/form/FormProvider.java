// Stand-in for the n6platform host: gives the form of a content type.
package com.dalsatro.n6platform.server.core.content.form;

import com.dalsatro.n6platform.server.core.content.SubscriptionContext;

public interface FormProvider<T, K> {
    Form getForm(SubscriptionContext<T, K> subscriptionContext);
}
