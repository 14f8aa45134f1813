package com.ss.android.application.social.view.scrollable.item

/**
 * The last row of the sign-up list: the entrance that shows the remaining platforms.
 */
object FooterItem : SignUpItem()
