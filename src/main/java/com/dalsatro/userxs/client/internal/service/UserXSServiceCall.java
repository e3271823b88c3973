/*
 * Describes one remote operation that callUserXS runs, allowed to throw the client's checked
 * exception.
 */
package com.dalsatro.userxs.client.internal.service;

import com.marketxs.util.SOAPCompatibleException;

@FunctionalInterface
public interface UserXSServiceCall<T> {
  T call() throws SOAPCompatibleException;
}
