/*
 * Header view for the dark vertical immersive card, built on the hooks of BuzzDarkUserHeadView:
 * the base class's bindData runs first, and this class then styles the name with its icon, loads
 * the avatar and its frame, and fills the relationship label. The name, relationship label and
 * avatar all send their clicks to getPresenter().handleClick(), each through a 1000 ms
 * DebouncedClickListener. Immersive panel visibility, alpha and detach are passed on to ViewUtils.
 * When an activity is supplied, volume changes are reported to MuteEventService.
 */
package com.ss.android.buzz.immersive.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.settings.rebrandingConfigFlagB
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.standard.video.volume.VolumeObserver
import com.ss.android.buzz.BuzzExperimentSettings
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.other.ImmersivePanelAware
import com.ss.android.buzz.section.other.ViewUtils
import com.ss.android.buzz.service.video.MuteEventService
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.follow.view.legacy.FollowView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconHelper
import world.social.group.video.share.R

public class BuzzDarkVerticalUserHeadViewV2 : BuzzDarkUserHeadView, ImmersivePanelAware {
    @JvmOverloads
    public constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(ctx, attrs, defStyleAttr)

    /**
     * The layout is chosen once by rebrandingConfigFlagB: the rebranding variant when it is set,
     * the plain cozy variant otherwise.
     */
    override fun getLayoutResId(): Int = when {
        rebrandingConfigFlagB -> R.layout.feed_buzz_card_head_person_dark_vertical_v2_cozy_rebranding
        else -> R.layout.feed_buzz_card_head_person_dark_vertical_v2_cozy
    }

    /**
     * ViewUtils is told about the panel detach before the superclass detach runs.
     */
    override fun onDetachedFromWindow() {
        ViewUtils.onPanelDetached(this)
        super.onDetachedFromWindow()
    }

    override fun hideStatusViews() {
        super.hideStatusViews()
        // The relationship label takes no space once the status views are hidden.
        findViewById<SSTextView?>(R.id.tv_relationship_dark_vertical)?.visibility = View.GONE
    }

    /**
     * Both targets share one handler, so a tap on the name or on the relationship label has the
     * same effect; a missing view is skipped by the safe call.
     */
    override fun bindClickListeners() {
        getNameView()?.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun onDebouncedClick(v: View?) {
                getPresenter().handleClick()
            }
        })
        findViewById<SSTextView?>(R.id.tv_relationship_dark_vertical)?.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun onDebouncedClick(v: View?) {
                getPresenter().handleClick()
            }
        })
    }

    override fun setImmersivePanelVisible(visible: Boolean) {
        ViewUtils.setPanelVisible(this, visible)
    }

    override fun setImmersivePanelAlpha(alpha: Float) {
        ViewUtils.setPanelAlpha(this, alpha)
    }

    /**
     * Both follow styles set style 12, and only when the follow view is a FollowView; any other
     * follow view type is left untouched.
     */
    override fun applyLightFollowStyle(interceptor: Interpolator) {
        (getFollowView() as? FollowView)?.setViewStyle(12)
    }

    override fun applyDarkFollowStyle(interceptor: Interpolator) {
        (getFollowView() as? FollowView)?.setViewStyle(12)
    }

    override fun onInitActivityRelatedInfo(activity: Activity) {
        // Volume observation only starts when the activity is a LifecycleOwner, since it serves as the
        // observer's owner.
        val owner = activity as? LifecycleOwner ?: return
        // Every volume mode callback updates "video_channel" with mode == 0, so mode 0 passes true
        // and any other mode passes false.
        ClassRegistry.require(MuteEventService::class.java, 582, 1).let { videoRunningGodImpl ->
            VolumeObserver.observe(owner) { mode ->
                videoRunningGodImpl.updateChannelState("video_channel", mode == 0)
            }
        }
    }

    /**
     * The base class binds first, and this method then overrides the name styling, so the base
     * colour and name text do not survive this call.
     */
    override fun bindData(data: BuzzHeadInfoModel, impression: EventParamHelper?) {
        super.bindData(data, impression)
        NameIconHelper.findNameIcon(getNameView())?.let { iconView ->
            iconView.setTextColor(getContext().resources.getColor(R.color.qy))
            val author = data.author
            // The rebranding flag is passed through so the name icon matches the layout chosen in
            // getLayoutResId.
            iconView.setNameWithIcon(author?.name, data.author?.iconInfo, rebrandingConfigFlagB)
        }
        val avatarView = findViewById<AvatarView?>(R.id.avatar)
        // The avatar and frame load only when both the author and the avatar view exist; a null
        // URL is passed through as it is.
        data.author?.let { author ->
            avatarView?.let { v ->
                v.loadAvatar(author.avatar?.url, "feed", "feed_dark_vertical_user", R.drawable.nl)
                v.loadAvatarFrame("feed", "feed_dark_vertical_user", author.avatarFrame?.url)
            }
        }
        // The listener is set again on every bind, even with no author, and it calls onAvatarClick
        // before the presenter's click handling.
        avatarView?.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun onDebouncedClick(v: View?) {
                ClassRegistry.require(BuzzExperimentSettings::class.java, 576, 2).onAvatarClick()
                getPresenter().handleClick()
            }
        })
        // A missing follow state counts as not following.
        findViewById<SSTextView?>(R.id.tv_relationship_dark_vertical)?.let { tv ->
            RelationshipViewUtils.setRelationText(tv, data.author?.relationType, data.followState?.isFollowing ?: false, getPresenter().getRelationSource())
        }
    }

    /**
     * The label text is built from the author's relation type, the following flag and the
     * presenter's relation source; with no label view, nothing changes.
     */
    override fun updateRelationship(author: BuzzAuthor?, following: Boolean, ignoreRelation: Boolean, fromFollow: Boolean) {
        findViewById<SSTextView?>(R.id.tv_relationship_dark_vertical)?.let { tv ->
            if (following) {
                RelationshipViewUtils.setRelationText(tv, author?.relationType, true, getPresenter().getRelationSource())
            } else {
                RelationshipViewUtils.setRelationText(tv, author?.relationType, false, getPresenter().getRelationSource())
            }
        }
    }
}
