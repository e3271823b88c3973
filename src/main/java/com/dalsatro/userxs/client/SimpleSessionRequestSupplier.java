package com.dalsatro.userxs.client;

import com.marketxs.userxs.session.api.SimpleSessionRequest;

import java.util.function.Supplier;

/**
 * Provides a {@link SimpleSessionRequest} when {@link #get()} is invoked.
 */
public interface SimpleSessionRequestSupplier extends Supplier<SimpleSessionRequest> {
}
