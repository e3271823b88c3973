/*
 * Base for the service wrappers, holding the shared server dependency and a supplier for the
 * remote client.
 */
package com.dalsatro.userxs.client.internal.service;

import com.dalsatro.userxs.client.UserXSService;

import java.util.function.Supplier;

public class UserXSServiceImpl<T> implements UserXSService<T> {

  private final UserXSServerDependency userXSServerDependency;
  private final Supplier<T> serviceSupplier;

  public UserXSServiceImpl(
      final UserXSServerDependency userXSServerDependency,
      final Supplier<T> serviceSupplier) {
    this.userXSServerDependency = userXSServerDependency;
    this.serviceSupplier = serviceSupplier;
  }

  public UserXSServerDependency getUserXSServerDependency() {
    return this.userXSServerDependency;
  }

  @Override
  public T getService() {
    return this.serviceSupplier.get();
  }

}
