/*
 * Pairs a nullable Android Context with an integer priority that defaults to -1.
 */
package com.bytedance.i18n.calloflayer.core.config

import android.content.Context

class ContextPriorityHolder(
    var context: Context? = null,
    var priority: Int = -1
)
