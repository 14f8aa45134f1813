/*
 * Contract for title bar animators driven by BuzzVideoFeedTitle. The title passes scroll direction
 * to onScrolled. Implementations may override the empty snap-helper hook and the default theme
 * color, which is resolved from the application context.
 */
package com.ss.android.buzz.immersive.view

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper
import world.social.group.video.share.R

interface TitleAnimHelper {
    fun attachSnapHelper(immersiveSnapHelper: ImmersiveScrollHelper) {}
    fun onScrolled(forward: Boolean, recyclerView: RecyclerView, enabled: Boolean)
    fun cancelAnimators()
    fun isAnimating(): Boolean
    fun getThemeColor(): Int = ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.aw)
}
