package com.belberio.apps.karaokey.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Server dates (ISO 8601) to milliseconds, and milliseconds to a short text relative to now.
 */
public final class RelativeTime {

    private RelativeTime() {
    }

    /**
     * "3 hours ago", "in 2 days"; abbreviated ("3 hr. ago") when asked.
     */
    public static String formatRelative(long time, Context context, boolean abbreviated) {
        int flags = abbreviated ? DateUtils.FORMAT_ABBREV_RELATIVE : 0;
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, flags).toString();
    }

    /**
     * Reads "2016-05-04T10:20:30Z", with or without fractions of a second and with a "Z" or a
     * "+02:00" zone. Returns 0 for a null or unreadable date.
     */
    public static long parseIsoTime(String isoTime) {
        if (isoTime == null) {
            return 0;
        }
        String time = isoTime.trim().replaceFirst("\\.\\d+", "").replaceFirst("Z$", "+0000")
                .replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
