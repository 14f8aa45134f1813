/*
 * Shows a dark, vertical-layout user header with close, mute, follow, avatar and relationship
 * controls, and keeps its mute icon in step with the video channel's mute flag from three paths.
 * When bound, initMuteState merges the service flag with the stored video mute setting. The init
 * block's volume observer rewrites the flag and icon whenever the volume changes. The mute button
 * posts a MuteStateChangedEvent and then redraws the icon from the service. EventBus registration
 * happens in bindHeadInfo and is dropped in unregisterEventBus or on detach.
 */
package com.ss.android.buzz.immersive.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator

import androidx.lifecycle.LifecycleOwner

import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.live.ui.widget.HeloLiveAvatarView
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.service.video.VideoRunningGodService
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView

import org.greenrobot.eventbus.EventBus

import world.social.group.video.share.R

public class BuzzDarkVerticalUserHeadView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : BuzzDarkUserHeadView(context, attributeSet, defStyleAttr) {
    override fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Registration is redone by bindHeadInfo, so a view that is detached and then bound again
     * subscribes again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Compares by reference against the mutedIcon instance that setMuteIcon installs, so any other
     * drawable on the view reads as unmuted.
     */
    private fun isMuteIconShowing(): Boolean {
        return (findViewById<View>(R.id.mute) as SSImageView).getDrawable() == this.mutedIcon
    }

    /**
     * Reads the service's flag for the video channel, not the stored setting, so the icon shows
     * whatever the service holds at this moment.
     */
    private fun refreshMuteIcon() {
        setMuteIcon(ServiceLocator.getService(VideoRunningGodService::class.java).isMute("video_channel"))
    }

    /**
     * The service flag wins. If it says muted, the setting is forced to true; otherwise the stored
     * setting is kept. For example, service unmuted with setting true gives muted, and service
     * muted with setting false gives muted and rewrites the setting to true.
     */
    private fun initMuteState() {
        val defaultMute = if (ServiceLocator.getService(VideoRunningGodService::class.java).isMute("video_channel")) {
            true
        } else {
            BuzzSettings.getVideoMuteSetting().value
        }
        BuzzSettings.getVideoMuteSetting().value = defaultMute
        setMuteIcon(defaultMute)
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        (findViewById<View>(R.id.close) as IconFontImageView).setOnClickListener {
            // Closing only acts when the view sits in a BuzzAbsActivity; in any other context the
            // click does nothing.
            val context = getContext()
            if (context != null && (context is BuzzAbsActivity)) {
                (context as BuzzAbsActivity).onBackPressed()
            }
        }
        (findViewById<View>(R.id.mute) as SSImageView).setOnClickListener {
            // The event carries the state shown before the click. The icon is then redrawn from
            // the service flag, so it changes only if that flag has changed by then.
            EventBus.getDefault().post(MuteStateChangedEvent(isMuteIconShowing()))
            refreshMuteIcon()
        }
    }

    private fun setMuteIcon(isMuted: Boolean) {
        if (isMuted) {
            (findViewById<View>(R.id.mute) as SSImageView).setImageDrawable(this.mutedIcon)
        } else {
            (findViewById<View>(R.id.mute) as SSImageView).setImageDrawable(this.unmutedIcon)
        }
    }

    /**
     * The interpolator is ignored, and the follow button always gets view style 12;
     * onFollowStyleUpdate below does the same.
     */
    override fun setFollowViewStyle(interceptor: Interpolator) {
        (findViewById<View>(R.id.barrier_follow) as FollowView).setMViewStyle(12)
    }

    override fun onFollowStyleUpdate(interceptor: Interpolator) {
        (findViewById<View>(R.id.barrier_follow) as FollowView).setMViewStyle(12)
    }

    override fun bindHeadInfo(data: BuzzHeadInfoModel, eventParamHelper: EventParamHelper?) {
        try {
            // The isRegistered check keeps repeated binds from registering twice; any exception
            // from registering is swallowed and binding continues.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            // Registration failures are ignored.
        }
        // Runs before the base bind, so the mute icon and setting are settled first.
        initMuteState()
        super.bindHeadInfo(data, eventParamHelper)
        (findViewById<View>(R.id.name) as SSTextView).setTextColor(getCtx().getResources().getColor(R.color.wl))
        val heloLiveAvatarView = findViewById<View>(R.id.avatar) as HeloLiveAvatarView?
        val userInfo = data.getUserInfo()
        // The avatar image is loaded only when the user info, the avatar view and a BzImage avatar
        // all exist and each builder step returns non-null; otherwise this load is skipped
        // silently.
        if (!(userInfo == null || heloLiveAvatarView == null || userInfo.getAvatar() !is BzImage)) {
            val avatar = heloLiveAvatarView.getAvatar()
            if (avatar != null) {
                val placeholderView = avatar.setPlaceholderRes(R.drawable.x7)
                if (placeholderView != null) {
                    val enableAnimation = placeholderView.enableAnimation()
                    if (enableAnimation != null) {
                        ImageLoaderHelper.loadImage(enableAnimation, userInfo.getAvatar() as BzImage)
                    }
                }
            }
        }
        if (heloLiveAvatarView != null) {
            // Runs even when the user info is null, in which case a null avatar info is passed.
            heloLiveAvatarView.bindAvatar(data.getUserInfo()?.getAvatarInfo())
        }
        if (heloLiveAvatarView != null) {
            // Avatar clicks open the profile through the presenter, wrapped in a
            // DebouncedClickListener given 1000 ms.
            heloLiveAvatarView.setOnClickListener(object : DebouncedClickListener(1000L) {
                override fun onDebouncedClick(view: View?) {
                    getPresenter().goToProfile()
                }
            })
        }
        val sSTextView = findViewById<SSTextView>(R.id.tv_relationship_dark_vertical)
        if (sSTextView != null) {
            var relationTypeOfOtherSide: Int? = data.getUserInfo()?.getRelationType()
            // A missing follow model counts as not following, and a missing relation type is
            // passed on as null.
            RelationshipViewUtils.setRelationship(sSTextView, relationTypeOfOtherSide, data.getFollowModel()?.isFollowing() ?: false, 1)
        }
    }

    private val mutedIcon: Drawable
    private val unmutedIcon: Drawable

    override fun getLayoutResId(): Int {
        return R.layout.d0
    }

    init {
        val context1 = context
        // Volume observation needs a lifecycle, so it is set up only when the context is a
        // LifecycleOwner; otherwise only binding and the button update the icon.
        if (context1 != null && (context1 is LifecycleOwner)) {
            var videoRunningGodImpl = ServiceLocator.getService(VideoRunningGodService::class.java)
            videoRunningGodImpl.observeVolume(context1 as LifecycleOwner) { volume ->
                // A volume of zero means the video channel is muted.
                videoRunningGodImpl.setMute("video_channel", volume == 0)
                setMuteIcon(volume == 0)
            }
        }
        this.mutedIcon = context.getResources().getDrawable(R.drawable.a5i)
        this.unmutedIcon = context.getResources().getDrawable(R.drawable.a5j)
    }
}
