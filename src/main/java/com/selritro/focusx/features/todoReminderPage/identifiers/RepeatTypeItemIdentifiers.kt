/*
 * Repeat units. The repository's repeatTypeItemList offers DAY through YEAR but not MINUTE or
 * HOUR.
 */
package com.selritro.focusx.features.todoReminderPage.identifiers

enum class RepeatTypeItemIdentifiers {
    MINUTE, HOUR, DAY, WEEK, WEEK_DAYS, MONTH, YEAR
}
