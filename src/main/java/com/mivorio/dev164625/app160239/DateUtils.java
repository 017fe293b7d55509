package com.mivorio.dev164625.app160239;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Feed dates come as RFC 822 or ISO 8601 text; they are stored in one sortable form, UTC
 * "yyyy-MM-dd HH:mm:ss", so that ordering by the text orders by time.
 */
final class DateUtils {
    /**
     * Fixed width with the largest field first, so comparing two stored strings character by
     * character compares their times.
     */
    private static final String STORED = "yyyy-MM-dd HH:mm:ss";
    /**
     * "yy" in the RFC 822 forms reads a two-character year as one from 80 years ago to 20 ahead,
     * and a four-character one as written.
     */
    private static final String[] FEED_FORMATS = {
            "EEE, d MMM yy HH:mm:ss Z", "d MMM yy HH:mm:ss Z", "EEE, d MMM yy HH:mm Z",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss"};

    /**
     * Each call builds a new format because SimpleDateFormat is not thread-safe. UTC keeps the
     * stored text independent of the device's zone. Locale.US makes day and month names parse as
     * English.
     */
    private static SimpleDateFormat format(String pattern) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    static String now() {
        return format(STORED).format(new Date());
    }

    /**
     * Returns the date in the stored form; text in no known form is returned trimmed.
     */
    static String normalizeDate(String date) {
        // A null date throws here.
        final String text = date.trim();
        // The first form that parses wins. parse(String) accepts a matching prefix, so the
        // zone-less ISO form must stay last or it would read zoned text and drop the offset.
        for (String pattern : FEED_FORMATS) {
            try {
                return format(STORED).format(format(pattern).parse(text));
            } catch (ParseException e) {
                // try the next form
            }
        }
        return text;
    }

    /**
     * Reads a date in the stored form; null when it is in another form.
     */
    static Date parseDate(String date) {
        try {
            return format(STORED).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
