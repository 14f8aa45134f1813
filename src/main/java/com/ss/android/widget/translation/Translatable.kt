package com.ss.android.widget.translation

/** Translation of the text that a view shows, told of each change of that text. */
interface Translatable {
    fun isTranslationEnabled(): Boolean

    fun isTranslationVisible(): Boolean

    fun setTranslationEnabled(enabled: Boolean)

    fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int)
}
