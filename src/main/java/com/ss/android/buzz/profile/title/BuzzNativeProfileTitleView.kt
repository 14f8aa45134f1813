/*
 * Renders a profile page's title bar. It binds name and avatar, picks the self-profile or
 * other-profile button set, applies blocked or blocking modes, and fades parts in and out as the
 * page scrolls. Before bindProfile runs, presenter and lifecycleOwner must be set, because the
 * click handlers call presenter and initOtherProfile hands lifecycleOwner to the follow presenter
 * and the relationship observer. onScroll reads the profile that bindProfile stored and compares
 * the scroll position with two dp thresholds. It then calls fadeView, which animates alpha and
 * sets the final visibility only when the animation ends.
 */
package com.ss.android.buzz.profile.title

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.bytedance.i18n.business.gp.preinstall.AndroidGoPreInstallConfig
import com.bytedance.i18n.business.follow.relation.RelationshipServiceProvider
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.block.BlockManager
import com.ss.android.buzz.communitystatus.AccountStatusChecker
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.getActivity
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.buzz.util.throttleClick
import com.ss.android.buzz.MvpView
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.base.RelationshipStatus
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.utils.BlurUtils
import com.ss.android.uilib.utils.ViewUtils

import kotlinx.android.synthetic.main.profile_buzz_native_profile_title_layout_new.view.*
import kotlinx.coroutines.Job

import world.social.group.video.share.R

/**
 * Acts as the MvpView for ProfileTitlePresenter; user actions such as share, settings and the
 * action menu are passed to that presenter rather than handled here.
 */
open class BuzzNativeProfileTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), MvpView<ProfileTitlePresenter> {

    companion object {}

    /**
     * Lateinit, and read only inside click handlers, so it must be assigned before the user can
     * tap share, settings or report.
     */
    override lateinit var presenter: ProfileTitlePresenter
    override val ctx: Context
        get() = context

    /**
     * initOtherProfile reads this when bindParam is non-null or the profile has a userId, so it
     * must be assigned before bindProfile for such profiles.
     */
    lateinit var lifecycleOwner: LifecycleOwner
    /**
     * Read together with badgeShow only in initSelfProfile, so both must be set before bindProfile
     * for the settings badge to be considered.
     */
    private var gpChannel = false
    var badgeShow = false
    private var backgroundLoaded = false
    private var scrollOffset = 0f
    /**
     * Equals 136dp - 48dp + 40dp = 128dp in pixels; once currentY reaches this value, onScroll
     * shows the user info bar.
     */
    private val collapseThreshold = (ViewUtils.dpToPxDefault(136) - ViewUtils.dpToPxDefault(48) + ViewUtils.dpToPxDefault(40)).toFloat()
    /**
     * Equals 136dp - 48dp = 88dp in pixels; for example, a currentY of 100dp is past this value
     * but below collapseThreshold, so the blurred background is faded in while the info bar stays
     * hidden.
     */
    private val expandThreshold = (ViewUtils.dpToPxDefault(136) - ViewUtils.dpToPxDefault(48)).toFloat()
    /**
     * Set only when bindProfile receives a non-null bindParam for another user's profile;
     * releaseFollowBinding unbinds it.
     */
    private var followBinding: FollowContract.FollowPresenter? = null
    var profile: BuzzProfile? = null
    private var isSelfProfile = false
    private var guideHelper: CommonBubble? = null
    private var viewJob: Job? = null
    private var profileLoaded = false
    private var hidden = false
    var first = true
    /**
     * The lookup runs on first access and is then reused; the layout is inflated in init, so the
     * view exists by then.
     */
    private val followView by lazy { findViewById<FollowCozyView>(R.id.buzz_profile_title_follow) }

    init {
        // Inflates the title layout during construction so the synthetic view accessors used
        // throughout the class resolve.
        inflateLayout()
    }

    fun markVisible() {
        this.hidden = false
    }

    /**
     * Cancels the pending job and hides the guide bubble; markVisible only clears the hidden flag
     * and restarts neither.
     */
    fun cancelPending() {
        this.viewJob?.cancel()
        guideHelper?.tryHide()
        this.hidden = true
    }

    fun releaseFollowBinding() {
        this.followBinding?.unbind()
    }

    fun setGPChannel(gpChannel: Boolean) {
        this.gpChannel = gpChannel
    }

    fun setBackgroundLoaded(backgroundLoaded: Boolean) {
        this.backgroundLoaded = backgroundLoaded
    }

     /**
      * Rebinds the whole bar for a profile; calling it again with another profile resets
      * visibilities according to the new self, blocked and blocking state.
      */
     fun bindProfile(
        profile: BuzzProfile, bindParam: EventParamHelper?, backAction: (() -> Unit)?, hideBackView: Boolean
    ) {
         this.profile = profile
         // The throttle ignores repeat taps within 1000 ms. The account status check runs only
         // when an activity can be resolved; if it fails, the share is skipped, and if there is no
         // activity, the share goes ahead unchecked.
         buzz_profile_share_btn.throttleClick(1000L) {
             val activity = context.getActivity()
             if (activity != null) {
                 if (!ClassRegistry.require(AccountStatusChecker::class.java, 218, 2).checkAccountStatusWithHintDialog(activity, Stage.STAGE_PROFILE_SHARE)) {
                     return@throttleClick
                 }
             }
             presenter.share()
         }
         buzz_profile_share_btn.visibility = View.VISIBLE
         buzz_profile_back.throttleClick(1000L) {
             backAction?.invoke()
         }
         bindNameAndAvatar(profile)
         // When the back button is hidden, the info area gets 10dp of left padding instead; the
         // other branch does not reset that padding.
         if (hideBackView) {
             this.buzz_profile_back?.visibility = View.GONE
             this.buzz_profile_title_info.setPadding(ViewUtils.dpToPxDefault(10).toInt(), 0, 0, 0)
         } else {
             this.buzz_profile_back?.visibility = View.VISIBLE
         }

         // A profile without a userId is checked as user 0.
         isSelfProfile = AccountUtils.accountHelper.isCurrentUser(profile.userId ?: 0L)

         if (isSelfProfile) {
             initSelfProfile()
         } else {
             initOtherProfile(profile, bindParam, backAction)
         }

         // Blocked mode
         if (!isSelfProfile) {
             // A blocked-by profile swaps the background for a drawable; a blocking profile also
             // hides the settings layout; otherwise, share alpha is restored and the background is
             // removed.
             if (profile.isBlockedByProfile) {
                 followView.visibility = View.GONE
                 buzz_profile_share_btn.visibility = View.GONE
                 buzz_profile_report_btn.visibility = View.GONE
                 setBackgroundResource(R.drawable.amz)
                 buzz_profile_share_btn?.visibility = View.GONE
             } else if (profile.isBlockingProfile) {
                 followView.visibility = View.GONE
                 buzz_profile_share_btn.visibility = View.GONE
                 buzz_profile_report_btn.visibility = View.GONE
                 buzz_profile_setting_layout.visibility = View.GONE
             } else {
                 buzz_profile_share_btn.alpha = 1.0f
                 setBackgroundResource(0)
             }

             // 在绑定时更新状态
             updateFollowText(profile.isFollowedByMe)
         }
         // Resets the load flag, the guide bubble and the pending job so that nothing from a
         // previous bind carries over to this profile.
         profileLoaded = false
         guideHelper?.tryHide()
         viewJob?.cancel()
    }

    open fun inflateLayout() {
        FrameLayout.inflate(context, R.layout.profile_buzz_native_profile_title_layout_new, this)
    }

    /** The view of this id in this title; a subclass may cache the lookups. */
    open fun findCachedView(id: Int): View? = findViewById(id)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewJob?.cancel()
    }

    /**
     * Hides follow, unblock and report and shows settings; the report click listener is cleared so
     * a handler left from another user's profile cannot fire.
     */
    private fun initSelfProfile() {
        followView?.visibility = View.GONE
        buzz_profile_title_unblock?.visibility = View.GONE
        buzz_profile_setting_layout?.visibility = View.VISIBLE
        buzz_profile_report_btn?.visibility = View.GONE
        buzz_profile_setting_btn.throttleClick(1000L) {
            presenter.openSettings()
        }
        buzz_profile_report_btn.setOnClickListener(null)
        // The badge is shown only when gpChannel and badgeShow are both true and the app version
        // code is below the configured limit; this method never hides it.
        if (gpChannel && badgeShow) {
            val versionCode = ClassRegistry.require(AndroidGoPreInstallConfig::class.java, 255, 2).getConfig().getBadgeVersionLimit()
            if (AppContextHolder.getInstance().getVersionCode() < versionCode) {
                buzz_profile_setting_btn_icon_badge?.visibility = View.VISIBLE
            }
        }
    }

    fun setBlurBackground(bitmap: Bitmap) {
        // Marks the background as loaded once the blurred image is set.
        val blurBitmap = BlurUtils.blurBitmap(bitmap, 7, 0.05f)
        blur_bg.setImageBitmap(blurBitmap)
        backgroundLoaded = true
    }

    /**
     * 更新关注按钮文案
     */
    private fun updateFollowText(isFollow: Boolean) {
        // Maps the boolean follow state onto the two relationship text types, following or none.
        if (isFollow) {
            RelationshipViewUtils.setRelationText(tv_relationship, RelationshipViewUtils.RelationshipType.RELATIONSHIP_FOLLOWING.ordinal, true, false)
        } else {
            RelationshipViewUtils.setRelationText(tv_relationship, RelationshipViewUtils.RelationshipType.RELATIONSHIP_NONE.ordinal, false, false)
        }
    }

    private fun bindNameAndAvatar(profile: BuzzProfile) {
        // A non-empty alias takes precedence over the name; a null name shows as empty.
        if (profile.alias.isNullOrEmpty()) {
            profile_title_name.setName(profile.name.orEmpty())
        } else {
            profile_title_name.setName(profile.alias.orEmpty())
        }
        profile_title_name.updateIcons(profile.authType, profile.creatorType, false)
        profile_title_avatar.visibility = View.VISIBLE
        profile_title_avatar.loadAvatar(
            profile.avatarUrl,
            "profile",
            "profile_title",
            R.drawable.common_avatar_ic_user_avatar_default
        )
    }

    private fun fadeView(v: View, targetVisible: Boolean) {
        // Returns early when the view is already in the target state. For example, a VISIBLE view
        // with targetVisible true does nothing, while an INVISIBLE view with targetVisible false
        // still animates from 1 to 0.
        if (v.visibility == View.VISIBLE && targetVisible || v.visibility == View.GONE && !targetVisible) {
            return
        }
        val startAlpha = if (targetVisible) 0f else 1f
        val endAlpha = if (targetVisible) 1f else 0f
        // Cancels any view property animation on v; the visibility itself changes only in
        // onAnimationEnd, after the 100 ms alpha animation.
        v.animate()?.cancel()
        ObjectAnimator().apply {
            target = v
            propertyName = "alpha"
            setFloatValues(startAlpha, endAlpha)
            interpolator = LinearInterpolator()
            duration = 100
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    v.setViewVisible(targetVisible)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}

            })
            start()
        }
    }

    /**
     * offset is only stored; all decisions use currentY, and whether this is the user's own
     * profile is recomputed from the stored profile on each call.
     */
    fun onScroll(offset: Float, currentY: Int) {
        scrollOffset = offset
        val self = AccountUtils.accountHelper.isCurrentUser(profile?.userId ?: 0L)
        val currVisible = currentY >= expandThreshold
        fadeView(blur_bg, currVisible)
        fadeView(blur_shape_bg, currVisible)

        // Past the collapse threshold the title bar shows the user info and the follow or unblock button
        val infoBarVisible = currentY >= collapseThreshold
        // Tells the follow view the toolbar is collapsed while the info bar is not shown.
        followView.toolbarCollapsed = !infoBarVisible
        if (!self) {
            fadeView(buzz_profile_title_info, infoBarVisible)
        }

        if (infoBarVisible && !self) {
            // A blocking profile shows the unblock button. Otherwise, the follow view is faded in
            // only when the relationship service does not report the user as followed and
            // banStatus is not 1.
            if (profile?.isBlockingProfile == true) {
                fadeView(buzz_profile_title_unblock, true)
            } else {
                val followedByMe = profile?.userId?.let {
                    // Reads the live status from the relationship service rather than the profile
                    // snapshot, so a follow made after binding is reflected.
                    RelationshipServiceProvider.getRelationshipService().getRelationshipStatus(it)?.value?.isFollowedByMe
                }
                fadeView(v = followView, targetVisible = followedByMe != true && profile?.banStatus != 1)
            }

            // Past the threshold, share is shown only if the stored profile says it is followed by
            // me; a block in either direction hides it.
            if ((profile?.isBlockedByProfile == true || profile?.isBlockingProfile == true)) {
                fadeView(buzz_profile_share_btn, false)
            } else {
                fadeView(buzz_profile_share_btn, profile?.isFollowedByMe == true)
            }
        } else {
            // For the user's own profile, scrolling changes nothing in the bar apart from the
            // blurred background.
            if (!self) {
                if (profile?.isBlockingProfile == true) {
                    fadeView(buzz_profile_title_unblock, false)
                } else {
                    fadeView(followView, false)
                }
                if ((profile?.isBlockedByProfile == true || profile?.isBlockingProfile == true)) {
                    fadeView(buzz_profile_share_btn, false)
                } else {
                    fadeView(buzz_profile_share_btn, true)
                }
                fadeView(buzz_profile_title_info, false)
            }
        }
    }

    /**
     * Starts from a known state: follow, unblock, settings and insight are hidden, while report
     * and back are shown.
     */
    private fun initOtherProfile(profile: BuzzProfile, bindParam: EventParamHelper?, backAction: (() -> Unit)?) {
        followView?.visibility = View.GONE
        buzz_profile_title_unblock?.visibility = View.GONE
        buzz_profile_setting_layout?.visibility = View.GONE
        buzz_profile_insight_btn?.visibility = View.GONE
        buzz_profile_report_btn?.visibility = View.VISIBLE
        buzz_profile_back?.visibility = View.VISIBLE

        // 绑定关注视图
        if (bindParam != null) {
            // Writes logExtra into the caller's bindParam, which the follow presenter then
            // receives.
            bindParam.putParam("recommend_log_extra", profile.logExtra)
            // The follow-back flag is only ever set to true here, never cleared.
            if (SettingsManager.obtain(IKevaProfileSettings::class).enableProfileFollowBackButton) {
                followView.enableFollowBack = true
            }
            val followPresenter = ClassRegistry.require(FollowManager::class.java, 245, 2)
                .createFollowPresenter(followView, lifecycleOwner, bindParam, false)
            // A missing userId becomes 0 and a missing name becomes an empty string.
            val model = FollowModel(profile.isFollowedByMe, profile.userId ?: 0L, profile.name ?: "", false)
            model.isFollowingMe = profile.isFollowingMe
            followPresenter.bind(model)
            followBinding = followPresenter
        }

        // Ties the observer to lifecycleOwner; each status change refreshes the relationship text.
        profile.userId?.let {
            // Add a callback/event listener for state changes
            RelationshipServiceProvider.getRelationshipService().observeRelationshipStatus(
                it,
                lifecycleOwner,
                object : Observer<RelationshipStatus> {
                    fun handleStatus(status: RelationshipStatus) {
                        updateFollowText(status.isFollowedByMe)
                    }

                    override fun onChanged(status: RelationshipStatus) {
                       handleStatus(status)
                    }
                }
            )
        }
        // 绑定点击事件
        buzz_profile_setting_btn.setOnClickListener(null)
        buzz_profile_report_btn.throttleClick(1000L) {
            presenter.showActionMenu()
        }
        // Acts only when the context is a FragmentActivity. If bindParam is null, a new helper
        // carrying the unblock page is used. After the unblock, unblockState and targetUserId are
        // posted to the page's profile view model, if one exists.
        buzz_profile_title_unblock.throttleClick {
            if (context is FragmentActivity) {
                profile.userId?.let { userId ->
                    bindParam?.putParam("unblock_page", "other_homepage")
                    ClassRegistry.require(BlockManager::class.java, 226, 2)
                        .unblockUser(context, bindParam ?: EventParamHelper(null, "javaClass").apply { putParam("unblock_page", "other_homepage") }, userId, profile.name.orEmpty()) {
                            val activity = context
                            (activity as? FragmentActivity)?.let {
                                val viewModel = ClassRegistry.require(ProfileService::class.java, 234, 2).getProfileViewModel(it)
                                if (viewModel != null) {
                                    viewModel.unblockState().postValue(true)
                                    viewModel.targetUserId().postValue(userId)
                                }
                            }
                        }
                }
            }
        }
    }
}
