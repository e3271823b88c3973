/*
 * Holds one logged UserXS client request as platform log content. The operation name is fixed when
 * the entry is built, while request, response, duration and any throwable are filled in afterwards
 * through setters. The Content annotation names the shown members, and each is backed by a getter
 * with a Field annotation. The stack trace is rendered from the stored throwable each time it is
 * read, not stored as text.
 */
package com.dalsatro.userxs.client.internal;

import com.dalsatro.n6platform.server.core.content.Content;
import com.dalsatro.n6platform.server.core.content.ContentUtils;
import com.dalsatro.n6platform.server.core.content.Field;
import com.dalsatro.n6platform.server.core.content.Format;
import com.dalsatro.n6platform.server.core.types.StructuredInfo;

@Content(contentType = "UserXS-Client.RequestLog",
        members = {"operation", "duration", "request", "response", "stackTrace"},
        category = "Logs", menuText = "RequestLog", sortBy = "time"
)
public class UserXSRequestLogEntry {

    private final String operation;
    private StructuredInfo request;
    private StructuredInfo response;
    // A boxed Long, so it can stay null until setDuration is called.
    private Long duration;
    // Kept as the raw Throwable; getStackTrace turns it into text through ContentUtils on each
    // read.
    private Throwable throwable;

    public UserXSRequestLogEntry(String operation) {
        this.operation = operation;
    }

    @Field(width = 180)
    public String getOperation() {
        return operation;
    }

    @Field(width = 800, format = Format.STRUCTURED_INFO)
    public StructuredInfo getResponse() {
        return response;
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
        return ContentUtils.getStackTraceString(throwable);
    }

    public void setResponse(StructuredInfo response) {
        this.response = response;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setRequest(StructuredInfo request) {
        this.request = request;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
