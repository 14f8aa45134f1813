package com.ss.android.widget.translation

/** A text view whose shown text can be read and replaced, and that may be translated. */
interface ContentTextView {
    fun getContentText(): CharSequence?

    fun setContentText(text: CharSequence?)

    /** Null when the view offers no translation. */
    fun getTranslatable(): Translatable?
}
