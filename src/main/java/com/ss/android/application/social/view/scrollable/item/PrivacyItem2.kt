package com.ss.android.application.social.view.scrollable.item

/**
 * The row with the arrow that brings the hidden platform back into the list.
 */
object PrivacyItem2 : SignUpItem()
