package com.ss.android.application.social.view.scrollable.item

/**
 * The title row above the platforms; topMargin is in pixels.
 */
class IconItem(val topMargin: Int) : SignUpItem()
