/*
 * Declares two UMS checks on an AuthenticateAndUMS request, each returning an int.
 */
package com.dalsatro.userxs.client.service;

import com.dalsatro.userxs.client.AuthenticateAndUMS;

public interface UmsService {
    int verifyUser(AuthenticateAndUMS ums);
    int verifyPassword(AuthenticateAndUMS ums);
}
