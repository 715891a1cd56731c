/*
 * Shows an OK/Cancel dialog with two NumberPickers, one for the month and one for a year offset,
 * and lets the caller read the chosen values after a button is pressed. The same two pickers are
 * reused by every show call.
 */
package app.util

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar

/**
 * The card expiry month/year picker of the payment screen: a month (1-12) and a year offset from the
 * current two-digit year (0-20), read back after the dialog's buttons with selectedMonth() and yearOffset().
 */
class SavedCardsListener(private val activity: Activity) {

    private val monthPicker = NumberPicker(activity).apply { minValue = 1; maxValue = 12 }
    private val yearPicker = NumberPicker(activity).apply {
        // The formatter shows each offset as a year. With a current two-digit year of 30, offset 5
        // displays "35".
        val year = Calendar.getInstance().get(Calendar.YEAR) % 100
        minValue = 0; maxValue = 20
        setFormatter { String.format("%02d", year + it) }
    }
    private var dialog: AlertDialog? = null

    fun selectedMonth(): Int = monthPicker.value

    fun yearOffset(): Int = yearPicker.value

    fun show(
        month: Int,
        year: Int,
        isEmpty: Boolean,
        onSet: DialogInterface.OnClickListener,
        onCancel: DialogInterface.OnClickListener?
    ) {
        monthPicker.value = month.coerceIn(1, 12)
        // Turns the given two-digit year into an offset and clamps it to 0-20. With a current year
        // of 30, year 28 gives -2 and so 0.
        yearPicker.value = (year - Calendar.getInstance().get(Calendar.YEAR) % 100).coerceIn(0, 20)
        (monthPicker.parent as? LinearLayout)?.removeAllViews()
        // The pickers are reused across show calls and a view can have only one parent, so any
        // earlier row is emptied before the pickers are added here.
        val row = LinearLayout(activity).apply { addView(monthPicker); addView(yearPicker) }
        // The dialog can be dismissed by back or an outside touch unless isEmpty is true and an
        // onCancel listener is given.
        dialog = AlertDialog.Builder(activity)
            .setView(row)
            .setPositiveButton(android.R.string.ok, onSet)
            .setNegativeButton(android.R.string.cancel, onCancel)
            .setCancelable(!isEmpty || onCancel == null)
            .show()
    }

    fun show() {
        val now = Calendar.getInstance()
        // Calendar.MONTH counts from 0, hence the +1. The current year gives offset 0. isEmpty is
        // true but no cancel listener is passed, so the dialog stays cancelable, and OK only
        // closes it.
        show(now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) % 100, true, { _, _ -> }, null)
    }
}
