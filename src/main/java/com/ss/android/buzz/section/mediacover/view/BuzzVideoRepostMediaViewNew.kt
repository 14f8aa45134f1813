/*
 * Uses the alternate repost layout and looks up its video cover as any View that implements the
 * cover interface; everything else is inherited from BuzzVideoRepostMediaView.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import world.social.group.video.share.R

open class BuzzVideoRepostMediaViewNew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BuzzVideoRepostMediaView(context, attrs, defStyleAttr) {
    override fun getVideoCoverView(): IBuzzVideoMediaContract.VideoCoverView {
        return findViewById<View>(R.id.video_media_cover) as IBuzzVideoMediaContract.VideoCoverView
    }

    override fun getLayoutResId(): Int {
        return R.layout.feed_buzz_repost_video_cover_layout_new
    }
}
