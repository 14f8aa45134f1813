package com.ss.android.application.social.view.scrollable.item

/**
 * A row that only shows the divider image.
 */
object DividerItem : SignUpItem()
