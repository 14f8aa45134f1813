package com.ss.android.detailaction

import android.graphics.drawable.Drawable

/**
 * One cell of an action panel, as its view holders show it.
 */
class ActionItem {
    /** Java callers read the field, which is null until a channel is set. */
    lateinit var channel: ShareChannel
    var id: Int = 0
    var title: String? = null
    var subtitle: String? = null
    var icon: Drawable? = null
    var selectedIcon: Drawable? = null
    var accessoryIcon: Drawable? = null
    var badge: Int? = null
    var gravity: Int = 0
    var textRes: Int = 0
    var textColorRes: Int = 0
    var textSizeRes: Int = 0
    var backgroundRes: Int = 0
    var colorFilterRes: Int = 0
    var extraRes: Int = 0

    @get:JvmName("isSelected")
    var selected: Boolean = false
}
