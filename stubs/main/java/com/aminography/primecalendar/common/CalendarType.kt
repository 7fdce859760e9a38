/*
 * Stand-in for the PrimeCalendar library: the calendar systems, of which the gallery uses the civil
 * one.
 */
package com.aminography.primecalendar.common

enum class CalendarType {
    CIVIL
}
