/*
 * Stand-in for the PrimeDatePicker library: receives the first and last day picked in range mode.
 */
package com.aminography.primedatepicker.picker.callback

import com.aminography.primecalendar.PrimeCalendar

fun interface RangeDaysPickCallback {
    fun onRangeDaysPicked(startDay: PrimeCalendar, endDay: PrimeCalendar)
}
