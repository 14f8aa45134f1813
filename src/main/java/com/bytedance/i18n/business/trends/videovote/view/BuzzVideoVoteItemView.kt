/*
 * Shows one entry of a video vote list as a fixed 278 by 76 dp card inflated from its layout:
 * cover image, title, vote count, rank badge, vote button and a Lottie "+1" animation. Callers
 * fill the card through its setters, and it joins the feed's preload and reuse handling through
 * HeloPreloadAndReusableView. Attaching to a window goes through preloadAndAttach, which may run
 * the feed preload before the parent class's attach. Recycling hides the rank badge, so a reused
 * card does not keep a stale rank.
 */
package com.bytedance.i18n.business.trends.videovote.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.bytedance.article.common.impression.ImpressionConstraintLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.business.trends.videovote.presenter.BuzzVideoVotePresenter
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.helobutton.HeloButton
import com.ss.android.uilib.utils.ViewUtils

import world.social.group.video.share.R

class BuzzVideoVoteItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImpressionConstraintLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView {

    companion object {
        /**
         * These sizes are converted from dp once for the class and applied to every instance in
         * init.
         */
        private val voteItemWidth = ViewUtils.dpToPx(278).toInt()
        private val voteItemHeight = ViewUtils.dpToPx(76).toInt()

        // Runs the feed preload hook unless settings turn it off, then the regular attach.
        @JvmStatic
        fun preloadAndAttach(view: BuzzVideoVoteItemView) {
            if (!TempSettings.getInstance().isPreloadDisabled) {
                FeedPreloadHelper.preload(view)
            }
            // The companion cannot call super on the view, so it reaches the parent class's attach
            // through superOnAttachedToWindow.
            view.superOnAttachedToWindow()
        }
    }

    constructor(context: Context) : this(context, null, 0)

    init {
        LayoutInflater.from(context).inflate(R.layout.trends_video_vote_item_layout, this)
        // This sets the card to 278 by 76 dp at construction, replacing any layout params already
        // on the view.
        setLayoutParams(ConstraintLayout.LayoutParams(voteItemWidth, voteItemHeight))
        loadVoteAnimation()
        ViewReuseHelper.bindContext(this, context)
    }

    override fun getView(): View {
        // Delegates to the interface's implementation of getView.
        return super<HeloPreloadAndReusableView>.getView()
    }

    fun getVideoVoteHotArea(): View {
        return findViewById<LinearLayout>(R.id.vote_play_hot_area)
    }

    fun getVideoVoteRoot(): View {
        return this
    }

    private fun loadVoteAnimation() {
        // The animation's images are looked up in the +1/images asset folder, paired with the
        // +1/+1.json composition set on the next line.
        findViewById<LottieAnimationView>(R.id.video_vote_item_animation).setImageAssetsFolder("+1/images")
        findViewById<LottieAnimationView>(R.id.video_vote_item_animation).setAnimation("+1/+1.json")
    }

    fun resetVoteAnimation() {
        // Rewinds to the first frame and stops, so the next play starts from the beginning.
        findViewById<LottieAnimationView>(R.id.video_vote_item_animation).setProgress(0.0f)
        findViewById<LottieAnimationView>(R.id.video_vote_item_animation).cancelAnimation()
    }

    fun setRank(rankRes: Int) {
        // Zero means no rank: the badge is hidden, otherwise shown with
        // that image.
        if (rankRes != 0) {
            val videoVoteItemRank = findViewById<FrescoImageView>(R.id.video_vote_item_rank)
            videoVoteItemRank.setVisibility(View.VISIBLE)
            // The rank image is shown as the placeholder of the Fresco hierarchy rather than
            // loaded from a URI.
            findViewById<FrescoImageView>(R.id.video_vote_item_rank).hierarchy.setPlaceholderImage(rankRes)
            return
        }
        val videoVoteItemRank = findViewById<FrescoImageView>(R.id.video_vote_item_rank)
        videoVoteItemRank.setVisibility(View.GONE)
    }

    fun setVideoVoteItemTitle(title: String) {
        val videoVoteItemTitle = findViewById<SSTextView>(R.id.video_vote_item_title)
        videoVoteItemTitle.setText(title)
    }

    fun setVideoVoteTimes(nums: String) {
        val voteTimes = findViewById<SSTextView>(R.id.video_vote_item_vote_times)
        voteTimes.setText(nums)
    }

    fun superOnAttachedToWindow() {
        super.onAttachedToWindow()
    }

    fun loadVideoVoteCover(uri: Uri) {
        // Corners are rounded using the presenter's spacing value as the radius.
        findViewById<FrescoImageView>(R.id.video_vote_item_cover).loadImage(uri, hierarchyConfig = {
            setRoundingParams(RoundingParams.fromCornersRadius(BuzzVideoVotePresenter.spacing))
        })
    }

    override fun onAttachActivity(activity: Activity) {
        super<HeloPreloadAndReusableView>.onAttachActivity(activity)
    }

    override fun onRecycle() {
        super<HeloPreloadAndReusableView>.onRecycle()
        // The badge is hidden on recycle, so a reused card shows no rank until setRank is called
        // again with a nonzero value.
        val videoVoteItemRank = findViewById<FrescoImageView>(R.id.video_vote_item_rank)
        videoVoteItemRank.setVisibility(View.GONE)
    }

    override fun onAttachedToWindow() {
        // This replaces the normal attach, so the parent's onAttachedToWindow runs only through
        // preloadAndAttach.
        preloadAndAttach(this)
    }

    fun setVoteButtonText(text: String) {
        findViewById<HeloButton>(R.id.video_vote_item_vote_play).setText(text)
    }
}
