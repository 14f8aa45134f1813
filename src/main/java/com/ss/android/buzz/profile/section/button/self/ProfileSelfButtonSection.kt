/*
 * Builds the button row on the viewer's own profile page: an edit-profile entrance that shows a
 * completion percentage, a creator-center entrance with either a timed promote bubble or a "new"
 * badge, and a favorite/liked entrance. createView inflates one of two layouts and caches the
 * badge view. onBindView fetches the profile, binds the three entrances, then registers a listener
 * on the shared ActionChannel and a video-visibility listener on the section dispatcher.
 * promoteBadgeConfig is read once and shared by both listeners and the bubble, each of which
 * changes it and writes it back to local settings.
 */
package com.ss.android.buzz.profile.section.button.self

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bytedance.i18n.android.jigsaw2.helper.pageParams
import com.bytedance.i18n.business.bridge.service.base.action.channel.ActionChannel
import com.bytedance.i18n.business.bridge.service.base.action.channel.ActionEvent
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.guide.ArrowDirection
import com.bytedance.i18n.resource.guide.BubbleIcon
import com.bytedance.i18n.resource.guide.BubbleImage
import com.bytedance.i18n.resource.guide.BubbleParams
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.resource.guide.CommonBubbleTouchable
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.communitystatus.AccountStatusChecker
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.buzz.component.video.action.VideoVisibilityAction
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.getActivity
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.header.ProfileHeaderHelper
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.settings.config.BadgeConfig
import com.ss.android.buzz.util.onDelayedClick
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.util.setViewVisibility
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class ProfileSelfButtonSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Assigned in createView; every use is a safe call, so badge updates made before the view
     * exists do nothing.
     */
    private var creatorCenterNewView: View? = null
    val profileData: DataFetcher<BuzzProfile> = fetcherFor<BuzzProfile>()
    private var promoteTip: CommonBubble? = null
    /**
     * Starts true and follows the latest VideoVisibilityAction; tryShowPromoteTip builds no bubble
     * while it is false.
     */
    private var showPromoteTip = true
    /**
     * Falls back to a default BadgeConfig when local settings hold none; this one instance is
     * changed in place and saved again, so later checks see its updates.
     */
    private val promoteBadgeConfig = obtainLocalSettings(IKevaProfileLocalSettings::class)
            .getPromoteBadgeConfig() ?: BadgeConfig()
    private val promoteActionListener = PromoteBadgeActionListener()
    /**
     * When a video becomes hidden, any open bubble is hidden and dropped, and later binds create
     * no new bubble until a visible action arrives.
     */
    private val videoActionListener = object : HeloActionConsumer<VideoVisibilityAction>() {
        override fun onAction(action: VideoVisibilityAction) {
            showPromoteTip = action.isVisible
            if (action.isVisible.not()) {
                promoteTip?.tryHide()
                promoteTip = null
            }
        }
    }

    override fun onInitView() {
    }

    override fun onDetached() {
        super.onDetached()
        promoteTip?.tryHide()
        promoteTip = null
    }

    override fun onRecycleView() {
        super.onRecycleView()
        ClassRegistry.require(ActionChannel::class.java, 601, 1).unregister(promoteActionListener)
    }

    /**
     * Shown only when profile data exists and ProfileHeaderHelper.isSelf accepts it.
     */
    override fun canShowLogic(): Boolean = profileData.fetchOrNull() != null && profileData.fetchOrNull()?.let { ProfileHeaderHelper.isSelf(it) } == true

    /**
     * The comparisons against false and true treat null flags as not met: a null
     * hasShowPromoteTips blocks the tip just as true does.
     */
    private fun shouldShowPromoteTip() =
            obtainSettings(IKevaProfileSettings::class).enablePromoteOpt() &&
                    promoteBadgeConfig.hasShowPromoteTips == false &&
                    promoteBadgeConfig.enableShowBadge == true

    /**
     * Badge conditions: badge enabled and the creator-center badge not yet clicked; a null field
     * yields false here too.
     */
    private fun shouldShowCreatorCenter() =
            promoteBadgeConfig.enableShowBadge == true &&
                    promoteBadgeConfig.hasClickBadgeInCreatorCenter == false

    override fun onBindView() {
        val profile = profileData.fetch()
        bindEditProfileEntrance(profile)
        bindCreatorCenterEntrance(profile)
        bindFavLikedEntrance(profile)

        // The channel listener is removed again in onRecycleView.
        ClassRegistry.require(ActionChannel::class.java, 601, 1).register(promoteActionListener)
        sectionContext.actionDispatcher.register(VideoVisibilityAction::class.java, videoActionListener)
    }

    private fun tryShowPromoteTip() {
        if (showPromoteTip) {
            // Requires createView to have run, since containerView is force-unwrapped.
            val target = containerView!!.findViewById<SSTextView>(R.id.creator_center_entrance)
            // On show, hasShowPromoteTips is saved as true, so shouldShowPromoteTip returns false
            // on every later bind; on hide the field is cleared.
            promoteTip = CommonBubble(context,
                    target,
                    "PromoteTipGuide",
                    BubbleParams(
                            userActionStrategy = CommonBubbleTouchable.ENABLE,
                            arrowDirection = ArrowDirection.DOWN,
                            bubbleIcon = BubbleIcon(null, ContextCompat.getDrawable(context, R.drawable.aqj), null, null),
                            text = R.string.b8q,
                            textAppearance = R.color.aw,
                            backgroundColor = R.color.at,
                            backgroundImage = BubbleImage(R.drawable.aql, 48, 48)
                    ),
                    listOf("ProfileFragment"),
                    364,
                    PromoteTipConfig(),
                    onShow = {
                        promoteBadgeConfig.hasShowPromoteTips = true
                        obtainLocalSettings(IKevaProfileLocalSettings::class).setPromoteBadgeConfig(promoteBadgeConfig)

                        sendEvent(ProfileEventLog.CreatorCenterTipsEvent())
                    },
                    onHide = {
                        promoteTip?.tryHide()
                        promoteTip = null
                    }
            )
            // On the main thread the bubble appears after 500 ms and is hidden 5000 ms later; if
            // detach, a hidden video or a rebind cleared promoteTip meanwhile, the safe calls skip
            // both steps.
            GlobalScope.launch(ThreadPools.mainContext()) {
                delay(500L)
                promoteTip?.tryShow()
                delay(5000L)
                promoteTip?.tryHide()
                promoteTip = null
            }
        }
    }

    private fun bindCreatorCenterEntrance(profile: BuzzProfile) {
        val creatorCenter = containerView!!.findViewById<SSTextView>(R.id.creator_center_entrance)
        // A missing mainSecondEntranceModel leaves the label without text.
        creatorCenter.text = profile.mainSecondEntranceModel?.text
        creatorCenter.setOnClickListener {
            // The link opens only when present, but the click event below is sent either way.
            profile.mainSecondEntranceModel?.link?.let {
                it.openUrlSimple()
            }

            // Reports 1 when the badge conditions hold at click time, otherwise 0.
            sendEvent(ProfileEventLog.CreatorCenterIconClickEvent(
                    "homepage",
                    if (shouldShowCreatorCenter()) 1 else 0))
        }

        // Drops any bubble from an earlier bind first, so a rebind does not leave an older bubble
        // on screen.
        promoteTip?.tryHide()
        promoteTip = null
        // The tip takes precedence and hides the badge; otherwise the badge shows (logging a show
        // event) when its conditions hold, else it stays hidden.
        if (shouldShowPromoteTip()) {
            tryShowPromoteTip()

            creatorCenterNewView?.setViewVisibility(View.GONE)
        } else if (shouldShowCreatorCenter()) {
            creatorCenterNewView?.setViewVisibility(View.VISIBLE)

            sendEvent(ProfileEventLog.CreatorCenterBadgeShowEvent("mine", "Creator_Center"))
        } else {
            creatorCenterNewView?.setViewVisibility(View.GONE)
        }
    }

    /**
     * On a "flow-coupon" event, hides the badge on the main thread and saves
     * hasClickBadgeInCreatorCenter as true, so shouldShowCreatorCenter then returns false.
     */
    inner class PromoteBadgeActionListener: HeloActionConsumer<ActionEvent>() {
        override fun onAction(action: ActionEvent) {
            if (action.name == "flow-coupon") {
                GlobalScope.launch(ThreadPools.mainContext()) {
                    creatorCenterNewView?.setViewVisibility(View.GONE)
                }
                promoteBadgeConfig.hasClickBadgeInCreatorCenter = true
                obtainLocalSettings(IKevaProfileLocalSettings::class).setPromoteBadgeConfig(promoteBadgeConfig)
            }
        }
    }

    /**
     * Fixed DialogConfig flags passed to the promote bubble.
     */
    class PromoteTipConfig : DialogConfig {
        override val isManaged: Boolean = false
        override val ignoreLimit: Boolean = true
    }

    override fun createView(parent: ViewGroup): View {
        // The binding code looks up the same view ids whichever layout is chosen here.
        val resId = if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isRebranding()) {
            R.layout.profile_rebranding_self_button_layout
        } else {
            R.layout.profile_self_button_layout
        }
        // Inflated without a parent root; the badge view is cached for later visibility changes.
        return LayoutInflater.from(context)
            .inflate(resId, null).also { view ->
                creatorCenterNewView = view.findViewById(R.id.creator_center_entrance_new)
            }
    }

    private fun bindEditProfileEntrance(profile: BuzzProfile) {
        // Six profile fields count towards the completion percentage.
        var progress = 0
        progress += if (!profile.name.isNullOrEmpty()) 1 else 0
        progress += if (!profile.description.isNullOrEmpty()) 1 else 0
        progress += if (!profile.avatarUrl.isNullOrEmpty()) 1 else 0
        progress += if (!profile.backgroundUrl.isNullOrEmpty()) 1 else 0
        progress += if (!profile.birthday.isNullOrEmpty()) 1 else 0
        // Gender counts only when it is nonzero.
        progress += if (0 != profile.gender) 1 else 0

        // The stored flag makes 100% appear once. At 6 of 6 with the flag set, " 100%" is appended
        // and the flag cleared, so the next bind shows the bare label. Below 6 the flag is set
        // again and integer division truncates: 4 fields give 4*100/6 = 66, shown as "66%".
        var text = context.resources.getString(R.string.qu)
        if (progress == 6 && !obtainLocalSettings(IKevaProfileLocalSettings::class).getShowEditProfilePercent()) {

        } else if (progress == 6) {
            text += " ${100}%"
            obtainLocalSettings(IKevaProfileLocalSettings::class).setShowEditProfilePercent(false)
        } else {
            text += " ${progress.times(100).div(6)}%"
            if (!obtainLocalSettings(IKevaProfileLocalSettings::class).getShowEditProfilePercent()) {
                obtainLocalSettings(IKevaProfileLocalSettings::class).setShowEditProfilePercent(true)
            }
        }

        val editEntranceView = containerView!!.findViewById<SSTextView>(R.id.edit_profile_entrance)

        editEntranceView.text = text

        val editView = containerView!!.findViewById<SSTextView>(R.id.edit_profile_entrance)

        editView.onDelayedClick(1000) {
            val activity = context.getActivity()
            // A false account check stops the click; with no activity found the check is skipped
            // and the editor still opens.
            if (activity != null && ClassRegistry.require(AccountStatusChecker::class.java, 218, 2).checkAccountStatusWithHintDialog(activity, Stage.STAGE_EDIT_PROFILE) == false) {
                return@onDelayedClick
            }
            // Opens the editor with style 1, the profile passed as a Parcelable and request code
            // 123.
            SmartRouter.buildRoute(context, "//topbuzz/buzz/edit_profile")
                .withParam("style", 1)
                .withParam("key_profile_info", profile as Parcelable)
                .open(123)
        }
    }

    private fun bindFavLikedEntrance(profile: BuzzProfile) {
        val view = containerView!!.findViewById<SimpleImageView>(R.id.profile_favorite_and_liked_entrance)
        view.onDelayedClick {
            openUrlWithCallback("//buzz/profile_favorite_like") {
                // category_parameter is added only when userId is non-null; page params are then
                // written into the same bundle.
                profile.userId?.let {
                    putString("category_parameter", it.toString())
                }
                EventLogger.writeToBundle(this, pageParams())
            }

            sendEvent(ProfileEventLog.FavLikeIconClickEvent())
        }
    }

}
