/*
 * Formats millisecond timestamps either as fixed dd-MM-yyyy strings or as Today, Yesterday or a
 * locale date. It also turns a PrimeCalendar day into its start and end instants. The today and
 * yesterday checks load the millis into one shared Calendar and compare year, month and day
 * against a fresh current Calendar.
 */
package com.miritec.gallery.util

import com.aminography.primecalendar.PrimeCalendar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object DateUtils {
    private val calendar = Calendar.getInstance()

    private fun isToday(millis: Long): Boolean {
        calendar.timeInMillis = millis
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DATE]
        val now = Calendar.getInstance()
        return (year == now[Calendar.YEAR] && month == now[Calendar.MONTH] && day == now[Calendar.DATE])
    }

    private fun isYesterday(millis: Long): Boolean {
        calendar.timeInMillis = millis
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DATE]
        val now = Calendar.getInstance()
        // Stepping back a day also rolls the month and year, so on 1 March the check compares
        // against the last day of February.
        now.add(Calendar.DATE, -1)
        return year == now[Calendar.YEAR] && month == now[Calendar.MONTH] && day == now[Calendar.DATE]
    }

    fun getStringDate(mediaTime: Long): String {
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        return format.format(Date(mediaTime))
    }

    fun getFormattedDate(millis: Long): String {
        return if (isToday(millis)) {
            "Today"
        } else if (isYesterday(millis)) {
            "Yesterday"
        } else {
            calendar.timeInMillis = millis
            val date = calendar.time
            val sdf = SimpleDateFormat.getDateInstance()
            sdf.format(date)
        }
    }

    private fun getTimeInMillis(calendar: PrimeCalendar, hour: Int, minute: Int, second: Int): Long {
        // Builds the instant in the default time zone, with milliseconds left at zero.
        return GregorianCalendar(calendar.year, calendar.month, calendar.dayOfMonth, hour, minute, second).timeInMillis
    }

    fun startTimeInMillis(calendar: PrimeCalendar): Long {
        return getTimeInMillis(calendar, 0, 0, 0)
    }

    fun endTimeInMillis(calendar: PrimeCalendar) : Long {
        // The range ends at 23:59:59.000, so later milliseconds of that final second fall outside
        // it.
        return getTimeInMillis(calendar, 23, 59, 59)
    }
}
