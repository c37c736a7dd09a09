package com.telrozo.core.util;

import java.util.Date;

public class DateUtils {
    /** How long ago the date was, such as "5 minutes ago". */
    public static String getTimeSince(Date date) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
