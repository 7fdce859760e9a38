/*
 * Stand-in for the PrimeDatePicker library: the picker's dark theme.
 */
package com.aminography.primedatepicker.picker.theme

class DarkThemeFactory {
    val theme = android.R.style.Theme_Material_Dialog_Alert
}
