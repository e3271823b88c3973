/*
 * Content record for a UserXS client error log entry, pairing an operation name with a throwable.
 * The operation is shown in a 200-wide field, and the stack trace is rendered as text by
 * ContentUtils when read.
 */
package com.dalsatro.userxs.client.internal;

import com.dalsatro.n6platform.server.core.content.Content;
import com.dalsatro.n6platform.server.core.content.ContentUtils;
import com.dalsatro.n6platform.server.core.content.Field;
import com.dalsatro.n6platform.server.core.content.Format;

@Content(
		contentType = "UserXS-Client.ErrorLog",
		members = {"operation", "stackTrace"},
		category = "Logs")
public class UserXSContentLogError {
	private final String operation;
	private final Throwable throwable;

	public UserXSContentLogError (final String operation, final Throwable throwable) {
		this.operation = operation;
		this.throwable = throwable;
	}

	@Field(width=200)
	public String getOperation () {
		return operation;
	}

	@Field(format = Format.STACK_TRACE)
	public String getStackTrace () {
		return ContentUtils.getStackTraceString (throwable);
	}
}
