/*
 * Provides null-tolerant date formatting and an age text built from a birth date and today.
 * `getAgeText` subtracts the two dates field by field, borrowing days from the previous month and
 * months from the year.
 */
package com.brinotia.feed.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FeedingUtils {

    public static String dateToString(SimpleDateFormat format, Date date) {
        if (format != null && date != null) {
            return format.format(date);
        }
        // Returns an empty string when either the format or the date is null.
        return "";
    }

    /**
     * Returns an empty string for a null date or for any exception thrown by `getAgeText`.
     */
    public static String getDateString(Date bdate) {
        String babyAge = "";
        try {
            if (null != bdate) {
                babyAge = FeedingUtils.getAgeText(bdate);
            }
        } catch (Exception e) {

        }
        return babyAge;
    }

    public static String getAgeText(Date birthDay) {
        if (birthDay == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(birthDay);
        int year1 = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH);
        int day1 = c.get(Calendar.DAY_OF_MONTH);

        c.setTime(new Date());
        int year2 = c.get(Calendar.YEAR);
        int month2 = c.get(Calendar.MONTH);
        int day2 = c.get(Calendar.DAY_OF_MONTH);

        // borrow the length of the previous month when the day has not been reached yet
        if (day2 < day1) {
            // `c` now holds today, so moving to day 1 and back one day gives the length of the
            // previous month.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.DAY_OF_MONTH, -1);
            day2 += c.get(Calendar.DAY_OF_MONTH);
            month2--;
        }
        // Borrows a year when the month is not yet reached. For example, a birth date of June 20
        // in year Y and today April 10 in year Y+1 give days 41-20=21, months 14-5=9 and years 0.
        if (month2 < month1) {
            month2 += 12;
            year2--;
        }

        int years = year2 - year1;
        int months = month2 - month1;
        int days = day2 - day1;
        String strAge = "";
        // Years appear only when positive, and months appear whenever there is a year or a month,
        // so the results look like "1岁0个月3天" or "9个月21天". Days are always included.
        if (years > 0) {
            strAge += years + "岁";
        }
        if (months > 0 || years > 0) {
            strAge += months + "个月";
        }
        strAge += days + "天";
        return strAge;
    }
}
