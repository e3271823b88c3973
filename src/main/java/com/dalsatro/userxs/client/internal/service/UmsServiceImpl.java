/*
 * Answers UMS user and password checks by looking only at the request's fields. Both checks return
 * the success code when the request carries neither a UMS user id nor an app code, and the
 * UMS-unavailable code otherwise.
 */
package com.dalsatro.userxs.client.internal.service;

import com.marketxs.util.StringUtils;
import com.dalsatro.n6platform.server.core.config.ModuleProperty;
import com.dalsatro.userxs.client.AuthenticateAndUMS;
import com.dalsatro.userxs.client.service.UmsEnum;
import com.dalsatro.userxs.client.service.UmsService;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
public class UmsServiceImpl implements UmsService {

    @Inject
    public UmsServiceImpl(@ModuleProperty("UserXS.client.umApi") String umApiUri, @ModuleProperty("UserXS.client.umSecretsCredential") String umsSecretsCredential) {
        this();
    }

    UmsServiceImpl() {
    }

    @Override
    public int verifyUser(AuthenticateAndUMS authUms) {
        return (isUmsEmpty(authUms) ?
                UmsEnum.U_SUCCESS :
                UmsEnum.U_UMS_UNAVAILABLE).getCode();
    }


    /**
     * True only when both values are empty. For example, an empty umsUid with a non-empty appCode
     * gives false, so the caller receives U_UMS_UNAVAILABLE.
     */
    private static boolean isUmsEmpty(AuthenticateAndUMS auth) {
        return StringUtils.isEmpty(auth.umsUid()) && StringUtils.isEmpty(auth.appCode());
    }


    @Override
    public int verifyPassword(AuthenticateAndUMS authUms) {
        return (isUmsEmpty(authUms) ?
                UmsEnum.U_SUCCESS :
                UmsEnum.U_UMS_UNAVAILABLE).getCode();
    }
}
