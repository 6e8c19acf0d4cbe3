/*
 * Plain JUnit tests for relative-time text, pub-date parsing, date sorting and show windows,
 * dotted-version comparison and display, and changelog HTML. at() builds local calendars from a
 * 1-based month with all smaller fields zeroed. text() places the other moment msAgo before a
 * given now. Where the code reads the clock itself, RightNow is fixed through a lambda, and the
 * clock is reset after each test.
 */
package com.garritro.core;

import org.junit.*;

import java.util.*;

import static com.garritro.core.DateUtilities.buildRelativeTimeTextFromDateTime;
import static org.junit.Assert.*;

/** Dates (DateUtilities, RightNow) and versions (DottedVersion, ChangelogBase). */
public class DatesAndVersionsTest {
    /**
     * Millisecond spans: a minute is 60,000, an hour 3,600,000 and a day 86,400,000.
     */
    private static final long MIN = 60_000, HOUR = 60 * MIN, DAY = 24 * HOUR;

    @After
    public void resetClock() {
        RightNow.setInstance(null);
    }

    private static Calendar at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds, which set() alone would leave from the current time, so
        // results do not vary between runs.
        calendar.clear();
        // Calendar months count from 0, so June passed as 6 is stored as 5.
        calendar.set(year, month - 1, day, hour, 0, 0);
        return calendar;
    }

    /** The text for a moment msAgo before now (negative: in the future). */
    private static String text(Calendar now, long msAgo, boolean allowFuture) {
        // Cloning keeps now's time zone, so day boundaries are judged the same way for both
        // moments.
        Calendar then = (Calendar) now.clone();
        then.setTimeInMillis(now.getTimeInMillis() - msAgo);
        return buildRelativeTimeTextFromDateTime(now, then, allowFuture);
    }

    private static void fixNow(long now) {
        RightNow.setInstance(() -> new Date(now));
    }

    @Test
    public void relativeTextAgainstRightNow() {
        long now = at(2021, 6, 15, 12).getTimeInMillis();
        fixNow(now);
        assertEquals("5 minutes ago", buildRelativeTimeTextFromDateTime(new Date(now - 5 * MIN)));
        assertEquals("in the future", buildRelativeTimeTextFromDateTime(new Date(now + DAY)));
        assertEquals("tomorrow", buildRelativeTimeTextFromDateTime(new Date(now + DAY), true));
        // Against the fixed clock, three days back is exactly now - 3 * 86,400,000 ms.
        assertEquals(now - 3 * DAY, DateUtilities.getDaysAgo(3).getTime());
        RightNow.setInstance(null);
        // Once cleared, RightNow no longer returns the 2021 instant.
        assertNotEquals(now, DateUtilities.getRightNow().getTime());
    }

    @Test
    public void pastTextBoundaries() {
        Calendar now = at(2021, 6, 15, 12);
        // 4,999 ms is under five seconds, so it reads "just now"; 5,000 ms already reads in
        // seconds.
        assertEquals("just now", text(now, 4999, false));
        assertEquals("5 seconds ago", text(now, 5000, false));
        // 55 seconds rounds up to a minute, and 55 minutes up to an hour.
        assertEquals("a minute ago", text(now, 55_000, false));
        assertEquals("54 minutes ago", text(now, 54 * MIN, false));
        assertEquals("an hour ago", text(now, 55 * MIN, false));
        // Past 6 hours the same calendar day still counts in hours; across midnight it is days.
        assertEquals("11 hours ago", text(now, 11 * HOUR, false));
        // 05:00 minus 7 hours is 22:00 the day before, so it reads as yesterday.
        assertEquals("yesterday", text(at(2021, 6, 15, 5), 7 * HOUR, false));
        assertEquals("3 days ago", text(now, 3 * DAY, false));
        assertEquals("a week ago", text(now, 8 * DAY, false));
        // 10.5 days reads as two weeks, while 8 days reads as one.
        assertEquals("2 weeks ago", text(now, 10 * DAY + 12 * HOUR, false));
        assertEquals("3 weeks ago", text(now, 21 * DAY, false));
        // Near a whole month (days of month within 2) reads as months.
        assertEquals("a month ago", buildRelativeTimeTextFromDateTime(at(2021, 3, 2, 12), at(2021, 2, 1, 12)));
        assertEquals("3 months ago", buildRelativeTimeTextFromDateTime(now, at(2021, 3, 15, 12)));
        // 11 months reach the 360-day years and read as a year.
        assertEquals("a year ago", buildRelativeTimeTextFromDateTime(now, at(2020, 7, 15, 12)));
        assertEquals("2 years ago", buildRelativeTimeTextFromDateTime(now, at(2019, 6, 15, 12)));

        // Calendar days count midnights crossed, not 24-hour spans. Two hours across midnight
        // gives 1, 01:00 on the 15th measured back to 23:00 on the 14th; swapping the dates gives
        // -1.
        assertEquals(1, DateUtilities.calendarDaysBetween(at(2021, 6, 15, 1), at(2021, 6, 14, 23)));
        assertEquals(2, DateUtilities.calendarDaysBetween(at(2021, 6, 16, 8), at(2021, 6, 14, 20)));
        assertEquals(-1, DateUtilities.calendarDaysBetween(at(2021, 6, 14, 23), at(2021, 6, 15, 1)));
    }

    @Test
    public void futureTextBoundaries() {
        Calendar now = at(2021, 6, 15, 12);
        // Without allowFuture, a moment ten days ahead is only "in the future".
        assertEquals("in the future", text(now, -10 * DAY, false));
        // Up to 999 ms ahead truncates to 0 seconds.
        assertEquals("just now", text(now, -999, false));
        assertEquals("in one second", text(now, -1000, true));
        assertEquals("in 3 hours", text(now, -3 * HOUR, true));
        // 20:00 plus 12 hours is 08:00 on the next day, which reads "tomorrow".
        assertEquals("tomorrow", text(at(2021, 6, 15, 20), -12 * HOUR, true));
        assertEquals("in 3 days", text(now, -3 * DAY, true));
        // 10.5 days ahead rounds to one week, the same span back to two.
        assertEquals("in a week", text(now, -(10 * DAY + 12 * HOUR), true));
    }

    @Test
    public void pubDatesSortAndShowWindow() {
        Date date = DateUtilities.convertPubDateToDateTime("Tue, 15 Jun 2021 12:00:00 +0000");
        // The parsed time is 12:00 UTC expressed in milliseconds since the epoch. Formatting it
        // back and parsing again gives the same Date.
        assertEquals(1623758400000L, date.getTime());
        assertEquals(date, DateUtilities.convertPubDateToDateTime(DateUtilities.convertDateTimeToPubDate(date)));
        Date fallback = new Date(5);
        // Empty text returns the default object itself, not a copy.
        assertSame(fallback, DateUtilities.convertPubDateToDateTime("", fallback));
        // Unparseable text gives now, not the default.
        fixNow(1000);
        assertEquals(1000, DateUtilities.convertPubDateToDateTime("not a date", fallback).getTime());

        IHasDate a = () -> new Date(2), b = () -> new Date(1), c = () -> new Date(3), d = () -> new Date(2);
        // Items are sorted newest first, and the two equal dates keep their input order, a before
        // d.
        assertEquals(Arrays.asList(c, a, d, b), DateUtilities.sortItems(Arrays.asList(a, b, c, d)));

        Date now = new Date(1000);
        // A null bound leaves that side open, and both bounds are inclusive, so start = end = now
        // is inside.
        assertTrue(DateUtilities.isInShowDateWindow(null, null));
        assertTrue(DateUtilities.isInShowDateWindow(now, now));
        assertFalse(DateUtilities.isInShowDateWindow(new Date(1001), null));
        assertFalse(DateUtilities.isInShowDateWindow(null, new Date(999)));
    }

    @Test
    public void versionsParseCompareAndDisplay() {
        DottedVersion version = new DottedVersion("1.2.3");
        assertTrue(version.isNewerThan("1.2.2"));
        // Parts compare as numbers, so 10 beats 9 and 1.10 is newer than 1.9.9.9.
        assertTrue(new DottedVersion("1.10").isNewerThan("1.9.9.9"));
        assertFalse(version.isNewerThan("1.2.3"));
        // A shorter version is not newer than the same version with an extra part.
        assertFalse(version.isNewerThan("1.2.3.1"));
        assertTrue(version.isNewerOrEqualToThan(new DottedVersion(1, 2, 3)));
        assertFalse(version.isNewerOrEqualToThan(new DottedVersion(1, 3)));
        // A fifth part does not stop isSame from matching the four-part version.
        assertTrue(new DottedVersion("1.2.3.4.5").isSame("1.2.3.4"));
        // An empty part between dots throws NumberFormatException.
        assertThrows(NumberFormatException.class, () -> new DottedVersion("1..2"));

        // Trailing zero parts are dropped, but a zero followed by a non-zero part is kept.
        assertEquals("1", new DottedVersion("1.0.0.0").toDisplayString());
        assertEquals("1.0.3", new DottedVersion("1.0.3").toDisplayString());
        assertEquals("1.0.0.4", new DottedVersion("1.0.0.4").toDisplayString());
        // Asking for three parts pads "1.2" to "1.2.0". Part counts of 0 and 5 are rejected.
        assertEquals("1.2.0", new DottedVersion("1.2").toDisplayString(3));
        assertThrows(UnsupportedOperationException.class, () -> version.toDisplayString(0));
        assertThrows(UnsupportedOperationException.class, () -> version.toDisplayString(5));
    }

    @Test
    public void changelogHtml() {
        ArrayList<String> changes = new ArrayList<>(Arrays.asList("x"));
        List<VersionChangelog> items = new ArrayList<>();
        items.add(new VersionChangelog(new DottedVersion(1, 1), changes));
        items.add(new VersionChangelog(new DottedVersion("1.0"), new ArrayList<>(Arrays.asList("y", "<b>z</b>"))));
        // The expected HTML below has no "later", so adding to the list after construction does
        // not reach the changelog.
        changes.add("later");
        ChangelogBase changelog = new ChangelogBase() {
            @Override
            protected Iterable<VersionChangelog> getChangelogItems() { return items; }
        };
        // Each version prints as "v" plus its display string, so 1.0 becomes v1. Each change
        // follows as "- text<br/>" with its HTML kept as-is, and a blank line separates versions.
        assertEquals("v1.1<br/>- x<br/><br/>v1<br/>- y<br/>- <b>z</b><br/>", changelog.getChangelog());
        items.clear();
        // With no items the changelog is the empty string.
        assertEquals("", changelog.getChangelog());
        // A subclass that does not override getChangelogItems throws NotImplementedException when
        // the changelog is built.
        assertThrows(NotImplementedException.class, () -> new ChangelogBase() { }.getChangelog());
    }
}
