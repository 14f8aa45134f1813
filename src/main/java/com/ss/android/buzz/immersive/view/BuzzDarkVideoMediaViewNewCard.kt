package com.ss.android.buzz.immersive.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.i18n.sdk.standard.video.view.SimpleVideoView
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The immersive card's dark video cover: its player view, set up when its presenter takes it and
 * resumed or paused as the card comes into view or leaves it.
 */
open class BuzzDarkVideoMediaViewNewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The params that the cover's video events carry. */
    var eventParamHelper: EventParamHelper? = null

    val mediaView = SimpleVideoView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun initPlayer() = mediaView.initPlayer()

    fun resumePlayback() = mediaView.onResume()

    fun pausePlayback() = mediaView.onPause()
}
