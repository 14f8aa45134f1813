package com.ss.android.uilib.edittext.at

import android.content.Context
import android.util.AttributeSet
import com.ss.android.uilib.edittext.EditTextWithMaxLines

/**
 * The text box in which comments and messages are written. The members that insert and track
 * mentions, links and pastes come with the parts that call them.
 */
open class MentionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.editTextStyle
) : EditTextWithMaxLines(context, attrs, defStyle)
