package com.ss.android.uilib.edittext.at.listener

import android.text.Editable
import com.ss.android.uilib.edittext.at.MentionEditText
import com.ss.android.uilib.edittext.at.SpanRange

/** Follows the text of a MentionEditText; afterTextChanged also gets its spans as they stand. */
interface TextChangeListener {
    fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int)

    fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int)

    fun afterTextChanged(editText: MentionEditText, editable: Editable, list: ArrayList<SpanRange>?)
}
