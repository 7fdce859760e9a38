/*
 * Stand-in for the PrimeCalendar library, which no registry here serves, written from the
 * gallery's calls alone: a civil (Gregorian) date.
 */
package com.aminography.primecalendar

import java.util.GregorianCalendar

/**
 * month is zero-based, as in java.util.Calendar.
 */
data class PrimeCalendar(val year: Int, val month: Int, val dayOfMonth: Int) : Comparable<PrimeCalendar> {
    val timeInMillis: Long
        get() = GregorianCalendar(year, month, dayOfMonth).timeInMillis

    override fun compareTo(other: PrimeCalendar) = timeInMillis.compareTo(other.timeInMillis)

    override fun toString() = "%d-%02d-%02d".format(year, month + 1, dayOfMonth)
}
