/*
 * Pairs the submitted AuthenticateAndUMS with the integer code returned by the service and exposes
 * both as display fields of a single-result tool content. Input values are read from the wrapped
 * record on each call rather than copied, and resultId is derived from the code through
 * UmsEnum.from.
 */
package com.dalsatro.userxs.client.internal.content;

import com.dalsatro.n6platform.server.core.content.Content;
import com.dalsatro.n6platform.server.core.content.Field;
import com.dalsatro.userxs.client.AuthenticateAndUMS;
import com.dalsatro.userxs.client.service.UmsEnum;

/**
 * Represents an result of an attempt to authenticate and check UMS.
 */
@Content(contentType = "userxs-client.AuthenticateAndVerifyUMS",
        members = {"result", "resultId", "username", "softwareComponentId", "umsUid", "appCode"},
        category = "Tools", menuText = "Authenticate + check UMS", singleResult = true
)
public class AuthenticateAndVerifyUMSResult {
    // Holds the full request record, password included, but no getter and no listed member exposes
    // the password.
    private final AuthenticateAndUMS authenticateAndUMS;
    private final int result;

    public AuthenticateAndVerifyUMSResult(AuthenticateAndUMS authenticateAndUMS, int result) {
        this.authenticateAndUMS = authenticateAndUMS;
        this.result = result;
    }

    @Field
    public int getResult() {
        return result;
    }

    @Field(width = 200)
    public String getResultId() {
        // Converts the code on every read. For example, a code is shown both as the raw number in
        // result and as the matching enum constant name here.
        return UmsEnum.from(getResult()).name();
    }

    @Field(width = 200)
    public String getUsername() {
        return authenticateAndUMS.username();
    }

    @Field(width = 200)
    public String getSoftwareComponentId() {
        return authenticateAndUMS.softwareComponentId();
    }

    @Field(width = 200)
    public String getUmsUid() {
        return authenticateAndUMS.umsUid();
    }

    @Field(width = 200)
    public String getAppCode() {
        return authenticateAndUMS.appCode();
    }
}
