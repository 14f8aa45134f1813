/*
 * Fullscreen variant of the dark action bar. It uses a five-item layout, picking the version with
 * a loading view when the download gate flag is set. After the base class finds the action views,
 * it centers the like, share, comment and download views.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import com.ss.android.buzz.section.interactionbar.handler.DownloadFeatureGate
import world.social.group.video.share.R

// 暗色主题全屏模式互动栏
open class BuzzDarkFullscreenActionBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzDarkActionBarView(context, attrs, defStyleAttr) {

    override fun findActionViews() {
        // super runs first so the views are looked up before being adjusted; the safe calls skip
        // any view the layout lacks.
        super.findActionViews()
        likeView?.gravity = Gravity.CENTER
        shareView?.gravity = Gravity.CENTER
        commentView?.gravity = Gravity.CENTER
        downloadView?.gravity = Gravity.CENTER
    }

    override fun getLayoutId() =
        if (DownloadFeatureGate.isShowDownloadLoadingView) R.layout.feed_buzz_card_interact_bar_dark_fullscreen_5items_with_loading
        else R.layout.feed_buzz_card_interact_bar_dark_fullscreen_5items

    override fun onBindView(view: View) {
        // Intentionally does nothing.
    }
}
