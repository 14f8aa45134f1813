/*
 * Shows the action row on another user's profile: a follow button or, for a blocked profile, an
 * unblock button, plus a message entrance and an arrow that opens or closes a recommended-users
 * panel. Data comes from the section's ProfileOtherButtonData fetcher. onInitView subscribes to
 * expand and visibility actions, which update the recommendExpanded and visibleToUser flags.
 * onBindView then binds every view, and the follow listener and the arrow click read those flags
 * to decide whether to request recommendations or toggle the panel. onBindDataPayload handles
 * partial updates after recommendations load or are cleared, re-laying widths and animating the
 * arrow.
 */
package com.ss.android.buzz.profile.section.button.other

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.jigsaw2.helper.getEventParamHelper
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.relationship.cache.RelationshipCacheHolder
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.im.service.IMessageManager
import com.bytedance.i18n.im.service.IMessageSettings
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.block.BlockManager
import com.ss.android.buzz.event.RecommendCardEvents
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.follow.FollowConfig
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.profile.section.RecommendFollowAction as RecommendExpandAction
import com.ss.android.buzz.profile.section.RecommendFollowAction
import com.ss.android.buzz.profile.section.ProfileRecommendRequestAction as RecommendFollowUserAction
import com.ss.android.buzz.profile.section.ProfileVisibilityAction as VisibilityAction
import com.ss.android.buzz.profile.section.action.RecommendFollowClearAction
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.util.click as setOnClickListenerCompact
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowStateListener
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.follow.view.legacy.FollowView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class ProfileRebrandingOtherButtonSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Presenter returned by FollowManager.bind in bindFollowButton. It is used right away to bind
     * the FollowModel and is set back to null on recycle.
     */
    private var followBinding: FollowContract.FollowPresenter? = null
    /**
     * Mirrors the last expand action received. The arrow click sends its opposite and reports
     * "close" or "open" from it. The follow listener skips auto-expanding while it is true.
     */
    private var recommendExpanded: Boolean = false
    /**
     * Set from VisibilityAction. A follow only auto-opens recommendations while this is true. It
     * starts true, so a section that never receives the action still auto-opens.
     */
    private var visibleToUser: Boolean = true

    /**
     * Resets the per-profile state to its initial values, so a reused section does not start
     * expanded or hidden from a previous bind.
     */
    override fun onRecycleView() {
        super.onRecycleView()
        this.followBinding = null
        this.recommendExpanded = false
        this.visibleToUser = true
    }

    /**
     * Visible only when data exists and the profile is not the viewer's own. The null check
     * returns early, so the second fetch only decides the self case.
     */
    override fun canShowLogic(): Boolean {
        if (this.dataParser.fetchOrNull() == null) {
            return false
        }
        val data = this.dataParser.fetchOrNull()

        return data != null && !data.isSelf()
    }

    /**
     * Two-phase swap. First the arrow fades out while rotating from 0 to 45 degrees over 150 ms.
     * On end, the drawable is replaced, rotation is reset and the icon fades back in over another
     * 150 ms, so the whole change takes about 300 ms.
     */
    private fun expandRecommendArrow() {
        val anim = AnimatorSet()
        val rotateAnim = ObjectAnimator.ofFloat(findViewCached(R.id.profile_recommend_arrow) as SimpleImageView, View.ROTATION, 0F, 45F)
        val hideAnim = ObjectAnimator.ofFloat(findViewCached(R.id.profile_recommend_arrow) as SimpleImageView, View.ALPHA, 1F, 0F)
        anim.setDuration(150L)
        anim.playTogether(hideAnim, rotateAnim)
        anim.start()
        anim.addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // Also runs if the set is cancelled, because Android calls onAnimationEnd after
            // cancel. The icon still ends swapped and visible.
            override fun onAnimationEnd(animation: Animator?) {
                (findViewCached(R.id.profile_recommend_arrow) as SimpleImageView).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.a76))
                (findViewCached(R.id.profile_recommend_arrow) as SimpleImageView).rotation = 0F
                val showAnim = AnimatorSet()
                showAnim.play(ObjectAnimator.ofFloat(findViewCached(R.id.profile_recommend_arrow) as SimpleImageView, View.ALPHA, 0F, 1F))
                showAnim.duration = 150L
                showAnim.start()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
    }

    /**
     * Mirror of expandRecommendArrow. It rotates from 0 to -45 degrees and swaps to the collapsed
     * drawable, with the same 150 ms fade-out and fade-in.
     */
    private fun collapseRecommendArrow() {
        val anim = AnimatorSet()
        val rotateAnim = ObjectAnimator.ofFloat(findViewCached(R.id.profile_recommend_arrow) as SimpleImageView, View.ROTATION, 0F, -45F)
        val hideAnim = ObjectAnimator.ofFloat(findViewCached(R.id.profile_recommend_arrow) as SimpleImageView, View.ALPHA, 1F, 0F)
        anim.setDuration(150L)
        anim.playTogether(hideAnim, rotateAnim)
        anim.start()
        anim.addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                (findViewCached(R.id.profile_recommend_arrow) as SimpleImageView).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.a9n))
                (findViewCached(R.id.profile_recommend_arrow) as SimpleImageView).rotation = 0F
                val showAnim = AnimatorSet()
                showAnim.play(ObjectAnimator.ofFloat(findViewCached(R.id.profile_recommend_arrow) as SimpleImageView, View.ALPHA, 0F, 1F))
                showAnim.duration = 150L
                showAnim.start()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
    }

    override fun onInitView() {
        // RecommendExpandAction is an import alias of RecommendFollowAction, and its isFollow
        // field carries the requested expanded state. The arrow animates on every action, even
        // when the value does not change.
        this.actionDispatcher.subscribe(RecommendExpandAction::class.java) {
            recommendExpanded = it.isFollow
            if (recommendExpanded) {
                expandRecommendArrow()
            } else {
                collapseRecommendArrow()
            }
        }
        this.actionDispatcher.subscribe(VisibilityAction::class.java) {
            visibleToUser = it.isVisible
        }
    }

    /**
     * The unblock and follow bindings are exclusive, chosen by isBlockingProfile. The message
     * button and the arrow are bound in both cases. fetch() assumes data is present, which
     * canShowLogic has already required.
     */
    override fun onBindView() {
        // One helper serves both the button binding and the arrow click. bindFollowButton adds
        // follow_source to it, and the arrow click later reads category_name from the same helper.
        val helper = EventParamHelper(getEventParamHelper(this), "profile_follow_button")
        val data = this.dataParser.fetch()
        if (data.isBlockingProfile) {
            this.bindUnblockButton(data, helper)
        } else {
            this.bindFollowButton(data, helper)
        }
        bindIMessageButton(data)
        this.bindRecommendArrow(data, helper)
    }

    private fun openConversation(userId: Long) {
        // The user id is passed as a string in the route bundle, together with the entry source
        // used to open the conversation.
        openUrlWithCallback("//im/conversation_detail", context) {
            putString("user_id", userId.toString())
            putString("enter_im_from", "msg_homepage")
        }
    }

    /**
     * Splits the screen width in half after a margin. The margin is larger when the message button
     * and recommendations share the row. For example, with a 1080 px screen and 80.toPx() equal to
     * 240, the width is (1080 - 240) / 2 = 420. With 40.toPx() equal to 120, it is (1080 - 120) /
     * 2 = 480.
     */
    private fun layoutUnblockButton(data: ProfileOtherButtonData) {
        val maxWidth = ViewUtils.getScreenWidth(context)
        if (data.isIMAllowed == true && data.recommendFollowModel?.followRecommendsList.isNullOrEmpty().not()) {
            // have recommends
            setViewWidth(findViewCached(R.id.profile_btn_unblock) as HeloTextView, ((maxWidth - 80.toPx()) / 2).toInt())
        } else {
            setViewWidth(findViewCached(R.id.profile_btn_unblock) as HeloTextView, ((maxWidth - 40.toPx()) / 2).toInt())
        }
    }

    private fun bindIMessageButton(data: ProfileOtherButtonData) {
        val imConfig: IMessageSettings = ClassRegistry.require(IMessageSettings::class.java, 613, 2)
        // Calls the settings object's invoke operator with the profile's permission, where a null
        // isIMAllowed counts as false. The entrance is shown and messaging is enabled only when it
        // returns true.
        if (imConfig(data.isIMAllowed == true)) {
            (findViewCached(R.id.profile_im_entrance) as HeloTextView).visibility = View.VISIBLE
            ClassRegistry.require(IMessageManager::class.java, 611, 2).enable(true, "profile")
            (findViewCached(R.id.profile_im_entrance) as HeloTextView).setOnClickListenerCompact {
                val service = ClassRegistry.require(AccountService::class.java, 299, 1)
                if (!service.isLoggedIn()) {
                    // When logged out, login needs an AppCompatActivity. It tries the section
                    // context first, then the top of the activity stack, and otherwise the click
                    // does nothing.
                    val activity = (context as? AppCompatActivity) ?: (ActivityStack.getTopActivity() as? AppCompatActivity) ?: return@setOnClickListenerCompact
                    AccountUtils.login(activity, "msg_homepage") {}
                } else {
                    // A missing user id falls back to 0 rather than blocking the navigation.
                    openConversation(data.userId ?: 0L)
                }
            }
        } else {
            (findViewCached(R.id.profile_im_entrance) as HeloTextView).visibility = View.GONE
            (findViewCached(R.id.profile_im_entrance) as HeloTextView).setOnClickListener(null)
        }
    }

    /**
     * Uses the same width rule as layoutUnblockButton, so either button takes the same slot. The
     * final width is the one set by the branch below.
     */
    private fun layoutFollowButton(data: ProfileOtherButtonData) {
        val maxWidth = ViewUtils.getScreenWidth(context)
        setViewWidth(findViewCached(R.id.profile_btn_follow) as FollowCozyView, 10.toPx().toInt())

        if (data.isIMAllowed == true && data.recommendFollowModel?.followRecommendsList.isNullOrEmpty().not()) {
            // have recommends
            setViewWidth(findViewCached(R.id.profile_btn_follow) as FollowCozyView, ((maxWidth - 80.toPx()) / 2).toInt())
        } else {
            setViewWidth(findViewCached(R.id.profile_btn_follow) as FollowCozyView, ((maxWidth - 40.toPx()) / 2).toInt())
        }
    }

    /**
     * Labels sent with the popup event are "back" on dismiss, and "unfollow" or "cancel" from the
     * two buttons.
     */
    private fun reportClick(button: String) {
        sendEvent(
            ProfileEventLog.UnfollowPopupClickEvent().apply {
            clickButton = button
            }
        )
    }

    /**
     * Passed to FollowManager.bind as the confirm hook. If the cached relation says the user is not
     * followed by me, the click means follow, so it runs with no dialog. If the relation is
     * unknown, the dialog is shown.
     */
    private fun showUnfollowConfirmDialog(follow: () -> Unit) {
        // The status is null when the user id is missing or the relationship cache has no entry.
        // Both cases fall through to the dialog.
        val userId = this.dataParser.fetch().userId
        val status = userId?.let {
            RelationshipCacheHolder.getCache().getRelationshipStatus(it)?.value
        }
        if (status != null && !status.isFollowedByMe) {
            follow()
            return
        }

        // The show event is sent only on the dialog path, even if the activity check below then
        // aborts.
        sendEvent(
            ProfileEventLog.UnfollowPopupShowEvent().apply {
            currentPage = "homepage"
            }
        )

        // Without a FragmentActivity no dialog can be built, so the method returns and the follow
        // action never runs.
        val activity = this.context as? FragmentActivity ?: return
        // The builder is turned into a dialog tagged "KirbyDialog" and handed to CallOfLayer
        // together with an unmanaged config.
        CallOfLayer.show(KirbyDialogBuilder(activity).apply {
            setCloseIconVisible(true)
            setCancelable(true)
            onDismiss {
                reportClick("back")
            }
            contentArea {
                setTitleRes(R.string.bxl)
                setContentTextRes(R.string.bxk)
            }
            controlArea {
                addButton {
                    setText(R.string.bxj)
                    setTextColor(ContextCompat.getColor(context, R.color.q))
                    // Only this button calls follow(), which lets the follow binding finish the
                    // unfollow after the dialog closes.
                    setOnClickListener {
                        reportClick("unfollow")
                        dismissDialog()
                        follow()
                    }
                }

                addButton {
                    setText(R.string.uu)
                    // Cancel only closes the dialog, so the follow state is left unchanged.
                    setOnClickListener {
                        reportClick("cancel")
                        dismissDialog()
                    }
                }
            }
        }.build(activity.supportFragmentManager, "KirbyDialog", 1, CallOfLayerConfig(), emptyList()))
    }

    /**
     * Reassigning layoutParams makes the view request a new layout with the changed width. The
     * view must already have layout params.
     */
    private fun setViewWidth(view: View, width: Int) {
        val lp = view.layoutParams
        lp.width = width
        view.layoutParams = lp
    }

    private fun bindUnblockButton(data: ProfileOtherButtonData, eventHelper: EventParamHelper) {
        // The follow view is hidden while the unblock button takes its place.
        this.checkSectionShowState()?.visibility = View.GONE
        (this.findViewCached(R.id.profile_btn_unblock) as HeloTextView?)?.visibility = View.VISIBLE

        layoutUnblockButton(data)

        (findViewCached(R.id.profile_btn_unblock) as HeloTextView).setOnClickListenerCompact {
            // Without a user id, the click is ignored before any event parameter is added.
            val userId = data.userId ?: return@setOnClickListenerCompact
            eventHelper.addParam("unblock_page", "other_homepage")
            // A missing name is passed as an empty string. The callback runs once the unblock
            // completes.
            ClassRegistry.require(BlockManager::class.java, 226, 2).unblock(context, eventHelper, userId, data.name ?: "") {
                val profileService = (context as? FragmentActivity)?.let {
                    ClassRegistry.require(ProfileService::class.java, 234, 2).getProfileViewModel(it)
                }
                // Both values are posted on the profile view model so its observers refresh the
                // page. This only happens when the context is a FragmentActivity.
                profileService?.unblockState()?.postValue(true)
                profileService?.targetUserId()?.postValue(userId)
            }
        }
    }

    /**
     * The arrow is visible only when the recommendations list is non-empty.
     */
    private fun bindRecommendArrow(data: ProfileOtherButtonData, c: EventParamHelper) {
        (findViewCached(R.id.profile_recommend_arrow) as SimpleImageView).visibility = if (!(data.recommendFollowModel?.followRecommendsList.isNullOrEmpty())) {
            View.VISIBLE
        } else {
            View.GONE
        }

        (findViewCached(R.id.profile_recommend_arrow) as SimpleImageView).setOnClickListener {
            AsyncEventDispatcher.dispatch(context, RecommendCardEvents.RelatedCreatorClickEvent().apply {
                mToUserId = data.mediaId
                // The result reflects the state before this click: "close" when the panel is
                // currently expanded.
                mResult = if (recommendExpanded) { "close" } else { "open" }
                mPosition = "homepage"
                mCategoryName =  c.getParam("category_name").toString()
            })

            // Data is fetched again instead of using the captured data, so recommendations loaded
            // after binding are seen. The request uses mediaId, while the follow listener uses
            // userId.
            if (this.dataParser.fetch().recommendFollowModel?.followRecommendsList.isNullOrEmpty()) {
                // no recommends, request recommends
                val userId = data.mediaId ?: return@setOnClickListener
                this.actionDispatcher.dispatch(RecommendFollowUserAction(userId))
            } else {
                // have recommends, expand
                this.actionDispatcher.dispatch(RecommendExpandAction(recommendExpanded.not()))
            }
        }
    }

    /**
     * Shows the follow view, applies the optional follow-back flag and width, and hides the
     * unblock button. It then binds the view through FollowManager with showUnfollowConfirmDialog
     * as the confirm hook, and finally applies the ban state.
     */
    private fun bindFollowButton(data: ProfileOtherButtonData, eventParamHelper: EventParamHelper) {
        eventParamHelper.addParam("follow_source", "other_homepage_button")

        this.checkSectionShowState()?.visibility = View.VISIBLE
        // Follow-back is switched on only when the profile setting allows it and the view is a
        // FollowCozyView.
        if (obtainSettings(IKevaProfileSettings::class).enableProfileFollowBackButton) {
            (this.checkSectionShowState() as? FollowCozyView)?.enableFollowBack = true
        }

        layoutFollowButton(data)

        (this.findViewCached(R.id.profile_btn_unblock) as HeloTextView?)?.visibility = View.GONE
        val profileFollowBinding = ClassRegistry.require(FollowManager::class.java, 245, 2).bind(checkSectionShowState() as FollowCozyView, this.lifecycleOwner, eventParamHelper, false, FollowConfig(true, false), ::showUnfollowConfirmDialog)
                .apply {
                    this.setFollowStateListener(object : FollowStateListener {
                        // After a new follow, recommendations open automatically, but only if the
                        // section is visible and not already expanded. If none are loaded yet,
                        // they are requested for this user; otherwise an expand action is sent.
                        override fun onFollowChanged(isFollowed: Boolean, otherId: Long) {
                            if (isFollowed
                                && visibleToUser
                                && recommendExpanded.not()
                            ) {

                                if (this@ProfileRebrandingOtherButtonSection.dataParser.fetch().recommendFollowModel?.followRecommendsList.isNullOrEmpty()) {
                                    // no recommends, request recommends
                                    val userId = data.userId ?: return
                                    this@ProfileRebrandingOtherButtonSection.actionDispatcher.dispatch(RecommendFollowUserAction(userId))
                                } else {
                                    // have recommends, expand
                                    this@ProfileRebrandingOtherButtonSection.actionDispatcher.dispatch(RecommendExpandAction(true))
                                }
                            }
                        }
                    })
                }

        this.followBinding = profileFollowBinding

        // A model is bound only when both userId and name are present. Otherwise the view is left
        // without a bound model.
        data.userId?.let {
            val model = data.name?.let { name ->
                FollowModel(data.isFollowedByMe, it, name).apply {
                    this.setFollowingMe(data.isFollowingMe)
                }
            }
            if (model != null) {
                followBinding?.bindModel(model)
            }
        }

        // A ban status of 1 disables following. A FollowView gets a different background and stops
        // taking clicks, while any other follow view is treated as a FollowCozyView and disabled.
        if (data.banStatus == 1) {
            val followView = checkSectionShowState()
            if (followView is FollowView) {
                followView.setBackgroundResource(R.drawable.anj)
                followView.setCanClick(false)
            } else {
                (followView as FollowCozyView).setEnabled(false)
            }
        }
    }

    /**
     * Resolved once on first access through findViewCached, then reused on later calls.
     */
    private val followViewLazy: Lazy<View?> = lazy { findViewCached(R.id.profile_btn_follow) as FollowCozyView? }

    private fun checkSectionShowState() = followViewLazy.value

    /**
     * Inflating with a null root means the layout's own root layout params are not applied from
     * the group.
     */
    override fun createView(group: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.profile_rebranding_other_button_layout, null)
    }

    /**
     * A RecommendFollowAction payload means the recommendations changed. The arrow's visibility
     * and the button width are recomputed from fresh data, because both depend on whether the list
     * is empty.
     */
    public override fun onBindDataPayload(payload: Map<Class<*>, List<Any>>) {
        if (payload[RecommendFollowAction::class.java] != null) {
            (findViewCached(R.id.profile_recommend_arrow) as SimpleImageView).visibility = if (!(dataParser.fetch().recommendFollowModel?.followRecommendsList.isNullOrEmpty())) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (this.dataParser.fetch().isBlockingProfile) {
                this.layoutUnblockButton(this.dataParser.fetch())
            } else {
                this.layoutFollowButton(this.dataParser.fetch())
            }
        }
        // A clear payload resets the expanded flag and animates the arrow back to its collapsed
        // icon.
        if (payload[RecommendFollowClearAction::class.java] != null) {
            this.recommendExpanded = false
            this.collapseRecommendArrow()
        }
    }

    /**
     * The typed fetcher for this section's data. fetch() is used on bind paths and fetchOrNull()
     * in canShowLogic.
     */
    val dataParser = fetcherFor<ProfileOtherButtonData>()

    /**
     * Map from view id to view. It is created on the first lookup.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun findViewCached(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        // Cache hits skip findViewById. Only found views are stored, so a miss is searched again
        // on the next call.
        return cache[id] ?: containerView?.findViewById<View>(id)?.also { cache[id] = it }
    }

    /**
     * A DialogConfig whose isManaged is always false. It is passed when building the unfollow
     * dialog.
     */
    private class CallOfLayerConfig : DialogConfig {
        private var managed: Boolean = false
        override val isManaged: Boolean
            get() = managed
    }
}
