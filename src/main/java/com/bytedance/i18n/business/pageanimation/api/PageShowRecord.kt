package com.bytedance.i18n.business.pageanimation.api

import java.util.Date

/** How often the animation of the page that key opens has shown, and when it last started counting. */
class PageShowRecord(val key: String = "", var count: Int = 0, var date: Date? = null, var isEnabled: Boolean = true) {
    fun hasCount(): Boolean = count > 0
}
