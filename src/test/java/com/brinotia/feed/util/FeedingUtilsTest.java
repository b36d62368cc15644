/*
 * Checks FeedingUtils' age texts for a birthday about a year ago, for today, and for null.
 */
package com.brinotia.feed.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class FeedingUtilsTest {

    @Test
    public void ageTextCountsYearsMonthsAndDays() {
        Calendar birthday = Calendar.getInstance();
        int day = birthday.get(Calendar.DAY_OF_MONTH);
        // With today on day d of the month, a birthday on the 1st of this month last year is 1
        // year, 0 months and d−1 days; on the 15th that is 14 days.
        birthday.add(Calendar.YEAR, -1);
        birthday.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals("1岁0个月" + (day - 1) + "天", FeedingUtils.getDateString(birthday.getTime()));
        assertEquals("0天", FeedingUtils.getAgeText(Calendar.getInstance().getTime()));
        assertEquals("", FeedingUtils.getDateString(null));
    }
}
