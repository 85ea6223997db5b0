package app.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Shows a reward's time ("yyyy-MM-dd HH:mm:ss") as a time span from now, such as "5 minutes ago". */
public class TimeFormatter {
    private final SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /** The time, or null when the text is not one. */
    public Date parse(String time) {
        if (time == null) return null;
        try {
            return parser.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The span from now to the date, or the text as it came when there is no date. */
    public String format(Date date, String fallback) {
        if (date == null) return fallback;
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
