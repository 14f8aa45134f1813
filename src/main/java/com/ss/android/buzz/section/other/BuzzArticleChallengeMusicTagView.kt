/*
 * Challenge tag that shows a music challenge's album cover and an "author - title" marquee, and
 * animates both while the tag is shown. bind fills the views, sets the click handler and completes
 * a one-shot deferred. Each time the view becomes visible, a main-thread coroutine waits on that
 * deferred. It then sizes the tag bar and the title container from the measured title width,
 * capped by a screen-derived maximum, and restarts the animations. With the immersive optimization
 * setting on, rotation uses an ObjectAnimator built in init, and starting the animations may be
 * handed to a card action dispatcher; otherwise a view RotateAnimation is used.
 */
package com.ss.android.buzz.section.other

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.bytedance.i18n.sdk.actiondispatcher.CardActionDispatcher
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.ClickListener
import com.ss.android.uilib.textview.SimpleMarqueeTextView
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class BuzzArticleChallengeMusicTagView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzArticleChallengeBaseTagView(
    context = context,
    attrs = attrs,
    defStyleAttr = defStyleAttr
) {
    private val tagContainer: View
    private val tagBar: View
    private val albumCover: FrescoImageView
    private val artistTitleContainer: EdgeFadeFrameLayout
    private val marqueeArtistTitle: SimpleMarqueeTextView
    // 44dp divided by 3 and truncated; at density 3 that is 132px / 3 = 44.
    private val marqueeSpeed = (ViewUtils.dpToPxDefault(44) / 3).toInt()
    // Completed at the end of every bind. A CompletableDeferred completes only once, so later
    // completions do nothing and every later await returns at once.
    private val job = CompletableDeferred<Unit>()
    // Non-null only if the optimization setting was on when the view was constructed.
    private var rotateAnimator: ObjectAnimator?

    init {
        val view = View.inflate(context, R.layout.feed_buzz_article_challenge_music_tag_layout, this)
        tagContainer = view.findViewById(R.id.challenge_tag_container)
        tagBar = view.findViewById(R.id.challenge_tag_bar)
        albumCover = view.findViewById(R.id.challenge_album_cover)
        artistTitleContainer = view.findViewById(R.id.artist_title_container)
        marqueeArtistTitle = view.findViewById(R.id.tv_marquee_artist_title)
        rotateAnimator = if (TempSettings.immersiveVerticalCodeOptConfig.isEnabled() && albumCover != null) {
            ObjectAnimator.ofFloat(albumCover, "rotation", 0.0f, 359.0f)
        } else {
            null
        }
    }

    private fun cancelRotation() {
        // end() stops the ObjectAnimator path and clearAnimation stops the RotateAnimation path,
        // so either mode is halted.
        rotateAnimator?.end()
        albumCover.clearAnimation()
    }

    override fun startAnimations() {
        startCoverRotation()
        startMarquee()
    }

    override fun stopAnimations() {
        cancelRotation()
        stopMarquee()
    }

    private fun startMarquee() {
        marqueeArtistTitle.let {
            it.speed = marqueeSpeed
            it.showMarque = true
        }
    }

    private fun stopMarquee() {
        marqueeArtistTitle.let {
            it.speed = 0
            it.showMarque = false
        }
    }

    override fun isMarqueeRunning(): Boolean {
        // False whenever rotateAnimator is null or not started, whatever the marquee state.
        return rotateAnimator?.isStarted == true && marqueeArtistTitle.showMarque
    }

    // Two thirds of the screen width left after both-side margins and padding
    private val expectedMaxWidth: Int
        get() = (ViewUtils.getScreenWidth(context) -
            ((((parent as? ViewGroup)?.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) * 2) -
            paddingLeft * 2 -
            (((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) * 2)) / 3 * 2

    private fun startCoverRotation() {
        if (TempSettings.immersiveVerticalCodeOptConfig.isEnabled()) {
            rotateAnimator?.let {
                // One 0–359 degree turn every 5000 ms, repeated forever at a linear, constant
                // speed.
                it.duration = 5000
                it.repeatCount = ValueAnimator.INFINITE
                it.interpolator = LinearInterpolator()
                it.start()
            }
        } else {
            // Pivot values of 0.5 relative to self rotate the cover about its centre.
            val animation = RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 5000
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            }
            albumCover.startAnimation(animation)
        }
    }

    private fun initViewByChallengeInfo(challenge: BuzzChallenge) {
        // Only the first URL is used; if the music, cover or URL list is null or empty, no load is
        // started.
        challenge.music?.coverImg?.urlHolder()?.urls()?.firstOrNull()?.let {
            albumCover.loadImage(FrescoUriHelper.fromUrl(it), realBuilder = { setPlaceholderImage(R.drawable.wh) })
        }

        challenge.music?.run {
            // For author "A" and title "B" this gives "A - B"; a null field is interpolated as the
            // text "null".
            val artistTitleStr = "$author - $title"
            marqueeArtistTitle.text = artistTitleStr
        }
    }


    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            // Launched in GlobalScope rather than a view-bound scope, so each VISIBLE change
            // starts a new coroutine that waits until bind has run at least once.
            GlobalScope.launch(context = ThreadPools.mainDispatcher(), block = {
                job.await()
                val titleWidth = marqueeArtistTitle.width
                val maxWidth = expectedMaxWidth
                tagBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // Title width plus 27dp, capped at the maximum minus 11dp; at density 2 with a
                    // 300px title and a 600px maximum this is min(354, 578) = 354.
                    this.width = Math.min(titleWidth + ViewUtils.dpToPxDefault(27).toInt(), (maxWidth - ViewUtils.dpToPxDefault(11).toInt()))
                }
                artistTitleContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // Same cap with 38dp; for the example above min(300, 524) = 300.
                    this.width = Math.min(titleWidth, (maxWidth - ViewUtils.dpToPxDefault(38).toInt()))
                }

                marqueeArtistTitle.showMarque = false
                if (TempSettings.immersiveVerticalCodeOptConfig.isEnabled()) {
                    (this@BuzzArticleChallengeMusicTagView.optCardActionDispatcher() as? CardActionDispatcher)?.apply {
                        // When a dispatcher is found, the animations are not started here and a
                        // MusicTagCardAction is dispatched instead.
                        this.dispatch(MusicTagCardAction())
                    } ?: kotlin.run {
                        // Reached only when optCardActionDispatcher yields nothing usable as a
                        // CardActionDispatcher.
                        startCoverRotation()
                        startMarquee()
                    }
                } else {
                    // Removes the running rotation first so it restarts from 0 degrees.
                    albumCover.animation?.cancel()
                    albumCover.clearAnimation()
                    startCoverRotation()
                    startMarquee()
                }
            })
        }
    }

    // A null challenge leaves visibility and views untouched, but the deferred is still completed.
    override fun bind(challenge: BuzzChallenge?, eventParamHelper: EventParamHelper?, position: Int) {
        super.bind(challenge, eventParamHelper, position)
        challenge?.let {
            canShow = true
            visibility = View.VISIBLE
            initViewByChallengeInfo(it)
            // Each bind installs a new listener that captures this bind's challenge and event
            // helper.
            tagContainer.setOnClickListener(object: ClickListener() {
                override fun doClick(view: View?) {
                    // Clicks with a null view are ignored.
                    view?.let {
                        this@BuzzArticleChallengeMusicTagView.onClick(challenge, eventParamHelper)
                    }
                }
            })
        }
        job.complete(Unit)
    }
}
