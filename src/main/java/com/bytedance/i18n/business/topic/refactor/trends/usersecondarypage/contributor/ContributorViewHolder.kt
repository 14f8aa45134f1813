/*
 * Binds one contributor row of the topic user list into a TopicListItemView: name, avatar,
 * verified label, count line, follow button and a profile click. bindItem sends a card-show event
 * and then runs every bind step, while the single bind methods can also be called alone for
 * partial updates. A row marked as target plays a background highlight, and the end of that
 * highlight is reported to the page listener. The follow presenter made during binding and the
 * AnimatorSet are held per holder, so the item binder can release or pause them when the row is
 * recycled or detached.
 */
package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.contributor

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.graphics.Color
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.topic.refactor.trends.events.TopicContributorCardShowEvent
import com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.TopicSecondaryPageListener
import com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.TopicSecondaryPageUserItemModel
import com.bytedance.i18n.business.topic.uicommon.view.topiclistitemview.TopicListItemView
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.util.ViewClickUtils
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class ContributorViewHolder(rootView: TopicListItemView) : RecyclerView.ViewHolder(rootView) {
    private val listItemView = rootView
    /**
     * One AnimatorSet is reused across binds of this holder, and pauseAnimation acts on it, so the
     * highlight has to run through this field.
     */
    private val highlightAnimator = AnimatorSet()
    /**
     * Set only in bindItem, and only when the follow view exists and its context is a
     * LifecycleOwner; releaseFollow reads it.
     */
    private lateinit var followPresenter: FollowContract.Presenter

    /**
     * Pausing keeps the set at its current step and does not fire onAnimationEnd, so a paused
     * highlight does not report its end to the listener.
     */
    fun pauseAnimation() {
        if (highlightAnimator.isStarted) {
            highlightAnimator.pause()
        }
    }

    fun releaseFollow() {
        followPresenter.clear()
    }

    fun bindStatistic(user: BuzzUser) {
        listItemView.setDescription(formatCount(user.statisticCount))
    }

    /**
     * A null count is shown as 0, and the formatted count is placed into the a0h string resource.
     */
    private fun formatCount(count: Long?) = listItemView.context.getString(
        R.string.a0h,
        CountFormatter.format(listItemView.context, count ?: 0L)
    )

    /**
     * The label is set only when isVerified is exactly true; false or null passes null to the
     * view.
     */
    fun bindVerified(user: BuzzUser) {
        listItemView.setIdentificationText(
            if (user.isVerified == true) {
                listItemView.context.getString(R.string.bg7)
            } else {
                null
            }
        )
    }

    fun bindName(user: BuzzUser) {
        listItemView.getNameIconView().apply {
            setName(user.name)

            setAuthInfo(
                user.authorInfo?.authType,
                user.authorInfo?.creatorType
            )
        }
    }

    fun bindAvatar(user: BuzzUser) {
        listItemView.getAvatarView().loadAvatar(
            user.avatar?.url,
            "topic",
            "topic_controller_user_item",
            R.drawable.nl
        )
    }

    /**
     * Runs three steps in order: a fade from white to the highlight color in 200 ms, a 2000 ms
     * hold, then a fade back to white in 240 ms, which is 2440 ms in all.
     */
    private fun playHighlight(listener: TopicSecondaryPageListener) {
        val bgToHighlight = ObjectAnimator.ofInt(
            listItemView,
            "backgroundColor",
            Color.WHITE,
            Color.parseColor("#fff6e5")
        ).apply {
            interpolator = ContributorViewHolder.interpolator
            // ArgbEvaluator blends the colors channel by channel, because plain int interpolation
            // would step through raw integer values and give wrong in-between colors.
            setEvaluator(ArgbEvaluator())
            duration = 200L
        }

        // Animating alpha from 1 to 1 changes nothing visible; it only fills the 2000 ms pause
        // between the two color fades.
        val waitForTwo = ObjectAnimator.ofFloat(
            listItemView,
            "alpha",
            1f,
            1f
        ).apply {
            duration = 2000L
        }

        val highlightToBg = ObjectAnimator.ofInt(
            listItemView,
            "backgroundColor",
            Color.parseColor("#fff6e5"),
            Color.WHITE
        ).apply {
            interpolator = ContributorViewHolder.interpolator
            setEvaluator(ArgbEvaluator())
            duration = 240L
        }

        highlightAnimator.apply {
            playSequentially(
                bgToHighlight,
                waitForTwo,
                highlightToBg
            )
            start()
            addListener(ContributorAnimatorListener(listener))
        }
    }

    /**
     * Only onAnimationEnd does any work; the other callbacks are empty.
     */
    private class ContributorAnimatorListener(
        private val listener: TopicSecondaryPageListener
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            listener.onClearTargetUser()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    fun highlightIfTarget(
        item: TopicSecondaryPageUserItemModel,
        listener: TopicSecondaryPageListener
    ) {
        // Rows that are not the target get white set directly, so a reused view does not keep a
        // color left by an earlier highlight.
        if (item.isTargetUser) {
            playHighlight(listener)
        } else {
            listItemView.setBackgroundColor(Color.WHITE)
        }
    }

    fun bindItem(
        item: TopicSecondaryPageUserItemModel,
        eventParamHelper: EventParamHelper,
        listener: TopicSecondaryPageListener
    ) {
        // Sent on every full bind, including the full rebinds that the item binder runs for
        // unknown payload codes.
        AsyncEventDispatcher.send(TopicContributorCardShowEvent("topic_contributor_page"))

        val user = item.user
        highlightIfTarget(item, listener)
        bindVerified(user)
        bindName(user)
        bindStatistic(user)
        bindAvatar(user)

        // No follow presenter is made when the follow view is absent or its context is not a
        // LifecycleOwner.
        listItemView.getFollowCozyView()?.also {
            if (it.context is LifecycleOwner) {
                // In the FollowModel, the first flag is true only when followStatus equals 1, and
                // the last flag is whether AccountLoginHelper2 reports this user id as the current
                // user.
                ClassRegistry.require(FollowManager::class.java, 245, 2)
                    .createPresenter(it, it.context as LifecycleOwner, eventParamHelper, false)
                    .also { presenter ->
                        presenter.bindModel(
                            FollowModel(
                                user.followStatus == 1,
                                user.userId,
                                user.name,
                                ClassRegistry.require(AccountLoginHelper2::class.java, 294, 2)
                                    .isCurrentUser(user.userId)
                            )
                        )
                        // The presenter is started before it is stored, so releaseFollow clears
                        // the one from the latest bind.
                        presenter.start()
                        followPresenter = presenter
                    }
            }
        }

        // The click is debounced, and it then opens the profile with the user id, the avatar url
        // and the binder's event params.
        ViewClickUtils.setDebounceClickListener(listItemView) {
            ClassRegistry.require(ProfileService::class.java, 234, 2).openProfile(
                user.userId, user.avatar?.url, eventParamHelper
            )
        }
    }

    companion object {
        /**
         * Control points (0.42, 0) and (0.58, 1) give the standard ease-in-out curve. It is built
         * once and shared by all holders, and with mode NONE its first creation takes no lock.
         */
        val interpolator: TimeInterpolator by lazy(LazyThreadSafetyMode.NONE) {
            PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
        }
    }
}
