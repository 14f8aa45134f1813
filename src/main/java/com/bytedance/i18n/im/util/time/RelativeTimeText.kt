package com.bytedance.i18n.im.util.time

/**
 * A time as shown in a conversation: showValue is the text of the time row.
 */
data class RelativeTimeText(val showValue: String)
