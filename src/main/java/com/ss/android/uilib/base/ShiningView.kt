package com.ss.android.uilib.base

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The shine drawn over an avatar that carries a badge icon; its binder shows or hides it.
 */
class ShiningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
