/*
 * Stand-in for the PrimeDatePicker library, which no registry here serves, written from the
 * gallery's calls alone: a dialog over the platform's DatePicker. In days mode each day picked joins
 * the picked days; in range mode the first day picked is the start and the next the end. OK hands
 * the picked days to the callback; with none picked it sends nothing.
 */
package com.aminography.primedatepicker.picker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.aminography.primecalendar.PrimeCalendar
import com.aminography.primedatepicker.picker.callback.MultipleDaysPickCallback
import com.aminography.primedatepicker.picker.callback.RangeDaysPickCallback
import com.aminography.primedatepicker.picker.theme.DarkThemeFactory

/**
 * Builds an AlertDialog over the platform's DatePicker with a text line of the picked days, unlike
 * the library, which draws its own month calendar view. Each date change in the picker runs pick,
 * and OK runs sendPickedDays for the callback that the Builder set.
 */
class PrimeDatePicker : DialogFragment() {
    private lateinit var builder: Builder
    private val pickedDays = ArrayList<PrimeCalendar>()

    class Builder(internal val initialDate: PrimeCalendar) {
        internal var multipleDaysPickCallback: MultipleDaysPickCallback? = null
        internal var rangeDaysPickCallback: RangeDaysPickCallback? = null
        internal var theme = 0
        internal var maxPossibleDate: PrimeCalendar? = null

        fun pickMultipleDays(callback: MultipleDaysPickCallback) = apply { multipleDaysPickCallback = callback }

        fun pickRangeDays(callback: RangeDaysPickCallback) = apply { rangeDaysPickCallback = callback }

        fun applyTheme(themeFactory: DarkThemeFactory) = apply { theme = themeFactory.theme }

        fun maxPossibleDate(date: PrimeCalendar) = apply { maxPossibleDate = date }

        fun build() = PrimeDatePicker().also { it.builder = this }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = ContextThemeWrapper(requireContext(), builder.theme)
        val datePicker = DatePicker(context)
        val pickedText = TextView(context)
        builder.maxPossibleDate?.let { datePicker.maxDate = it.timeInMillis }
        val initialDate = builder.initialDate
        datePicker.init(initialDate.year, initialDate.month, initialDate.dayOfMonth) { _, year, month, day ->
            pick(PrimeCalendar(year, month, day))
            pickedText.text = pickedDays.joinToString(if (builder.rangeDaysPickCallback != null) " to " else ", ")
        }
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(datePicker)
        layout.addView(pickedText)
        return AlertDialog.Builder(context)
            .setView(layout)
            .setPositiveButton(android.R.string.ok) { _, _ -> sendPickedDays() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun pick(day: PrimeCalendar) {
        if (builder.rangeDaysPickCallback != null) {
            if (pickedDays.size != 1) pickedDays.clear()
            pickedDays.add(day)
            pickedDays.sort()
        } else if (day !in pickedDays) {
            pickedDays.add(day)
        }
    }

    private fun sendPickedDays() {
        if (pickedDays.isEmpty()) return
        builder.rangeDaysPickCallback?.onRangeDaysPicked(pickedDays.first(), pickedDays.last())
        builder.multipleDaysPickCallback?.onMultipleDaysPicked(ArrayList(pickedDays))
    }

    companion object {
        fun dialogWith(initialDate: PrimeCalendar) = Builder(initialDate)
    }
}
