// Stand-in for the n6platform host: content helpers.
package com.dalsatro.n6platform.server.core.content;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ContentUtils {
    private ContentUtils() {
    }

    /** The throwable's stack trace as text, null for null. */
    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        final StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
