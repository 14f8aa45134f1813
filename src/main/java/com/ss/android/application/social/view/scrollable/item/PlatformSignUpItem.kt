/*
 * One sign-up row holding a platform key with an optional icon and label.
 */
package com.ss.android.application.social.view.scrollable.item

import android.graphics.drawable.Drawable

class PlatformSignUpItem(
    val platform: String,
    val icon: Drawable?,
    val label: String?
) : SignUpItem()
