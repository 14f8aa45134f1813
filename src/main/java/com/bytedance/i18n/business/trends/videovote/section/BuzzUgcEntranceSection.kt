/*
 * A card section that shows a UGC post entrance for a video vote. On bind it reads ModuleInfo from
 * its model holder and shows the container only for activity status 2 with a vote status other
 * than 1. After the view is created, it listens for VideoVoteAction. When activity status is 2,
 * that action animates the container in: the height grows to 56dp and the view fades in. A
 * debounced button click launches the vote module with the event helper and the module info.
 * Recycling and destroying the section cancel any running animation.
 */
package com.bytedance.i18n.business.trends.videovote.section

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.business.trends.ugc.VideoVoteModuleForUgcUtils
import com.bytedance.i18n.business.trends.videovote.action.VideoVoteAction
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.buzz.ModuleInfo
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.trends_vote_ugc_post_section.*
import world.social.group.video.share.R

class BuzzUgcEntranceSection(val helper: EventParamHelper) : JigsawSection(), LayoutContainer {

    /**
     * Converted to pixels once, when the section is constructed.
     */
    private val targetHeight = 56.dpToPx().toInt()
    private val animDuration = 400L
    private val alphaDuration = 200L
    private var startAlpha: Float = 0f
    private val endAlpha: Float = 1f

    private var animatorSet: AnimatorSet? = null

    /**
     * Resolved by the key "video_vote_ugc_section_model". getModel() can return null, and each
     * caller handles that case.
     */
    val moduleInfoProvider: JigsawSection.ModelHolder<ModuleInfo> = UgcEntranceModelType()
    private val actionListener = object : HeloActionConsumer<VideoVoteAction>() {
        override fun onAction(action: VideoVoteAction) {
            val moduleInfo = moduleInfoProvider.getModel()
            // Unlike onBind, this check ignores voteStatus, so any vote action during activity
            // status 2 can reveal the entrance.
            if (moduleInfo?.content?.voteActivity?.activityStatus == 2) {
                startPostAnimation()
            }
        }
    }

    init {
        setLayoutRes(R.layout.trends_vote_ugc_post_section)
    }

    private fun isUgcPostVisible() = ugc_post_container.visibility == View.VISIBLE

    override fun onBind() {
        super.onBind()
        // With no model, visibility stays as it was, which is GONE after a recycle.
        val moduleInfo = moduleInfoProvider.getModel() ?: return
        if (shouldShowUgcEntrance(moduleInfo)) {
            ugc_post_container.visibility = View.VISIBLE
        } else {
            ugc_post_container.visibility = View.GONE
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // The listener reads the model when an action arrives, not when it is registered, so it
        // always sees the model that is currently bound.
        actionDispatcher().register(VideoVoteAction::class.java, actionListener)
        // Both interval arguments get DEFAULT_INTERVAL.
        ugc_btn.setOnClickListener(
                UgcEntranceClickListener(
                        DebouncedClickListener.DEFAULT_INTERVAL,
                        DebouncedClickListener.DEFAULT_INTERVAL,
                        this
                )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the update listener from changing layout params on a torn-down view.
        animatorSet?.cancel()
    }

    override fun onRecycled() {
        super.onRecycled()
        animatorSet?.cancel()
        // Hiding the container and restoring alpha to 1 clears whatever state a half-finished fade
        // left behind. The next bind then starts clean.
        ugc_post_container.visibility = View.GONE
        ugc_post_container.alpha = 1f
    }

    private fun startPostAnimation() {
        // This guard stops a restart while the animation is running. It also skips the animation
        // when onBind has already shown the container.
        if (animatorSet?.isRunning == true || isUgcPostVisible()) return
        ugc_post_container.visibility = View.VISIBLE
        animatorSet = AnimatorSet()
        ugc_post_container.alpha = startAlpha
        val heightAnim = ValueAnimator.ofInt(0, targetHeight).setDuration(animDuration)
        heightAnim.addUpdateListener {
            // Height is set by hand on every frame and then re-laid out. A value that is not an
            // Int collapses the container to 0.
            ugc_post_container.layoutParams.height = it.animatedValue as? Int ?: 0
            ugc_post_container.requestLayout()
        }

        val alphaAnim = ObjectAnimator.ofFloat(ugc_post_container, "alpha", startAlpha, endAlpha).setDuration(alphaDuration)

        animatorSet?.play(heightAnim)
        // after(alphaDuration) delays the fade by 200ms. The height grows from 0 to 400ms, and
        // alpha goes from 0 to 1 between 200 and 400ms.
        animatorSet?.play(alphaAnim)?.after(alphaDuration)

        animatorSet?.start()
    }

    private fun shouldShowUgcEntrance(moduleInfo: ModuleInfo): Boolean {
        val activityStatus = moduleInfo.content?.voteActivity?.activityStatus
        val voteStatus = moduleInfo.content?.voteActivity?.voteStatus
        // For example, activity 2 with vote 0 shows the entrance. Activity 2 with vote 1 hides it,
        // and a null activity also hides it.
        return activityStatus == 2 && voteStatus != 1
    }

    inner class UgcEntranceModelType : JigsawSection.ModelHolder<ModuleInfo>() {
        override fun modelKey(): String = "video_vote_ugc_section_model"

        override fun modelClass(): Class<ModuleInfo> = ModuleInfo::class.java
    }

    class UgcEntranceClickListener constructor(initialInterval: Long, interval: Long, val section: BuzzUgcEntranceSection) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                // The context comes from the section's item view. The model may be null when it is
                // passed on.
                VideoVoteModuleForUgcUtils.launchVideoVoteModule(section.getItemView().context, section.helper, "hot_topic_vote_button", section.moduleInfoProvider.getModel())
            }
        }
    }

    companion object {}

    /**
     * Kotlin synthetic view properties such as ugc_post_container resolve inside this view.
     */
    override val containerView: View
        get() = getItemView()
}
