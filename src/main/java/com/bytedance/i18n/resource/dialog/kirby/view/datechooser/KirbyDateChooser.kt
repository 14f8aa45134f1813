package com.bytedance.i18n.resource.dialog.kirby.view.datechooser

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker

/**
 * A date picker in a Kirby dialog's content area. The date shown is kept, as "yyyy-MM-dd", in its extras under
 * "ChooseBirthday", which the dialog's buttons read.
 */
class KirbyDateChooser @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DatePicker(context, attrs) {
    val extras = HashMap<String, Any?>()
    private var onChanged: (String) -> Unit = {}

    init {
        keep(year, month, dayOfMonth)
    }

    /** Starts at [date] ("yyyy-MM-dd"); a date that does not read so leaves today. */
    fun setOriginDateStr(date: String?) {
        val parts = date?.trim()?.split("-")?.mapNotNull { it.toIntOrNull() }
        if (parts?.size == 3) updateDate(parts[0], parts[1] - 1, parts[2])
        keep(year, month, dayOfMonth)
    }

    fun setOnDateChangedListener(listener: (String) -> Unit) {
        onChanged = listener
        setOnDateChangedListener { _, y, m, d -> keep(y, m, d) }
    }

    private fun keep(year: Int, month: Int, day: Int) {
        val date = "%04d-%02d-%02d".format(year, month + 1, day)
        extras["ChooseBirthday"] = date
        onChanged(date)
    }
}
