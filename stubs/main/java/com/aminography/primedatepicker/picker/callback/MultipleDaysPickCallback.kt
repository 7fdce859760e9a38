/*
 * Stand-in for the PrimeDatePicker library: receives the days picked in days mode.
 */
package com.aminography.primedatepicker.picker.callback

import com.aminography.primecalendar.PrimeCalendar

fun interface MultipleDaysPickCallback {
    fun onMultipleDaysPicked(multipleDays: List<PrimeCalendar>)
}
