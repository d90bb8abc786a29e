package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化：日期 yyyy-MM-dd，月份 yyyy-MM，时间 yyyy-MM-dd HH:mm:ss
 */
public class DateUtils {

    private static String format(String pattern, Date date) {
        // A new formatter per call keeps this usable from any thread, as SimpleDateFormat is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String formatYearMonth(Date date) {
        return format("yyyy-MM", date);
    }

    /**
     * Seconds as "mm:ss", e.g. 75 gives "01:15".
     */
    public static String formatDuration(int seconds) {
        // Minutes are not capped at 59, e.g. 3725 gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A Unix time in seconds as "yyyyMMddHHmmss", for file names.
     */
    public static String formatTimeOfDay(String seconds) {
        // Text that is not a number throws NumberFormatException; the result uses the device time
        // zone.
        return format("yyyyMMddHHmmss", new Date(Long.parseLong(seconds) * 1000));
    }

    public static String getToday() {
        return formatDate(new Date());
    }

    public static String getCurrentDayString() {
        return getToday();
    }

    public static String getCurrentYearMonth() {
        return formatYearMonth(new Date());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return formatDate(calendar.getTime());
    }

    public static String getLastDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum follows the current month and leap years, e.g. 30 in April.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return formatDate(calendar.getTime());
    }

    /**
     * Days in the month of a "yyyy-MM..." text, e.g. "2024-02" gives 29.
     */
    public static int getMaxDayOfMonth(String yearMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time, so only year, month and day 1 count.
        calendar.clear();
        // Characters 0-3 are the year and 5-6 the month; Calendar months start at 0.
        calendar.set(Integer.parseInt(yearMonth.substring(0, 4)), Integer.parseInt(yearMonth.substring(5, 7)) - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Seconds from end to start of two "yyyy-MM-dd HH:mm:ss" times: positive when start is later.
     */
    public static long secondsBetween(String start, String end) {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // E.g. start 10:00:30 and end 10:00:00 give 30; text that cannot be parsed gives 0,
            // the same as equal times.
            return (parser.parse(start).getTime() - parser.parse(end).getTime()) / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
