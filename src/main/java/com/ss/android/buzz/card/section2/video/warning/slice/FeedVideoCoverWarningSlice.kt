/*
 * Shows the article tip text on a video cover and switches the owning section on and off in
 * response to playback events. Binding writes the text into the view. Each visibility change reads
 * that text back, so a card with no tip text always ends up hidden. Cover-show and video-fragment
 * actions hide the warning, and a video-hide event shows it again.
 */
package com.ss.android.buzz.card.section2.video.warning.slice

import com.bytedance.i18n.android.feed.video.action.VideoFragmentAction
import com.bytedance.i18n.android.jigsaw2.helper.findActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoHideEvent
import com.ss.android.buzz.card.section2.video.cover.event.CoverShowEvent
import com.ss.android.buzz.card.section2.video.warning.FeedVideoCoverWarningSection
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

/**
 * description : 小视频封面Slice，warning文案展示
 */
class FeedVideoCoverWarningSlice(
    section: AbsSection<*>
) : AbsSectionSlice(section) {
    override fun onInitSectionIgnoreCanShow() {
        super.onInitSectionIgnoreCanShow()
        // Registered once, when the slice is added. When the video hides, the warning is shown
        // again, but only
        // if it has text.
        actionDispatcher.registerActionCallback(VideoHideEvent::class.java) {
            updateWarningVisibility(true)
        }
    }

    override fun onInitView() {
        super.onInitView()
        actionDispatcher.registerActionCallback(CoverShowEvent::class.java) {
            updateWarningVisibility(false)
        }
        // The dispatcher is looked up from the section. If none is found, the safe call skips
        // registration and video-fragment actions are not observed.
        findActionDispatcher(section)?.registerActionCallback(VideoFragmentAction::class.java) {
            updateWarningVisibility(false)
        }
    }

    override fun onBindData() {
        super.onBindData()
        containerView?.findViewById<SSTextView>(R.id.warning_text)
            ?.let {
                // A null at any step of the chain yields an empty string, which makes every later
                // updateWarningVisibility call hide the section.
                it.text =
                    (section as? FeedVideoCoverWarningSection)?.isCanShowSet?.fetchOrNull()?.article?.articleTipText
                        ?: ""
            }
    }

    /**
     * The requested state applies only when text exists. For example, text "A" with show=true
     * shows the section, and text "A" with show=false hides it. Empty text, or a missing view,
     * hides it whatever show says.
     */
    private fun updateWarningVisibility(show: Boolean) {
        val warningText = containerView?.findViewById<SSTextView>(R.id.warning_text)
        val warningTXT = warningText?.text
        if (warningTXT?.isNotEmpty() == true) {
            section.showSection(show)
        } else {
            section.showSection(false)
        }
    }
}
