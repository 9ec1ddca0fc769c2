/*
 * Checks how durations and weekday digits are formatted and how the next matching weekday time is
 * found. Joda's clock is fixed for the date cases, and tearDown puts back the system clock so
 * later tests see real time.
 */
package com.selritro.focusx.commons

import com.selritro.focusx.commons.utils.TimeConversionUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeConversionUtilsTest {

    @After
    fun tearDown() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun durationsAreBrokenIntoNonZeroDaysHoursMinutes() {
        // 2 * 24 * 60 + 5 = 2885 minutes, which is 2 days, 0 hours and 5 minutes. The zero hours
        // part is left out.
        assertEquals("2 Days 5 min", TimeConversionUtils.getDisplayDurationBreakDownFromMinutes(2 * 24 * 60 + 5L))
        // Zero minutes gives an empty string, not "0 min".
        assertEquals("", TimeConversionUtils.getDisplayDurationBreakDownFromMinutes(0))
    }

    @Test
    fun weekDayDigitsGiveNamesAndTheNextMatchingDate() {
        // Digits as in the day chips: 1 = Monday ... 7 = Sunday.
        assertEquals("Mon, Wed, Fri", TimeConversionUtils.getDisplayDayNamesFromNumber(135))
        assertEquals("Sun", TimeConversionUtils.getDisplayDayNamesFromNumber(7))

        // Wednesday 10 January 2024, noon.
        DateTimeUtils.setCurrentMillisFixed(DateTime(2024, 1, 10, 12, 0).millis)
        // The first argument is minutes after midnight. 780 is 13:00, still ahead of the fixed
        // noon, so the same Wednesday is returned.
        assertEquals(DateTime(2024, 1, 10, 13, 0).millis, TimeConversionUtils.getNextWeekDayDateMillis(13 * 60, 3))
        // 11:00 has already passed on this Wednesday, so the result is the Wednesday seven days
        // later.
        assertEquals(DateTime(2024, 1, 17, 11, 0).millis, TimeConversionUtils.getNextWeekDayDateMillis(11 * 60, 3))
        // Digits 5 and 1 mean Friday and Monday. Friday comes first, two days later.
        assertEquals(DateTime(2024, 1, 12, 9, 0).millis, TimeConversionUtils.getNextWeekDayDateMillis(9 * 60, 51))
        // 7 is Sunday, four days after the fixed Wednesday.
        assertEquals(DateTime(2024, 1, 14, 9, 0).millis, TimeConversionUtils.getNextWeekDayDateMillis(9 * 60, 7))
    }
}
