package com.ss.android.buzz.profile.edit

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Picks a birthday, starting at the "input" argument ("yyyy-MM-dd"), and hands the picked date to
 * the listener in the same form.
 */
class BirthdayPickDialog : DialogFragment() {
    private var onBirthdayPick: ((String) -> Unit)? = null

    fun setOnBirthdayPickListener(listener: (String) -> Unit) {
        onBirthdayPick = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = arguments?.getString("input").orEmpty().split('-').map { it.toIntOrNull() }
        val year = input.getOrNull(0) ?: 2000
        val month = input.getOrNull(1) ?: 1
        val day = input.getOrNull(2) ?: 1
        return DatePickerDialog(requireContext(), { _, pickedYear, pickedMonth, pickedDay ->
            onBirthdayPick?.invoke("%04d-%02d-%02d".format(pickedYear, pickedMonth + 1, pickedDay))
        }, year, month - 1, day)
    }
}
