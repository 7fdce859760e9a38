/*
 * Stand-in for the PrimeCalendar library: makes today's date.
 */
package com.aminography.primecalendar.common

import com.aminography.primecalendar.PrimeCalendar
import java.util.Calendar

/**
 * Ignores type, unlike the library; always gives today's civil date.
 */
object CalendarFactory {
    @JvmStatic
    fun newInstance(type: CalendarType): PrimeCalendar {
        val today = Calendar.getInstance()
        return PrimeCalendar(today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH])
    }
}
