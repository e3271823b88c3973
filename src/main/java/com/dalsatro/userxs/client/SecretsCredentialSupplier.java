package com.dalsatro.userxs.client;

import com.dalsatro.n6platform.server.core.config.types.SecretsCredential;

import java.util.function.Supplier;

/**
 * Provides the latest secrets to use through {@link #get()}.
 */
public interface SecretsCredentialSupplier extends Supplier<SecretsCredential> {
}
