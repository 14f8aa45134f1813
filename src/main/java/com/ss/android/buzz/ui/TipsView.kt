package com.ss.android.buzz.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The dot that tells a row has something new; its row shows or hides it.
 */
class TipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
