package com.bytedance.i18n.resource.dialog.kirby.view.datechooser

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker

/**
 * A date picker in a Kirby dialog's content area.
 */
class KirbyDateChooser @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DatePicker(context, attrs)
