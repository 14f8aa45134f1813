/*
 * Shows a header card of up to three recommended-user avatars and uses an animation to cycle which
 * users they show. onBind takes the model stored by the view binder, builds the avatar views only
 * while the container is empty, and starts a cycle; a TabSelectedEvent, received only while the
 * card is attached to EventBus, starts another. Each cycle moves a window of visibleCount users
 * forward over kolList, shrinks and fades every avatar out with a staggered delay, then grows them
 * back with an overshoot while each view gets its new user's picture.
 */
package com.ss.android.buzz.kolheader.section

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Animatable
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.core.view.children
import com.bytedance.i18n.android.feed.getComponentActionDispatcher
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.kolheader.KOLRecommendCardModel
import com.ss.android.buzz.kolheader.TabSelectedEvent
import com.ss.android.buzz.section.action.CardClickAction
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class KOLRecommendHeaderCard(
    private val eventParamHelper: EventParamHelper
) : JigsawCard() {

    private lateinit var kolList: List<BuzzUser>
    /**
     * First index of the shown window; playAvatarAnimation advances it, and onBind resets it to 0
     * when it falls past the end of the list.
     */
    private var startIndex: Int = 0
    private var avatarAnimator: AnimatorSet? = null
    private var exitAnimator: AnimatorSet? = null
    private var isAnimating = false

    private val maxVisible = 3
    /**
     * List size capped at maxVisible, e.g. 2 for a two-user list and 3 for a seven-user list.
     */
    private var visibleCount = maxVisible
    inner class ModelSectionKey : JigsawSection.DataHolder<KOLRecommendCardModel>() {

        override fun getModelClass(): Class<KOLRecommendCardModel> = KOLRecommendCardModel::class.java

        override fun getKey(): String = "buzz_kol_recommend_header_card_bz_card_model"

    }

    private val runningAnimatables = ArrayList<Animatable>()

    init {
        setLayoutId(KOLRecommendHeaderViewBinderV2.getLayoutId())
    }

    private fun getAvatarContainer() = findViewById(R.id.recommend_avatar_container) as ViewGroup

    private fun getMoreFriendsView() = findViewById(R.id.recommend_more_friends) as SSTextView

    private fun getMoreFriendsDescView() = findViewById(R.id.recommend_more_friends_desc) as SSTextView

    private val modelSection: JigsawSection.DataHolder<KOLRecommendCardModel> = ModelSectionKey()

    fun getModelSection() = modelSection

    private fun getKolsToShow() = if (TempSettings.fbRelationConfig2.isEnabled()) {
        getLeadingKols()
    } else {
        getWindowKols().toList()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // A click anywhere on the card sends a CardClickAction through the feed context's
        // dispatcher; with no feed context the click does nothing.
        getItemView().setOnClickListener {
            getFeedContext()?.getComponentActionDispatcher()?.dispatchAction(CardClickAction())
        }
    }

    override fun onAttach() {
        super.onAttach()
        // EventBus throws if an object registers twice, so registration is checked first;
        // unregistering in onDetach keeps tab events from reaching a detached card.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun getLeadingKols(): List<BuzzUser> {
        // Always the first three users whatever startIndex is, so with fbRelationConfig2 enabled
        // every cycle replays the same users.
        return kolList.filterIndexed { index, _ -> index in 0..2 }
    }

    private fun getWindowKols(): List<BuzzUser> {
        return kolList.filterIndexed { index, _ ->
            index >= startIndex && index < startIndex + visibleCount
        }
    }

    override fun onBind() {
        super.onBind()
        val model = modelSection.getData()
        // A null list leaves visibleCount at its previous value and binds an empty kolList; an
        // empty list sets it to 0 and returns before anything else is bound.
        model.kolRecommendModel.recommendKOLs?.let {
            visibleCount = if (it.size < maxVisible) it.size else maxVisible
        }
        if (visibleCount <= 0) {
            return
        }
        kolList = model.kolRecommendModel.recommendKOLs ?: ArrayList<BuzzUser>()
        if (startIndex >= kolList.size) {
            startIndex = 0
        }

        val isNewPlan = TempSettings.fbRelationConfig2.isEnabled()
        if (isNewPlan) {
            model.kolRecommendModel.recommendTitle?.apply {
                getMoreFriendsView().text = this
            }
            model.kolRecommendModel.recommendDesc?.apply {
                getMoreFriendsDescView().text = this
            }
        }

        val kolsToShow: List<BuzzUser> = getKolsToShow()

        // Views are built only once: later binds reuse them, and their pictures change only
        // through the grow animation's listener.
        if (getAvatarContainer().childCount == 0) {
            // Prepare views
            for ((index, user) in kolsToShow.withIndex()) {
                val avatarView = AvatarView(getContext(),
                        null,
                        0,
                        AvatarView.AvatarViewStyle.AVATAR_36x36)
                val layoutParams = FrameLayout.LayoutParams(
                        ViewUtils.dpToPx(getContext(), AvatarView.AvatarViewStyle.AVATAR_36x36.avatarHeight).toInt(),
                        ViewUtils.dpToPx(getContext(), AvatarView.AvatarViewStyle.AVATAR_36x36.avatarWidth).toInt())

                // Starts with a placeholder image and no URL; the real avatar is set when the
                // first cycle grows this view back.
                avatarView.setUser(null, null, null, null, R.drawable.a2l)
                if (isNewPlan) {
                    avatarView.setPadding(4, 4, 4, 4)
                    // Each avatar sits 28dp further right than the one before, so the 36dp avatars
                    // overlap from left to right; the padding of 4 is in raw pixels.
                    layoutParams.setMargins(index * ViewUtils.dpToPx(getContext(), 28).toInt(),
                            0,
                            0,
                            0)
                } else {
                    val defaultAvatarMargin = ViewUtils.dpToPx(getContext(), 2).toInt()
                    // Index 0 gets a 26dp*2+2dp = 54dp left margin, index 1 gets 28dp and index 2
                    // gets 2dp, so the first user sits rightmost.
                    layoutParams.setMargins(
                            ViewUtils.dpToPx(getContext(), 26).toInt() * (maxVisible - index - 1) + defaultAvatarMargin,
                            defaultAvatarMargin,
                            defaultAvatarMargin,
                            defaultAvatarMargin)
                }

                avatarView.layoutParams = layoutParams
                getAvatarContainer().addView(avatarView)
            }
        }

        // Animation
        playAvatarAnimation()
    }

    private fun playAvatarAnimation() {
        isAnimating = true
        // Moves forward one window and clamps to the last full window: with 7 users and 3 visible,
        // 0 becomes 3, then 6 clamps to 4, and later calls stay at 4.
        startIndex += visibleCount
        if (startIndex + visibleCount >= kolList.size) {
            startIndex = kolList.size - visibleCount
        }

        // Listeners are removed before cancel because cancel would fire onAnimationEnd, which
        // would start the grow set or clear isAnimating for an aborted cycle.
        avatarAnimator?.removeAllListeners()
        avatarAnimator?.cancel()

        exitAnimator?.removeAllListeners()
        exitAnimator?.cancel()

        runningAnimatables.forEach {
            it.stop()
        }

        runningAnimatables.removeAll { true }

        val kolsToShow: List<BuzzUser> = getKolsToShow()
        // The views were built for an earlier list; if the user count no longer matches them, no
        // animation runs.
        if (kolsToShow.size != getAvatarContainer().childCount) {
            return
        }

        val avatarViews = getAvatarContainer().children.iterator()
        val existAnimators = ArrayList<Animator>()
        val entryAnimators = ArrayList<Animator>()
        var index = 0
        while (avatarViews.hasNext()) {
            val view = avatarViews.next()
            val startDelay = index * 100L
            // Both animators share the same per-view delay of 0, 100 and 200 ms, so views shrink
            // and later grow in the same staggered order.
            entryAnimators.add(createAvatarAnimator(view, true, startDelay, kolsToShow[index]))
            existAnimators.add(createAvatarAnimator(view, false, startDelay, kolsToShow[index]))
            ++index
        }
        val animatorSet = AnimatorSet().apply {
            playTogether(entryAnimators)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The grow set starts only after every shrink has finished, so new pictures
                    // appear on views that are already invisible.
                    playOvershootAnimation(existAnimators)
                }
            })
            startDelay = 500
            start()
        }
        avatarAnimator = animatorSet
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabSelected(event: TabSelectedEvent) {
        playAvatarAnimation()
    }

    private fun createAvatarAnimator(view: View, isShowing: Boolean, startDelay: Long, user: BuzzUser): Animator {
        // When isShowing is true the values run from 1 to 0, and when false from 0 to 1; only the
        // 0-to-1 set gets the listener that loads the user's picture.
        val from = if (isShowing) 1F else 0F
        val to = 1F - from
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", from, to)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", from, to)
        val animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", from, to)
        return AnimatorSet().apply {
            playTogether(animatorX, animatorY, animatorAlpha)
            duration = 250L
            this.startDelay = startDelay
            if (!isShowing) {
                addListener(AvatarAnimatorListener(view, user))
            }
        }
    }

    private class AvatarAnimatorListener(
        private val view: View,
        private val user: BuzzUser
    ) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            (view as? AvatarView)?.setUser(user.avatar?.url,
                    "follow",
                    "follow_kol_recommend",
                    R.drawable.nl)
        }
    }

    private fun playOvershootAnimation(existAnimators: List<Animator>) {
        val animatorSet = AnimatorSet().apply {
            playTogether(existAnimators)
            // The interpolator applies to each grow animation, so the avatars scale past full size
            // before settling.
            interpolator = OvershootInterpolator(2f)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                }
            })
            start()
        }
        exitAnimator = animatorSet
    }
}
