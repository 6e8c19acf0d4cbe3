/*
 * Static helpers that convert, parse, format, compare and describe java.util.Date and Calendar
 * values, mostly for display. The main path is buildRelativeTimeTextFromDateTime. Its Date
 * overloads wrap the current time from getRightNow and the target in Calendars. The Calendar
 * overload then climbs from seconds to minutes, hours, calendar days, weeks, months and years,
 * calling the private rounded helpers, isSameDay and calendarDaysBetween only when the finer unit
 * has passed its cut-off. Every current-time check here reads getRightNow, so the relative texts,
 * isToday, the days-ago helpers and the show-window check all follow that one source. Day and
 * field comparisons read the default time zone.
 */
package com.garritro.core;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtilities {
    public static final long SECOND = 1;

    public static final long MILLISECONDS_PER_SECOND = 1000;
    public static final long SECONDS_PER_MINUTE = 60;
    public static final long MINUTES_PER_HOUR = 60;
    public static final long HOURS_PER_DAY = 24;
    public static final long DAYS_PER_WEEK = 7;
    public static final long DAYS_PER_MONTH = 30;
    public static final long MONTHS_PER_YEAR = 12;

    /**
     * These literals are the fixed phrases returned by the relative-time builder, and isFutureDate
     * matches TOMORROW and IN_PREFIX to recognise future texts, so changing them changes that
     * check too.
     */
    public static final String YESTERDAY = "yesterday";
    public static final String JUST_NOW = "just now";
    public static final String TOMORROW = "tomorrow";
    public static final String SECONDS_AGO_SUFFIX = "seconds ago";
    public static final String A_MINUTE_AGO_SUFFIX = "a minute ago";
    public static final String AGO_SUFFIX = " ago";
    public static final String IN_PREFIX = "in ";
    public static final long MILLISECONDS_PER_MINUTE = MILLISECONDS_PER_SECOND * SECONDS_PER_MINUTE;
    public static final long MILLISECONDS_PER_HOUR = MILLISECONDS_PER_MINUTE * MINUTES_PER_HOUR;
    public static final long MILLISECONDS_PER_DAY = MILLISECONDS_PER_HOUR * HOURS_PER_DAY;
    public static final long MILLISECONDS_PER_WEEK = MILLISECONDS_PER_DAY * DAYS_PER_WEEK;
    /**
     * A month is taken as exactly 30 days and a year as 12 such months, which is 360 days, so
     * MILLISECONDS_PER_MONTH is 2,592,000,000 and MILLISECONDS_PER_YEAR is 31,104,000,000;
     * roundedYearsBetween depends on these fixed lengths.
     */
    public static final long MILLISECONDS_PER_MONTH = MILLISECONDS_PER_DAY * DAYS_PER_MONTH;
    public static final long MILLISECONDS_PER_YEAR = MILLISECONDS_PER_MONTH * MONTHS_PER_YEAR;

    public static final Date convertLongToDate(long inLong)
    {
        return new Date(inLong);
    }

    /**
     * inDate must be non-null, since getTime is called on it directly.
     */
    public static final long convertDateToLong(Date inDate)
    {
        return inDate.getTime();
    }

    /**
     * Passes a null default, so null or empty text yields null, while unparseable text still
     * yields the current time.
     */
    public static final Date convertPubDateToDateTime(String inPubDate)
    {
        return convertPubDateToDateTime(inPubDate, null);
    }

    /**
     * Null or empty text returns inDefaultDate, but text that fails to parse returns the current
     * time instead of the default. Day and month names are read in English (Locale.US), as RSS
     * writes them, whatever the device's language. A new SimpleDateFormat per call avoids sharing
     * that non-thread-safe class.
     */
    public static final Date convertPubDateToDateTime(String inPubDate, Date inDefaultDate)
    {
        if (Utilities.isNullOrEmpty(inPubDate))
            return inDefaultDate;

        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);

        try
        {
            return format.parse(inPubDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return DateUtilities.getRightNow();
        }
    }

    /**
     * Uses the platform's default date and time styles and the default locale, so the same Date
     * prints differently from one device to another.
     */
    public static final String convertDateTimeToLongDisplayDate(Date inDate)
    {
        return DateFormat.getDateTimeInstance().format(inDate);
    }

    public static final String convertDateTimeToPubDate(Date inDate)
    {
        // Uses the same pattern and locale as the parser above, so a string produced here parses
        // back on any device.
        return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(inDate);
    }


    /**
     * Only the short time is shown when inDate falls on today's date by isToday, which uses
     * getRightNow and the default time zone; any other day, past or future, gets a medium date
     * plus a short time.
     */
    public static String getTimeIfTodayElseDateTime(Date inDate)
    {
        boolean isToday = isToday(inDate);

        if (isToday)
        {
            DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            return timeFormat.format(inDate);
        }
        else
        {
            DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
            return dateFormat.format(inDate);
        }
    }

    /**
     * Future phrasing is off here, so any target at least a second after now yields "in the
     * future".
     */
    public static final String buildRelativeTimeTextFromDateTime(Date inDateTime)
    {
        return buildRelativeTimeTextFromDateTime(inDateTime, false);
    }

    /**
     * The current time goes first, so a past inDateTime gives a positive difference and reads as a
     * "... ago" text.
     */
    public static final String buildRelativeTimeTextFromDateTime(Date inDateTime, boolean inAllowFutureDates)
    {
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(getRightNow());

        Calendar dateTimeCalendar = Calendar.getInstance();
        dateTimeCalendar.setTime(inDateTime);

        return buildRelativeTimeTextFromDateTime(nowCalendar, dateTimeCalendar, inAllowFutureDates);
    }

    /**
     * Equal instants return early. Otherwise the result compares year, month and day of month as
     * seen in the default time zone, so 23:59 and 00:01 of the next date are different days even
     * though only two minutes apart.
     */
    public static boolean isSameDay(Calendar inCalendar1, Calendar inCalendar2)
    {
        Calendar whichIsBefore = inCalendar1.before(inCalendar2) ? inCalendar1 : inCalendar2;
        Calendar whichIsAfter = inCalendar1.before(inCalendar2) ? inCalendar2 : inCalendar1;

        Date beforeDate = whichIsBefore.getTime();
        Date afterDate = whichIsAfter.getTime();
        long beforeDateInMilliseconds = beforeDate.getTime();
        long afterDateInMilliseconds = afterDate.getTime();

        if (beforeDateInMilliseconds == afterDateInMilliseconds)
            return true;

        return beforeDate.getYear() == afterDate.getYear() && beforeDate.getMonth() == afterDate.getMonth() && beforeDate.getDate() == afterDate.getDate();
    }

    /**
     * Starts from whole 24-hour periods between the instants, truncated toward zero and signed
     * like date1 minus date2, then adjusts by one day using the leftover and the clock times read
     * in the default time zone. Example: date1 at 01:00 two dates after date2 at 23:00 differs by
     * 26 hours, giving 1 whole day, and because 01:00 is earlier than 23:00 the count becomes 2.
     */
    public static long calendarDaysBetween(Calendar date1, Calendar date2)
    {
        long mDate1 = date1.getTimeInMillis();
        long mDate2 = date2.getTimeInMillis();
        long millisDiff = mDate1 - mDate2;
        // The remainder is kept as a float so the next checks can treat a leftover within 0.1% of
        // a full day, about 86 seconds, as one more whole day.
        float diff = millisDiff % (float) MILLISECONDS_PER_DAY;
        long diffAsInt = millisDiff / MILLISECONDS_PER_DAY;

        // adjust by a day when the times of day show that a midnight was crossed
        if (diff / MILLISECONDS_PER_DAY > .999f)
        {
            diffAsInt += 1;
        }
        else if (-diff / MILLISECONDS_PER_DAY > .999f)
        {
            diffAsInt -= 1;
        }
        else if (diffAsInt > 0) {
            // date1 is later by at least a day; if its time of day is earlier than date2's, the
            // leftover hours reach past another midnight, so one more day is counted.
            if (date1.getTime().getHours() < date2.getTime().getHours() ||
                    (date1.getTime().getHours() == date2.getTime().getHours() && date1.getTime().getMinutes() < date2.getTime().getMinutes()) ||
                    (date1.getTime().getHours() == date2.getTime().getHours() && date1.getTime().getMinutes() == date2.getTime().getMinutes() && date1.getTime().getSeconds() < date2.getTime().getSeconds())) {
                diffAsInt += 1;
            }
        }
        else if (diffAsInt < 0) {
            // Mirror of the case above for date1 earlier by at least a day: a later time of day on
            // date1 means one more midnight lies between them.
            if (date1.getTime().getHours() > date2.getTime().getHours() ||
                    (date1.getTime().getHours() == date2.getTime().getHours() && date1.getTime().getMinutes() > date2.getTime().getMinutes()) ||
                    (date1.getTime().getHours() == date2.getTime().getHours() && date1.getTime().getMinutes() == date2.getTime().getMinutes() && date1.getTime().getSeconds() > date2.getTime().getSeconds())) {
                diffAsInt -= 1;
            }
        }
        else {
            if (date1.getTime().getHours() < date2.getTime().getHours() ||
                    (date1.getTime().getHours() == date2.getTime().getHours() && date1.getTime().getMinutes() < date2.getTime().getMinutes()) ||
                    (date1.getTime().getHours() == date2.getTime().getHours() && date1.getTime().getMinutes() == date2.getTime().getMinutes() && date1.getTime().getSeconds() < date2.getTime().getSeconds())) {
                diffAsInt += 1;
            }
            else if (date1.getTime().getHours() > date2.getTime().getHours() ||
                    (date1.getTime().getHours() == date2.getTime().getHours() && date1.getTime().getMinutes() > date2.getTime().getMinutes()) ||
                    (date1.getTime().getHours() == date2.getTime().getHours() && date1.getTime().getMinutes() == date2.getTime().getMinutes() && date1.getTime().getSeconds() > date2.getTime().getSeconds())) {
                diffAsInt -= 1;
            }
        }

        return diffAsInt;
    }

    /**
     * Rounds the gap to whole minutes after zeroing the seconds of both instants, so the result
     * counts clock-minute marks rather than elapsed 60-second spans. Calendar.getTime hands back a
     * new Date, so the setSeconds calls leave the callers' calendars untouched. Example: 12:05:50
     * against 12:03:10 becomes 12:05:00 against 12:03:00, which is 2.
     */
    private static final long roundedMinutesBetween(Calendar inDateTime1, Calendar inDateTime2)
    {
        Date firstDate = inDateTime1.getTime();
        firstDate.setSeconds(0);

        Date secondDate = inDateTime2.getTime();
        secondDate.setSeconds(0);

        long differenceInMilliseconds = firstDate.getTime() - secondDate.getTime();
        double milliseconds = (double)differenceInMilliseconds;
        long minutes = Math.round(milliseconds / MILLISECONDS_PER_MINUTE);

        return minutes;
    }

    /**
     * Math.round rounds halves upward, so 90 minutes gives 2 and 89 minutes gives 1, while a gap
     * of -90 minutes gives -1.
     */
    private static final long roundedHoursBetween(Calendar inDateTime1, Calendar inDateTime2)
    {
        long milliseconds1 = inDateTime1.getTimeInMillis();
        long milliseconds2 = inDateTime2.getTimeInMillis();
        long differenceInMilliseconds = milliseconds1 - milliseconds2;
        double milliseconds = (double)differenceInMilliseconds;
        long hours = Math.round(milliseconds / MILLISECONDS_PER_HOUR);

        return hours;
    }

    private static final long roundedDaysBetween(Calendar inDateTime1, Calendar inDateTime2)
    {
        long milliseconds1 = inDateTime1.getTimeInMillis();
        long milliseconds2 = inDateTime2.getTimeInMillis();
        long differenceInMilliseconds = milliseconds1 - milliseconds2;
        double milliseconds = (double)differenceInMilliseconds;
        long days = Math.round(milliseconds / MILLISECONDS_PER_DAY);

        return days;
    }

    /**
     * Counts calendar months from the year and month fields in the default time zone, then rounds
     * by day of month: a day difference of 15 or more adds a month and one below -15 removes one.
     * Example: day 20 of one month against day 3 two months earlier is 2 months with a day
     * difference of 17, giving 3.
     */
    private static final long roundedMonthsBetween(Calendar inDateTime1, Calendar inDateTime2)
    {
        long yearDifference = inDateTime1.getTime().getYear() - inDateTime2.getTime().getYear();
        long monthDifference = inDateTime1.getTime().getMonth() - inDateTime2.getTime().getMonth();

        if (yearDifference != 0)
            monthDifference = monthDifference + yearDifference * MONTHS_PER_YEAR;

        long dateDifference = inDateTime1.getTime().getDate() - inDateTime2.getTime().getDate();

        if (dateDifference >= 15)
            monthDifference += 1;
        else if (dateDifference < -15)
            monthDifference -= 1;

        return monthDifference;
    }

    /**
     * Divides by the 360-day MILLISECONDS_PER_YEAR and rounds, so 700 days is 1.94 years and gives
     * 2.
     */
    private static long roundedYearsBetween(Calendar inDateTime1, Calendar inDateTime2)
    {
        long milliseconds1 = inDateTime1.getTimeInMillis();
        long milliseconds2 = inDateTime2.getTimeInMillis();
        long differenceInMilliseconds = milliseconds1 - milliseconds2;
        double milliseconds = (double)differenceInMilliseconds;
        long years = Math.round(milliseconds / MILLISECONDS_PER_YEAR);
        return years;
    }

    /**
     * Same as the three-argument form with future phrasing turned off.
     */
    public static final String buildRelativeTimeTextFromDateTime(Calendar inCalendar1, Calendar inCalendar2)
    {
        return buildRelativeTimeTextFromDateTime(inCalendar1, inCalendar2, false);
    }

    /**
     * Describes inCalendar2 relative to inCalendar1. Each level computes the next coarser unit
     * only once the finer one passes its cut-off: seconds below 55, minutes below 55, hours up to
     * 6 or any count within one date, calendar days below 7, then weeks, months below 11, and
     * years. Example: a reference of 10:00 and a moment at 20:00 two dates earlier differ by 38
     * hours on different dates; calendarDaysBetween gives 2, so the text is "2 days ago".
     */
    public static final String buildRelativeTimeTextFromDateTime(Calendar inCalendar1, Calendar inCalendar2, boolean inAllowFutureDates)
    {
        // in cases where inCalendar1 < inCalendar2 (i.e. the date being passed in is in the future) the differences
        // are negative numbers, so they get negated before being described as time in the future...
        long milliseconds1 = inCalendar1.getTimeInMillis();
        long milliseconds2 = inCalendar2.getTimeInMillis();
        long differenceInMilliseconds = milliseconds1 - milliseconds2;
        // Integer division truncates toward zero, so a target less than a second in the future
        // gives 0 and takes the past branch as "just now".
        long differenceInSeconds = differenceInMilliseconds / MILLISECONDS_PER_SECOND;
        String suffix;

        if (differenceInSeconds < 0)
        {
            // With future dates disallowed, every target at least one second ahead collapses into
            // this single phrase.
            if (!inAllowFutureDates)
                suffix = "in the future";
            else {
                // From here the future ladder mirrors the past one but has no "just now" band: 2
                // to 54 seconds ahead read "in N seconds".
                differenceInSeconds = -differenceInSeconds;


                // seconds
                if (differenceInSeconds == 1)
                    suffix = "in one second";
                else if (differenceInSeconds < 55) // round to the nearest minute
                    suffix = IN_PREFIX + differenceInSeconds + " seconds";
                else {
                    // minutes
                    long differenceInMinutes = -roundedMinutesBetween(inCalendar1, inCalendar2);

                    // The rounded helpers return negative counts for future targets, hence the
                    // negation; zeroed seconds can make the count 0, and that also reads "in a
                    // minute".
                    if (differenceInMinutes <= 1)
                        suffix = "in a minute";
                    else if (differenceInMinutes < 55) // round to the nearest hour
                        suffix = IN_PREFIX + differenceInMinutes + " minutes";
                    else {

                        // hours
                        long differenceInHours = -roundedHoursBetween(inCalendar1, inCalendar2);

                        // Hours are rounded from the raw gap, so 55 minutes ahead is 0.92 hours
                        // and reads "in an hour".
                        if (differenceInHours == 1)
                            suffix = "in an hour";
                        else if (differenceInHours <= 6)
                            suffix = IN_PREFIX + differenceInHours + " hours";
                        else {
                            // determine if calendars are on different days
                            boolean isSameDay = isSameDay(inCalendar1, inCalendar2);

                            // Beyond 6 hours the text stays in hours only while both instants
                            // share a calendar date; otherwise it switches to calendar days.
                            if (isSameDay)
                                suffix = IN_PREFIX + differenceInHours + " hours";
                            else {

                                // days
                                long differenceInDays = -calendarDaysBetween(inCalendar1, inCalendar2);

                                // calendarDaysBetween is signed like inCalendar1 minus
                                // inCalendar2, negative for a future target, so it is negated; a
                                // count of 1 reads as TOMORROW.
                                if (differenceInDays == 1)
                                    suffix = TOMORROW;
                                else if (differenceInDays < DAYS_PER_WEEK)
                                    suffix = IN_PREFIX + differenceInDays + " days";
                                else {
                                    // weeks
                                    long differenceInWeeks = -Math.round((double)differenceInMilliseconds / MILLISECONDS_PER_WEEK);

                                    // Weeks round the raw gap to the nearest 7 days. The months
                                    // path is taken when more than 4 weeks remain or when the two
                                    // days of month are within 2 of each other; otherwise the text
                                    // is "in N weeks". Example: 12 days ahead from the 5th to the
                                    // 17th rounds to 2 weeks, the days of month differ by 12, so
                                    // "in 2 weeks".
                                    if (differenceInWeeks == 1)
                                        suffix = "in a week";
                                    else if (differenceInWeeks > 4 || Math.abs(inCalendar1.getTime().getDate() - inCalendar2.getTime().getDate()) <= 2) // round to the nearest week, but be careful around month trimming
                                    {
                                        // months
                                        long differenceInMonths = -roundedMonthsBetween(inCalendar1, inCalendar2);

                                        // Counts of 2 to 10 read as months; any other count falls
                                        // through to years.
                                        if (differenceInMonths == 1)
                                            suffix = "in a month";
                                        else if (differenceInMonths > 1 && differenceInMonths < 11)
                                            suffix = IN_PREFIX + differenceInMonths + " months";
                                        else {
                                            // years
                                            long differenceInYears = -roundedYearsBetween(inCalendar1, inCalendar2);

                                            if (differenceInYears == 1)
                                                suffix = "in a year";
                                            else
                                                suffix = IN_PREFIX + differenceInYears + " years";
                                        }
                                    } else
                                        suffix = IN_PREFIX + differenceInWeeks + " weeks";
                                }
                            }
                        }
                    }
                }
            }
        }
        else if (differenceInSeconds < 5)
            suffix = JUST_NOW;
        else if (differenceInSeconds < 55)
            suffix = differenceInSeconds + " " + SECONDS_AGO_SUFFIX;
        else
        {
            // at least 55 seconds ago
            // minutes
            long differenceInMinutes = roundedMinutesBetween(inCalendar1, inCalendar2);

            // Zeroing seconds in roundedMinutesBetween can give 0 for a 55-second gap, for example
            // 12:00:55 against 12:00:00, so both 0 and 1 read "a minute ago".
            if (differenceInMinutes <= 1)
                suffix = A_MINUTE_AGO_SUFFIX;
            else if (differenceInMinutes < 55)
                suffix = differenceInMinutes + " minutes" + AGO_SUFFIX;
            else
            {
                // hours
                long differenceInHours = roundedHoursBetween(inCalendar1, inCalendar2);

                // A gap of 55 minutes or more rounds to at least 1 hour here, since 55/60 is 0.92.
                if (differenceInHours == 1)
                    suffix = "an hour" + AGO_SUFFIX;
                else if (differenceInHours <= 6)
                    suffix = differenceInHours + " hours" + AGO_SUFFIX;
                else
                {
                    // determine if calendars are on different days
                    boolean isSameDay = isSameDay(inCalendar1, inCalendar2);

                    // Past 6 hours the count stays in hours while both instants fall on one
                    // calendar date in the default time zone.
                    if (isSameDay)
                        suffix = differenceInHours + " hours" + AGO_SUFFIX;
                    else
                    {
                        // days
                        long differenceInDays = calendarDaysBetween(inCalendar1, inCalendar2);

                        // From here the count is in calendar days, so 20:00 on the previous date
                        // seen at 09:00 gives 1 and reads "yesterday", although only 13 hours have
                        // passed.
                        if (differenceInDays == 1)
                            suffix = YESTERDAY;
                        else if (differenceInDays < DAYS_PER_WEEK)
                            suffix = differenceInDays + " days" + AGO_SUFFIX;
                        else {
                            // weeks
                            long differenceInWeeks = Math.round((double) differenceInMilliseconds / MILLISECONDS_PER_WEEK);

                            // Weeks round the raw gap to the nearest 7 days. When the days of
                            // month are within 2 of each other, or the count exceeds 4, the text
                            // moves on to months instead. Example: 12 days back from the 17th to
                            // the 5th rounds to 2 weeks with a day-of-month gap of 12, so "2 weeks
                            // ago".
                            if (differenceInWeeks == 1)
                                suffix = "a week" + AGO_SUFFIX;
                            else if (differenceInWeeks <= 4 && (Math.abs(inCalendar1.getTime().getDate() - inCalendar2.getTime().getDate()) > 2)) // round to the nearest week, but be careful around month trimming
                                suffix = differenceInWeeks + " weeks" + AGO_SUFFIX;
                            else
                            {
                                // months
                                long differenceInMonths = roundedMonthsBetween(inCalendar1, inCalendar2);

                                // From 11 months on the text switches to years rounded on a
                                // 360-day year, so 11 months, about 335 days, rounds to 1 and
                                // reads "a year ago".
                                if (differenceInMonths == 1)
                                    suffix = "a month" + AGO_SUFFIX;
                                else if (differenceInMonths < 11)
                                    suffix = differenceInMonths + " months" + AGO_SUFFIX;
                                else
                                {
                                    // years
                                    long differenceInYears = roundedYearsBetween(inCalendar1, inCalendar2);

                                    if (differenceInYears == 1)
                                        suffix = "a year" + AGO_SUFFIX;
                                    else
                                        suffix = differenceInYears + " years" + AGO_SUFFIX;
                                }
                            }
                        }
                    }
                }
            }
        }

        return suffix;
    }

    /**
     * Builds a new list ordered newest first by inserting each item in turn, without changing the
     * input. Items with equal dates keep their input order, because an item is placed only ahead
     * of a strictly older one. Each item must return a non-null date, and the work grows with the
     * square of the item count.
     */
    public static final <T extends IHasDate> ArrayList<T> sortItems(Iterable<T> inItems)
    {
        ArrayList<T> sortedItems = new ArrayList<T>();

        for (T item : inItems)
        {
            addItemToSortedList(item, sortedItems);
        }

        return sortedItems;
    }

    /**
     * Scans from the newest end and inserts before the first older entry, or appends if none is
     * older. Example: dates 5, 3, 1 with a new 3 become 5, 3, new 3, 1.
     */
    private static final <T extends IHasDate> void addItemToSortedList(T inItem, List<T> inSortedItems)
    {
        // add sorted items in a first, add last fashion
        // (the list has to be sorted from current to oldest)
        for (int i = 0; i < inSortedItems.size(); i++)
        {
            Date itemDate = inItem.getDate();
            Date sortedItemDate = inSortedItems.get(i).getDate();

            if (itemDate.after(sortedItemDate))
            {
                inSortedItems.add(i, inItem);

                return;
            }
        }

        inSortedItems.add(inItem);
    }

    public static int toMilliseconds(int inSeconds)
    {
        return (int)(inSeconds * MILLISECONDS_PER_SECOND);
    }

    /**
     * Fixed 24-hour days via convertHoursToMilliseconds, so 2 days is 172,800,000.
     */
    public static long convertDaysToMilliseconds(long inDays)
    {
        return inDays * convertHoursToMilliseconds(HOURS_PER_DAY);
    }

    public static long convertHoursToMilliseconds(long inHours)
    {
        return (inHours * MINUTES_PER_HOUR * SECONDS_PER_MINUTE * MILLISECONDS_PER_SECOND);
    }

    public static long convertWeeksToMilliseconds(long inWeeks)
    {
        // Seven fixed days each, so 1 week is 604,800,000.
        return inWeeks * convertDaysToMilliseconds(DAYS_PER_WEEK);
    }

    /**
     * Accepts "yyyy-MM-dd", optionally followed by "HH:mm:ss", a zone ID, or both in that order,
     * separated by single spaces. The result is null for more than three parts, a date not split
     * into three by hyphens, a time not split into three by colons, or a zone in the second part
     * followed by a third part. Any exception, such as a non-numeric field or null input, also
     * gives null.
     */
    public static Date parseJsonDate(String inDate)
    {
        try
        {
            ArrayList<String> parts = new ArrayList<String>(Arrays.asList(inDate.split(" ")));
            if (parts.size() > 3)
                return null;

            String datePart = parts.get(0);
            ArrayList<String> dateParts = new ArrayList<String>(Arrays.asList(datePart.split("\\-")));
            if (dateParts.size() != 3)
                return null;

            int year = Integer.parseInt(dateParts.get(0));
            int month = Integer.parseInt(dateParts.get(1));
            int day = Integer.parseInt(dateParts.get(2));

            String timeZoneId = null;
            int hours = 0;
            int minutes = 0;
            int seconds = 0;

            if (parts.size() > 1)
            {
                String timePart = parts.get(1);

                if (timePart.contains(":"))
                {
                    ArrayList<String> timeParts = new ArrayList<String>(Arrays.asList(timePart.split("\\:")));
                    if (timeParts.size() != 3)
                        return null;

                    hours = Integer.parseInt(timeParts.get(0));
                    minutes = Integer.parseInt(timeParts.get(1));
                    seconds = Integer.parseInt(timeParts.get(2));
                }
                else
                    timeZoneId = timePart;
            }

            // A third part is always taken as the zone, and it is refused when the second part
            // already supplied one.
            if (parts.size() > 2)
            {
                if (!Utilities.isNullOrEmpty(timeZoneId))
                    return null;

                timeZoneId = parts.get(2);
            }

            // The fields are read as local time in the default zone. This constructor counts years
            // from 1900 and months from 0 and accepts out-of-range values, so month 13 rolls into
            // the next year.
            @SuppressWarnings("deprecation") Date parsedDate = new Date(year - 1900, month - 1, day, hours, minutes, seconds);

            if (!Utilities.isNullOrEmpty(timeZoneId))
            {
                // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
                TimeZone sourceTimeZone = TimeZone.getTimeZone(timeZoneId);
                TimeZone currentTimeZone = TimeZone.getTimeZone(TimeZone.getDefault().getID());

                // Shifts by the difference in raw offsets and ignores daylight saving. Example: a
                // source zone at +2 hours read on a device at +0 gives a difference of 2 hours, so
                // a source wall time of 10:00 becomes the instant shown as 08:00 on the device.
                long difference = sourceTimeZone.getRawOffset() - currentTimeZone.getRawOffset();

                long forcedTime = parsedDate.getTime() - difference;

                parsedDate.setTime(forcedTime);
            }

            return parsedDate;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * A null bound means no bound on that side. The item is hidden while the hide-until date is
     * after now, and shown while the expiration is now or later; both checks use getRightNow.
     */
    public static boolean isInShowDateWindow(Date inHidePostsUntilDate, Date inExpirationDate)
    {
        Date now = getRightNow();

        if (inHidePostsUntilDate != null)
        {
            if (inHidePostsUntilDate.after(now))
                return false;
        }

        if (inExpirationDate != null)
        {
            if (!inExpirationDate.before(now))
                return true;
            else
                return false;
        }

        return true;
    }

    /**
     * The RightNow singleton supplies the time, and every current-time check in this class reads
     * it through here.
     */
    public static Date getRightNow()
    {
		return RightNow.getInstance().getRightNow();
	}

	public static Calendar buildCalendar(Date inDate)
	{
		Calendar cal =  Calendar.getInstance();
		cal.setTime(inDate);

		return cal;
	}

	@SuppressWarnings("deprecation")
	public static boolean isToday(Date inDate)
	{
		// Matches on year, month and day of month in the default time zone, so any time of day on
		// today's date counts.
		Date today = getRightNow();

		return (today.getYear() == inDate.getYear() &&
										today.getMonth() == inDate.getMonth() &&
											today.getDate() == inDate.getDate());
	}

	public static Date getDaysAgo(int inDaysToBack)
	{
        return removeDays(getRightNow(), inDaysToBack);
	}

    public static Date getDaysFromNow(int inDaysFromNow)
    {
        Date date = getRightNow();

        return addDays(date, inDaysFromNow);
    }

	public static Date getMillisecondsAgo(long inMillisecondsAgo)
	{
		Calendar nowCalendar = Calendar.getInstance();
		Calendar agoCalendar = Calendar.getInstance();

		Date now = DateUtilities.getRightNow();

		nowCalendar.setTime(now);

		agoCalendar.setTime(now);
		// Subtracts straight from the epoch milliseconds, so a negative argument moves the result
		// into the future.
		agoCalendar.setTimeInMillis(agoCalendar.getTimeInMillis() - inMillisecondsAgo);

		return agoCalendar.getTime();
	}

    public static Date buildDateFromMilliseconds(long inMilliseconds)
    {
        Date newDate = DateUtilities.getRightNow();
        newDate.setTime(inMilliseconds);

        return newDate;
    }

    public static Date removeMinutes(Date inDate, int inMinutes)
    {
        Date date = new Date();
        date.setTime(inDate.getTime() - inMinutes * 60 * 1000);

        return date;
    }

    /**
     * Subtracts fixed 24-hour spans rather than calendar days, so across a daylight-saving change
     * the wall-clock hour of the result moves by one; a negative count adds days.
     */
    public static Date removeDays(Date inDate, int inDays)
    {
        Date date = new Date();
        date.setTime(inDate.getTime() - DateUtilities.convertDaysToMilliseconds(inDays));

        return date;
    }

    /**
     * Same fixed-span arithmetic as removeDays, in the other direction.
     */
    public static Date addDays(Date inDate, int inDays)
    {
        Date date = new Date();
        date.setTime(inDate.getTime() + DateUtilities.convertDaysToMilliseconds(inDays));

        return date;
    }

    public static boolean compare(Date inDate1, Date inDate2)
    {
        return compare(inDate1, inDate2, false);
    }

    /**
     * Two nulls count as equal and a single null as unequal. With inIgnoreMilliseconds,
     * 12:00:00.100 and 12:00:00.900 compare equal; without it they differ.
     */
    public static boolean compare(Date inDate1, Date inDate2, boolean inIgnoreMilliseconds)
    {
        if (inDate1 == null && inDate2 == null)
            return true;
        else if (inDate1 == null || inDate2 == null)
            return false;

        if (inIgnoreMilliseconds)
            return (stripMilliseconds(inDate1).getTime() == stripMilliseconds(inDate2).getTime());
        else
            return (inDate1.getTime() == inDate2.getTime());
    }

    /**
     * Null passes straight through. Only the millisecond field is cleared, through a Calendar, so
     * the result is the start of that second.
     */
    public static Date stripMilliseconds(Date inDate)
    {
        if (inDate == null)
            return null;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(inDate);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * True for TOMORROW, as judged by Utilities.compare, or for any text containing IN_PREFIX.
     * Every future phrase the builder makes apart from TOMORROW starts with that prefix, including
     * "in the future".
     */
    public static boolean isFutureDate(String inDateText)
    {
        return Utilities.compare(inDateText, TOMORROW) || inDateText.contains(IN_PREFIX);
    }
}
