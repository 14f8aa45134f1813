/*
 * Renders the action row of a profile header: an edit-and-favorites area when the profile is the
 * viewer's own, and otherwise a follow or unblock button beside an arrow that opens
 * recommendations. The constructor inflates one of two layouts according to an experiment
 * selection. bindData is the entry point: it stores the profile and lifecycle owner, then sends
 * control to the edit-progress, follow or unblock helpers. Those helpers size their views with
 * posted width changes, and the follow path hands the view to a presenter that reports follow
 * changes back to the caller.
 */
package com.ss.android.buzz.profile.header

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.experiment.config.ExperimentConfig
import com.bytedance.i18n.experiment.config.ExperimentValueSelector
import com.bytedance.i18n.im.service.ImMessagePolicy
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.router.h
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.block.BlockManager
import com.ss.android.buzz.communitystatus.AccountStatusChecker
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.follow.FollowConfig
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.util.setThrottledClick
import com.ss.android.buzz.profile.header.FollowCallback
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.follow.view.legacy.FollowView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.event.attachParams
import com.ss.android.uilib.utils.AnimatorUtils
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.android.synthetic.main.profile_buzz_profile_header_button_layout_cozy.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class BuzzProfileButtonView : ConstraintLayout {

    /**
     * Rotation of the arrow in degrees. It is only ever 0 (collapsed) or 180 (expanded), and the
     * expand and collapse methods check it so a repeated call does not animate again.
     */
    private var arrowAngle: Int = 0

    private var profile: BuzzProfile? = null

    private var followPresenter: FollowContract.Presenter? = null

    /**
     * Pixel width last given to the follow view by layoutFollowMessage.
     */
    private var followMessageWidth = 0

    private var followView: View

    /**
     * Set to true on construction, then recomputed by bindFollowButton from the self-profile check
     * and the message policy.
     */
    private var followEnabled: Boolean = false

    /**
     * Set by bindData before bindFollowButton runs, because binding a follow presenter needs it.
     */
    private lateinit var lifecycleOwner: LifecycleOwner

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // The experiment selector picks between two layouts, and both must contain btn_follow.
        // Which follow view class the layout holds decides the presenter branch in
        // bindFollowButton.
        ConstraintLayout.inflate(context, if (ExperimentValueSelector.select(ClassRegistry.getService(ExperimentConfig::class.java, 732, 1).isNewFollowRelationEnabled(), SettingsManager.obtainSettings(IKevaProfileSettings::class).enableNewProfileFollowRelation)) R.layout.profile_buzz_profile_header_button_layout_cozy else R.layout.profile_buzz_profile_header_button_layout_cozy_old, this)
        followView = findViewById(R.id.btn_follow)
        followEnabled = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun updateArrowVisibility(visible: Boolean) {
        // Showing the arrow also resets it to collapsed. The follow area is resized whether the
        // arrow is shown or hidden.
        follow_arrow_layout.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            collapseArrow()
        }
        layoutFollowMessage()
    }

    private fun alignUnblockButton() {
        // Posting defers the resize until after a layout pass. The unblock button then gets half
        // of the message layout's measured width, less 24dp.
        follow_message_layout.post {
            setViewWidth(follow_message_layout, measuredWidth)
            val w = ((follow_message_layout.measuredWidth - ViewUtils.dpToPxDefault(24)) / 2).toInt()
            setViewWidth(btn_unblock, w)
        }
    }

    private fun layoutFollowMessage() {
        val w = ViewUtils.getScreenWidth(context)
        // Example at 3px per dp on a 1080px screen: the message layout gets 1080 - 336 = 744px.
        // The follow view gets (1080 - 432) / 2 = 324px.
        val followButtonW = w - ViewUtils.dpToPxDefault(112)
        setViewWidth(follow_message_layout, followButtonW.toInt())
        val followViewW = (w - ViewUtils.dpToPxDefault(144)) / 2
        follow_message_layout.post {
            setViewWidth(followView, followViewW.toInt())
            followMessageWidth = followViewW.toInt()
        }
    }

    fun expandArrow() {
        // This early return keeps a second expand from restarting the 250ms rotation.
        if (arrowAngle == 180) return
        val anim = AnimatorUtils.animateRotation(btn_arrow, 0.0f, 180.0f)
        anim.duration = 250L
        anim.start()
        arrowAngle = 180
    }

    fun collapseArrow() {
        // This is the mirror of expandArrow: the rotation runs only when the arrow is currently
        // expanded.
        if (arrowAngle == 0) return
        val anim = AnimatorUtils.animateRotation(btn_arrow, 180.0f, 0.0f)
        anim.duration = 250L
        anim.start()
        arrowAngle = 0
    }

    // Shows how much of the profile is filled in, out of six fields
    private fun updateEditProgress(profile: BuzzProfile) {
        // Each non-empty text field counts one point, and a gender value other than 0 counts one
        // more. Example: four fields filled gives 4 * 100 / 6 = 66%, because integer division
        // drops the remainder.
        val fields = 6
        var res = 0
        if (profile.name?.isNotEmpty() == true) res++
        if (profile.description?.isNotEmpty() == true) res++
        if (profile.avatarUrl?.isNotEmpty() == true) res++
        if (profile.backgroundUrl?.isNotEmpty() == true) res++
        if (profile.birthday?.isNotEmpty() == true) res++
        if (profile.gender.toInt() != 0) res++
        if (res == fields && !SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).showEditProfilePercent) {
            btn_profile_edit_progress.visibility = View.GONE
        } else if (res == fields) {
            btn_profile_edit_progress.visibility = View.VISIBLE
            btn_profile_edit_progress.text = String.format("%d%%", 100)
            SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).showEditProfilePercent = false
        } else {
            btn_profile_edit_progress.visibility = View.VISIBLE
            btn_profile_edit_progress.text = String.format("%d%%", res * 100 / fields)
            if (!SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).showEditProfilePercent) {
                SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).showEditProfilePercent = true
            }
        }
    }

    private fun setViewWidth(view: View, width: Int) {
        // The view's existing layout params are reused and assigned back, which requests a new
        // layout with the new width.
        val layoutParams = view.layoutParams
        layoutParams.width = width
        view.layoutParams = layoutParams
    }

    private fun bindUnblockButtonData(profile: BuzzProfile, eventParamHelper: EventParamHelper) {
        // The unblock and follow buttons are exclusive: showing one hides the other.
        btn_unblock?.visibility = View.VISIBLE
        followView.visibility = View.GONE
        btn_unblock.setThrottledClick {
            // Nothing happens on click when the profile has no user id. An absent name is passed
            // as an empty string.
            profile.userId?.also {
                val uid = it
                eventParamHelper.addParams("unblock_page", "other_homepage")
                ClassRegistry.getService(BlockManager::class.java, 226, 2).unblockUser(context, eventParamHelper, uid, profile.name ?: "") {
                    (context as? FragmentActivity)?.let { activity ->
                        ClassRegistry.getService(ProfileService::class.java, 234, 2).getProfileViewModel(activity)?.apply {
                            unblockFlag.value = true
                            targetUid.value = uid
                        }
                    }
                }
            }
        }
        alignUnblockButton()
    }

    private fun bindFollowButton(profile: BuzzProfile, eventParamHelper: EventParamHelper, clickFollow: (Boolean) -> Unit) {
        // Following is enabled only for other users' profiles, and only when the message policy
        // allows the profile's IM setting, where null counts as false.
        followEnabled = !isSelfProfile(profile) && ClassRegistry.getService(ImMessagePolicy::class.java, 613, 2).isAllowed(profile.isIMAllowed == true)
        btn_unblock?.visibility = View.GONE
        followView.visibility = View.VISIBLE
        if (!isSelfProfile(profile)) {
            eventParamHelper.addParams("follow_source", "other_homepage_button")
        }
        // The presenter type follows the concrete view class that the inflated layout supplied.
        followPresenter = if (followView is FollowView) {
            ClassRegistry.getService(FollowManager::class.java, 245, 2).bindFollow(followView as FollowView, lifecycleOwner, eventParamHelper, 9, false, FollowConfig(true, false))
        } else {
            ClassRegistry.getService(FollowManager::class.java, 245, 2).bindCozyFollow(followView as FollowCozyView, lifecycleOwner, eventParamHelper, false, FollowConfig(true, false))
        }.apply {
            // Follow changes from the presenter are forwarded to the caller's clickFollow lambda;
            // the uid is dropped.
            followCallback = object : FollowCallback {
                override fun onFollowChanged(isFollow: Boolean, uid: Long) {
                    clickFollow(isFollow)
                }
            }
        }
        val uid = profile.userId
        if (uid != null) {
            val l = uid
            // A follow model is built only when both the user id and the name are non-null, so
            // otherwise the presenter stays unbound.
            val vm = profile.name?.let { FollowModel(profile.isFollowedByMe, l, it).apply { isFollowingMe = profile.isFollowingMe } }
            if (vm != null) {
                followPresenter?.bindModel(vm)
            }
        }
        // When banStatus is 1 the follow control is made unclickable, in whichever way each view
        // class supports.
        if (profile.banStatus == 1) {
            val followView_ = followView
            if (followView_ is FollowView) {
                followView_.setBackgroundResource(R.drawable.anj)
                followView_.canClick = false
            } else {
                (followView_ as FollowCozyView).isEnabled = false
            }
        }
    }

    fun bindData(data: BuzzProfile, eventParamHelper: EventParamHelper, clickFollow: (Boolean) -> Unit, clickShowRecommend: () -> Unit, lifecycleOwner: LifecycleOwner) {
        profile = data
        // This must be assigned before bindFollowButton, which reads the lateinit field.
        this.lifecycleOwner = lifecycleOwner
        if (isSelfProfile(data)) {
            updateEditProgress(data)
            btn_profile_favorite_view?.visibility = View.VISIBLE
            // The tip bubble appears only while its stored flag is still set and the profile has
            // at least one favorite.
            if (SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).profileFavoriteTipGuideShow && data.favoriteCount > 0L) {
                val bubble = CommonBubble(
                    context,
                    btn_profile_favorite_view,
                    "ProfileFavoriteTipGuide",
                    BubbleParams(touchable = CommonBubbleTouchable.ENABLE, text = context.getString(R.string.qp), arrowDirection = ArrowDirection.UP),
                    listOf("ProfileFragment"),
                    364,
                    object : DialogConfig {
                        override val priority: Int = 1
                        override val isManaged: Boolean = false
                        override val ignoreLimit: Boolean = true
                    }
                )
                // The bubble is shown, then hidden 3.5 seconds later. Because it runs in the
                // lifecycle's coroutine scope, the job is cancelled if that lifecycle is
                // destroyed.
                lifecycleOwner.lifecycle.coroutineScope.launch {
                    bubble.show()
                    delay(3500L)
                    bubble.tryHide()
                }
                // The flag is cleared right away rather than after the bubble hides, so the tip is
                // offered at most once.
                SettingsManager.obtainLocalSettings(IKevaProfileLocalSettings::class).profileFavoriteTipGuideShow = false
            }
            btn_profile_favorite_view.setThrottledClick {
                // The favorites page receives the user id as a string, the profile itself, and the
                // event params.
                openUrlWithCallback("//buzz/profile_favorite") {
                    data.userId?.also {
                        putString("category_parameter", it.toString())
                    }
                    putParcelable("profileInfoModel", data as Parcelable)
                    attachParams(eventParamHelper)
                }
            }

            btn_profile_edit_layout?.visibility = View.VISIBLE
            follow_message_layout?.visibility = View.GONE
            follow_arrow_layout?.visibility = View.GONE
            // Clicks are throttled to one per 1000ms.
            btn_profile_edit_layout.setThrottledClick(1000L) {
                val activity = ContextUtils.getActivity(context)
                // The account-status check runs only when an activity can be found. Without one,
                // the edit route opens unchecked.
                if (activity != null) {
                    val acState = ClassRegistry.getService(AccountStatusChecker::class.java, 218, 2).checkAccountStatusWithHintDialog(activity, Stage.STAGE_EDIT_PROFILE)
                    if (!acState) return@setThrottledClick
                }
                val route = h.a(context, "//topbuzz/buzz/edit_profile")
                    .a("style", 1)
                route.a("key_profile_info", data as Parcelable).a(123)
            }
        } else {
            btn_profile_edit_layout?.visibility = View.GONE
            btn_profile_favorite_view?.visibility = View.GONE
            follow_message_layout?.visibility = View.VISIBLE
            // For other users' profiles, the arrow area hands control to the caller through
            // clickShowRecommend.
            follow_arrow_layout.setOnClickListener {
                clickShowRecommend()
            }
            // A profile the viewer is blocking shows the unblock button instead of the follow
            // button.
            if (data.isBlockingProfile) {
                bindUnblockButtonData(data, eventParamHelper)
            } else {
                bindFollowButton(data, eventParamHelper, clickFollow)
            }
        }
    }

    companion object
}
