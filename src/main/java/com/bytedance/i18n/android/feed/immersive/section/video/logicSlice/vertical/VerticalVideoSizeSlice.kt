/*
 * When the view size changes in vertical mode, reads the video's width and height from the bound
 * media and scales them by a factor from RepostVideoScaler. It then applies the result to both the
 * video and its container. The width and height passed in are not used directly.
 */
package com.bytedance.i18n.android.feed.immersive.section.video.logicSlice.vertical

import com.bytedance.i18n.android.feed.immersive.section.repost.layout.RepostVideoScaler
import com.bytedance.i18n.android.feed.immersive.section.video.size.ImmersiveVideoSizing
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel

class VerticalVideoSizeSlice(private val videoSection: SimpleVideoSection) : VerticalBaseSlice(videoSection) {

    override fun onSizeChanged(width: Int, height: Int) {
        if (!isVerticalMode())
            return
        val media = videoSection.dataStore().data() as VideoCoverModel
        val videoHeight = ImmersiveVideoSizing.videoHeight(media)
        val videoWidth = ImmersiveVideoSizing.videoWidth(media)
        val scale = RepostVideoScaler.scaleOf(trySectionInitView(), videoWidth, videoHeight)
        // The products are truncated, so a 1080x1920 video with scale 0.5 becomes 540x960.
        val realWidth = (videoWidth * scale).toInt()
        val realHeight = (videoHeight * scale).toInt()
        videoSection.videoView().updateVideoSize(realWidth, realHeight)
        videoSection.videoView().updateContainerSize(realWidth, realHeight)
    }
}
