package com.ss.android.widget.translation

import android.util.AttributeSet
import android.widget.TextView

/** Makes the translation of a text view, from the view's layout attributes. */
interface TranslatableFactory {
    fun create(textView: TextView, attrs: AttributeSet?): Translatable?
}
