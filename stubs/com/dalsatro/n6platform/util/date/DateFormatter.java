// Stand-in for the n6platform host: formats dates for display.
package com.dalsatro.n6platform.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    public String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
