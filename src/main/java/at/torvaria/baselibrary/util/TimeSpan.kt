/*
 * Maps a fixed set of durations to their length in milliseconds or seconds. Both methods build
 * each unit from the one before it and choose the value with an exhaustive when, so adding a
 * constant requires a branch in both methods.
 */
package at.torvaria.baselibrary.util

enum class TimeSpan {
    ONE_SEC,
    ONE_MIN,
    ONE_HOURE,
    ONE_DAY,
    TWO_DAYS,
    THREE_DAYS,
    ONE_WEEK,
    TWO_WEEKS,
    ONE_MONTH,
    ONE_YEAR,
    FOREVER;

    fun getInMs(): Long {
        val oneSecWidthMs = 1 * 1000L
        val oneMinWidthMs = oneSecWidthMs * 60
        val oneHourWidthMs = oneMinWidthMs * 60
        val oneDayWidthMs = oneHourWidthMs * 24
        val twoDaysWidthMs = oneDayWidthMs * 2
        val threeDaysWidthMs = oneDayWidthMs * 3
        val oneWeekWidthMs = oneDayWidthMs * 7
        val twoWeeksWidthMs = oneWeekWidthMs * 2
        // Average Gregorian month (365.2425 / 12 days)
        val oneMonthWidthMs = 2629746000L
        // Twelve average months give 31556952000 ms, exactly 365.2425 days, so ONE_YEAR is not a
        // whole multiple of ONE_DAY.
        val oneYearWidthMs = 12 * oneMonthWidthMs

        return when (this) {
            ONE_SEC -> oneSecWidthMs
            ONE_MIN -> oneMinWidthMs
            ONE_HOURE -> oneHourWidthMs
            ONE_DAY -> oneDayWidthMs
            TWO_DAYS -> twoDaysWidthMs
            THREE_DAYS -> threeDaysWidthMs
            ONE_WEEK -> oneWeekWidthMs
            TWO_WEEKS -> twoWeeksWidthMs
            ONE_MONTH -> oneMonthWidthMs
            ONE_YEAR -> oneYearWidthMs
            // FOREVER is Long.MAX_VALUE in both units rather than a scaled value, so adding it to
            // any positive timestamp overflows to a negative number.
            FOREVER -> Long.MAX_VALUE
        }

    }

    /**
     * Same table in seconds; the local names end in Ms but hold seconds, so ONE_WEEK gives 604800
     * here and 604800000 from getInMs.
     */
    fun getInS(): Long {
        val oneSecWidthMs = 1L
        val oneMinWidthMs = oneSecWidthMs * 60
        val oneHourWidthMs = oneMinWidthMs * 60
        val oneDayWidthMs = oneHourWidthMs * 24
        val twoDaysWidthMs = oneDayWidthMs * 2
        val threeDaysWidthMs = oneDayWidthMs * 3
        val oneWeekWidthMs = oneDayWidthMs * 7
        val twoWeeksWidthMs = oneWeekWidthMs * 2
        // Average Gregorian month (365.2425 / 12 days)
        val oneMonthWidthMs = 2629746L
        val oneYearWidthMs = 12 * oneMonthWidthMs

        return when (this) {
            ONE_SEC -> oneSecWidthMs
            ONE_MIN -> oneMinWidthMs
            ONE_HOURE -> oneHourWidthMs
            ONE_DAY -> oneDayWidthMs
            TWO_DAYS -> twoDaysWidthMs
            THREE_DAYS -> threeDaysWidthMs
            ONE_WEEK -> oneWeekWidthMs
            TWO_WEEKS -> twoWeeksWidthMs
            ONE_MONTH -> oneMonthWidthMs
            ONE_YEAR -> oneYearWidthMs
            FOREVER -> Long.MAX_VALUE
        }

    }
}
