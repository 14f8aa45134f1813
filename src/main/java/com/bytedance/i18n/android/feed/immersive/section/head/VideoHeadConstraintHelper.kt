/*
 * Decides whether the video card's user head is shown and pins the bottom of the head view above
 * whichever view follows it. applyConstraints copies the root's current constraints, rewires that
 * one connection and writes the set back, so other constraints in the layout stay as they were.
 */
package com.bytedance.i18n.android.feed.immersive.section.head

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bytedance.i18n.android.feed.settings.rebrandingConfigFlagB
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import world.social.group.video.share.R

class VideoHeadConstraintHelper {
    private fun isContentEmpty(model: BuzzVideoCardModel): Boolean =
        model.article.content.isEmpty()

    /**
     * A null uid always hides the head. Otherwise the head is hidden only when hideHeadForAccount
     * is true and uid passes isValidUserId; for example, a valid uid with hideHeadForAccount false
     * still shows it.
     */
    fun shouldShowHeadSection(videoConfig: VideoCardConfig, uid: Long?): Boolean =
        uid != null && !(videoConfig.hideHeadForAccount() && AccountUtils.isValidUserId(uid))

    fun applyConstraints(root: ConstraintLayout, model: BuzzVideoCardModel) {
        ConstraintSet().apply {
            clone(root)
            // Empty article content puts the head above hot_topic_content, else above
            // video_content_view. For example, empty content with rebrandingConfigFlagB set gives
            // the 8 dp gap, and non-empty content without the flag gives 5 dp.
            if (isContentEmpty(model)) {
                connect(R.id.video_head_view, ConstraintSet.BOTTOM,
                        R.id.hot_topic_content, ConstraintSet.TOP, if (rebrandingConfigFlagB) hotTopicMarginSmall else hotTopicMarginLarge)
            } else {
                connect(R.id.video_head_view, ConstraintSet.BOTTOM,
                        R.id.video_content_view, ConstraintSet.TOP, if (rebrandingConfigFlagB) videoContentMarginSmall else  videoContentMarginLarge)
            }
            // Edits made to the set have no effect on the layout until they are applied to root.
            applyTo(root)
        }
    }

    companion object {
        /**
         * Each margin is converted once, when the companion object initializes, and is then
         * truncated to whole pixels.
         */
        private val videoContentMarginLarge = DimensionUtils.dpToPx(5).toInt()
        private val hotTopicMarginLarge = DimensionUtils.dpToPx(16).toInt()
        private val videoContentMarginSmall = DimensionUtils.dpToPx(4).toInt()
        private val hotTopicMarginSmall = DimensionUtils.dpToPx(8).toInt()
    }
}
