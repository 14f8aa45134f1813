/*
 * A FrameLayout that inflates feed_immersive_hot_video_trending_view into itself; both shorter
 * constructors chain to the three-argument one, so every path inflates the same layout.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import world.social.group.video.share.R

public class BuzzHotVideoTrendingView : FrameLayout {

    public constructor(context: Context): this(context, null)

    public constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.feed_immersive_hot_video_trending_view, this)
    }
}
