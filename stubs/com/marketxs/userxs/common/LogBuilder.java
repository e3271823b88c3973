// Stand-in for the UserXS client library: masks personal data before it is logged.
package com.marketxs.userxs.common;

public final class LogBuilder {
    private LogBuilder() {
    }

    /** Keeps the first two characters and masks the rest; null stays null. */
    public static String gdprScramble(String text) {
        if (text == null) {
            return null;
        }
        final int keep = Math.min(2, text.length());
        return text.substring(0, keep) + "*".repeat(text.length() - keep);
    }

    /** Keeps the last four characters of a ticket id and masks the rest; null stays null. */
    public static String gdprScrambleTicketId(String ticketId) {
        if (ticketId == null) {
            return null;
        }
        final int keep = Math.min(4, ticketId.length());
        return "*".repeat(ticketId.length() - keep) + ticketId.substring(ticketId.length() - keep);
    }
}
