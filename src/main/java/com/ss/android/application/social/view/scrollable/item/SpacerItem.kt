package com.ss.android.application.social.view.scrollable.item

/**
 * Empty space of the given height in pixels.
 */
class SpacerItem(val height: Int) : SignUpItem()
