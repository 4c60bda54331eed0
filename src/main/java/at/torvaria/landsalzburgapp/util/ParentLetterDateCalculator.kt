/*
 * Works out when a Familienpass parent letter is due. The child's birthday string is parsed,
 * shifted by the letter's years, months and days, and then given the letter's time of day. Special
 * letters and unparseable birthdays yield null. Dates that are already past are logged but still
 * returned.
 */
package at.torvaria.landsalzburgapp.util

import android.util.Log
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassParentLetter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ParentLetterDateCalculator private constructor() {
    companion object {
        /**
         * Created on first access; the private constructor makes this the only instance.
         */
        val instance: ParentLetterDateCalculator by lazy {
            ParentLetterDateCalculator()
        }
        
        private const val TAG = "ParentLetterDateCalc"

        private object DateOffsetDirection {
            const val BEFORE = "before"
            const val AFTER = "after"
        }
        
        // Date format supporters
        private val yyyyMMdd = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
        private val ddMMyyy = SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).apply { isLenient = false }
        private val ddMMyyyyWithDots = SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).apply { isLenient = false }
    }

    fun calculateNotificationDate(
        childBirthday: String,
        parentLetter: FamilypassParentLetter
    ): Date? {
        if (parentLetter.specialletter) {
            return null // Special letters have no calculation
        }

        val birthdayDate = parseDate(childBirthday)
        if (birthdayDate == null) {
            Log.e(TAG, "Invalid birthday format: $childBirthday")
            return null
        }

        val calendar = Calendar.getInstance().apply {
            time = birthdayDate
        }

        // The steps run in this order, and Calendar clamps the day. For example, birthday
        // 29.02.2020 with birthdayYears 1, birthdayMonths 2, days 3 and "before" gives 28.02.2021,
        // then 28.04.2021, then 25.04.2021.
        parentLetter.birthdayYears?.let { calendar.add(Calendar.YEAR, it) }
        parentLetter.birthdayMonths?.let { calendar.add(Calendar.MONTH, it) }
        parentLetter.days?.let {
            // Only "before", in any case, subtracts the days; "after" or any other value adds
            // them.
            val daysToAdd = if (parentLetter.beforeAfter.lowercase(Locale.getDefault()) == DateOffsetDirection.BEFORE) -it else it
            calendar.add(Calendar.DAY_OF_MONTH, daysToAdd)
        }
        
        var resultDate = calendar.time
        resultDate = resultDate.applyTime(parentLetter.time)

        if (resultDate.before(Date())) {
            Log.d(TAG, "Calculated date is in the past: $resultDate")
        }
        return resultDate
    }
    
    private fun parseDate(dateString: String): Date? {
        val formats = listOf(yyyyMMdd, ddMMyyy, ddMMyyyyWithDots)
        
        // The first format that parses wins, and a failure moves on to the next one. Text left
        // after a valid date is ignored, because parse does not need to consume the whole string.
        for (format in formats) {
            try {
                return format.parse(dateString)
            } catch (_: Exception) {
                continue
            }
        }
        return null
    }

    private fun Date.applyTime(timeString: String): Date {
        // An empty time keeps the midnight that came from parsing the birthday.
        if (timeString.isEmpty()) return this

        // Non-numeric parts are dropped before indexing, so "09:30:15" gives hour 9 and minute 30,
        // and the seconds are later reset to zero.
        val parts = timeString.split(":").mapNotNull { it.toIntOrNull() }
        if (parts.size < 2) {
            Log.e(TAG, "Invalid time format: $timeString")
            return this
        }

        val hour = parts[0]
        val minute = parts[1]

        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60) {
            Log.e(TAG, "Invalid time values: $timeString")
            return this
        }

        return Calendar.getInstance().apply {
            time = this@applyTime
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }
}
