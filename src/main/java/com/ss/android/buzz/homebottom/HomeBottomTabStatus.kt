/*
 * Carries one bottom tab's wanted icon, tint, avatar and selection state, matched to a tab by
 * tabId during binding.
 */
package com.ss.android.buzz.homebottom

import android.graphics.drawable.Drawable

data class HomeBottomTabStatus(
    val isUpdateDrawable: Boolean,
    val isPlaceHolderTab: Boolean,
    val tabId: Int,
    val iconColor: Int,
    val iconDrawable: Drawable?,
    val isShowAvatar: Boolean,
    val isSelected: Boolean
)
