/*
 * Records one operation as immutable log content. The success flag, operation name, duration,
 * request details and optional throwable are all fixed in the constructor. Each member listed in
 * the Content annotation is backed by a Field getter. The stack trace text is built from the
 * throwable on every read and is hidden by default.
 */
package com.dalsatro.userxs.client.internal.content;

import com.dalsatro.n6platform.server.core.content.Content;
import com.dalsatro.n6platform.server.core.content.ContentUtils;
import com.dalsatro.n6platform.server.core.content.Field;
import com.dalsatro.n6platform.server.core.content.Format;
import com.dalsatro.n6platform.server.core.types.StructuredInfo;

@Content(contentType = "UserXS-Client.AwsSecretLog",
        members = {"success", "operation", "duration", "request", "stackTrace"},
        category = "Logs", menuText = "AwsSecretLog", sortBy = "time"
)
public class AwsSecretContent {

    private final Boolean success;
    private final String operation;
    private final StructuredInfo request;
    private final Long duration;
    private final Throwable throwable;

    // Argument order differs from the field order: duration comes before request here, so callers
    // must pass them in this order.
    public AwsSecretContent(Boolean success, String operation, Long duration, StructuredInfo request,
                            Throwable throwable) {
        this.success = success;
        this.operation = operation;
        this.duration = duration;
        this.request = request;
        this.throwable = throwable;
    }

    @Field
    public Boolean getSuccess() {
        return success;
    }

    @Field(width = 180)
    public String getOperation() {
        return operation;
    }

    @Field(width = 80, format = Format.DURATION)
    public Long getDuration() {
        return duration;
    }

    @Field(width = 800, format = Format.STRUCTURED_INFO)
    public StructuredInfo getRequest() {
        return request;
    }

    @Field(format = Format.STACK_TRACE, hidden = true)
    public String getStackTrace() {
        // Rendered on each read from the stored throwable rather than kept as a string.
        return ContentUtils.getStackTraceString(throwable);
    }

}
