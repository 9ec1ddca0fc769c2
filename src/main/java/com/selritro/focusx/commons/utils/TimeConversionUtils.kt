/*
 * Formats and computes times with Joda-Time for display and scheduling. Every DateTime here uses
 * the device's default time zone, and text output uses the default locale for month and day names;
 * day selections travel as Ints whose decimal digits are weekdays.
 */
package com.selritro.focusx.commons.utils

import com.selritro.focusx.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import splitties.init.appCtx

object TimeConversionUtils {

    /**
     * dd gives a zero-padded day and h an unpadded hour from 1 to 12 in the formatters below.
     */
    fun convertMillisToMonthDateYearFormat(millis: Long): String {
        return DateTime(millis).toString("MMM dd, yyyy")
    }

    fun convertMillisToHhMmAFormat(millis: Long): String {
        return DateTime(millis).toString("h:mm a")
    }

    fun convertMillisToDDFormat(millis: Long): String {
        return DateTime(millis).toString("dd")
    }

    fun convertMillisToMMMFormat(millis: Long): String {
        return DateTime(millis).toString("MMM")
    }

    fun convertMillisToyyyyFormat(millis: Long): String {
        return DateTime(millis).toString("yyyy")
    }

    fun convertMillisToddMMMyyyyFormat(millis: Long): String {
        return DateTime(millis).toString("dd MMM yyyy")
    }

    fun convertMillisToFullDateTime(millis: Long): String {
        return DateTime(millis).toString("dd MMM yyyy, h:mm a")
    }

    /**
     * Takes the picker's "day month year" string, e.g. "9 1 2024", and gives that day's start
     * millis in the device time zone.
     */
    fun convertDdMmYyyyInDayStartMillis(ddMmYyyyDate: String): Long {
        // d and M accept one or two digits; input not matching the pattern makes parseDateTime
        // throw IllegalArgumentException.
        return DateTimeFormat.forPattern("d M yyyy").parseDateTime(ddMmYyyyDate.trim())
            .withTimeAtStartOfDay().millis
    }

    fun convertHoursMinutesInTotalMinutes(hours: Int, minutes: Int): Int {
        // No range check: minutes over 59 simply add, e.g. 1 hour and 75 minutes gives 135.
        return hours * 60 + minutes
    }

    /**
     * Non-zero days, hours and minutes with the app's unit labels, e.g. "1 hr 30 min"; 0 gives "".
     */
    fun getDisplayDurationBreakDown(millis: Long): String {
        // Whole minutes only, so seconds are dropped; e.g. 5,460,000 ms is 91 minutes, giving 0
        // days, 1 hour and 31 minutes, and anything under a minute gives an empty string.
        val totalMinutes = millis / (60 * 1000)
        val days = totalMinutes / (60 * 24)
        val hours = (totalMinutes % (60 * 24)) / 60
        val minutes = totalMinutes % 60
        val parts = mutableListOf<String>()
        if (days != 0L) parts.add("$days ${appCtx.getString(R.string.days)}")
        if (hours != 0L) parts.add("$hours ${appCtx.getString(R.string.hours)}")
        if (minutes != 0L) parts.add("$minutes ${appCtx.getString(R.string.minutes)}")
        return parts.joinToString(" ")
    }

    fun getDisplayDurationBreakDownFromMinutes(minutes: Long): String {
        return getDisplayDurationBreakDown(minutes * 60 * 1000)
    }

    /**
     * Days are the decimal digits of selectedDays, 1 = Monday ... 7 = Sunday (as in the day chips),
     * e.g. 135 gives "Mon, Wed, Fri".
     */
    fun getDisplayDayNamesFromNumber(selectedDays: Int): String {
        // Digits outside 1..7, repeats and order are ignored, e.g. 5311 gives Mon, Wed, Fri in an
        // English locale; now() only serves to reach a date with that weekday.
        return selectedDays.toString().map { it - '0' }.filter { it in 1..7 }.distinct().sorted()
            .joinToString(", ") { DateTime.now().withDayOfWeek(it).dayOfWeek().asShortText }
    }

    /**
     * The next time, from now on, that falls on one of the selected days (digits as above) at
     * selectedTimeInMinute minutes after midnight. Today counts while that time is still ahead.
     */
    fun getNextWeekDayDateMillis(selectedTimeInMinute: Int, selectedDays: Int): Long {
        val now = DateTime.now()
        val days = selectedDays.toString()
        // Checking eight days, today through the same weekday next week, covers a single selected
        // day whose time today has already passed.
        for (i in 0..7) {
            val dateTime = now.withTimeAtStartOfDay().plusDays(i).plusMinutes(selectedTimeInMinute)
            // Joda numbers weekdays 1 for Monday through 7 for Sunday, matching the digits, so the
            // weekday's digit is searched for in the string.
            if (dateTime.isAfter(now) && days.contains(dateTime.dayOfWeek.toString())) {
                return dateTime.millis
            }
        }
        // 0 means no digit from 1 to 7 was found, e.g. selectedDays 0 or 89.
        return 0L
    }

    /**
     * Hours, minutes and seconds left out when zero, e.g. 70 minutes gives "1h 10m".
     */
    fun displayNonZeroHMS(millis: Long): String {
        // Hours are not folded into days, e.g. 90,000 s gives 25h; sub-second remainders are
        // dropped.
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        val parts = mutableListOf<String>()
        if (hours != 0L) parts.add("${hours}h")
        if (minutes != 0L) parts.add("${minutes}m")
        if (seconds != 0L) parts.add("${seconds}s")
        return parts.joinToString(" ")
    }
}
