package com.ss.android.uilib.helotextview

import com.ss.android.uilib.utils.ViewUtils

/**
 * The shared settings of Helo text: spacing is the line height in px that feed text takes when
 * its rich-span layout sets a line spacing multiplier of 0 (22dp a line).
 */
class HeloTextViewHelper private constructor() {
    val spacing: Float by lazy { ViewUtils.dpToPxDefault(22) }

    companion object {
        private val sharedInstance by lazy { HeloTextViewHelper() }

        @JvmStatic
        fun getInstance(): HeloTextViewHelper = sharedInstance
    }
}
