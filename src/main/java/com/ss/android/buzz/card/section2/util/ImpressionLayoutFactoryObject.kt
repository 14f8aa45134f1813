package com.ss.android.buzz.card.section2.util

import android.content.Context
import android.widget.LinearLayout

/**
 * The name under which the card binders build their root layout; it is the layout createLayout
 * builds.
 */
object ImpressionLayoutFactory {
    fun createLayout(context: Context): LinearLayout = com.ss.android.buzz.card.section2.util.createLayout(context)
}
