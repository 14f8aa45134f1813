/*
 * Drives the button row on another user's profile: a follow or unblock button, a message entry and
 * an arrow that opens or closes follow recommendations. Each bind reads ProfileOtherButtonData
 * through dataParser and wires views looked up through a per-section id cache. Clicks and follow
 * changes leave as dispatched actions, and the subscriptions set up in onInitView bring them back
 * as changes to followPending and isActive plus an arrow animation. Payload binds refresh only the
 * arrow visibility and button widths, and onRecycleView puts the flags and presenter back to their
 * starting values.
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
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.relationship.cache.RelationshipCacheHolder
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.im.service.IMessageManager
import com.bytedance.i18n.im.service.IMessageSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.block.BlockManager
import com.ss.android.buzz.event.RecommendCardEvents
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.follow.FollowConfig
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.profile.section.ProfileRecommendRequestAction as FetchRecommendFollowAction
import com.ss.android.buzz.profile.section.ProfileVisibilityAction
import com.ss.android.buzz.profile.section.RecommendFollowAction
import com.ss.android.buzz.profile.section.action.FollowersChangeAction
import com.ss.android.buzz.profile.section.action.RecommendFollowClearAction
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.util.click
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.base.FollowStateListener
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.follow.view.legacy.FollowView
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

/**
 * A section that is shown only when data exists and the profile is not the viewer's own, as
 * canShowLogic decides.
 */
class ProfileOtherButtonSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(
    sectionPlaceHolderView,
    sectionContext,
    parent
) {
    /**
     * Whether a new follow may open the recommend list; updated by [RecommendActiveAction].
     */
    private var isActive = true

    /**
     * Set by bindFollowButton after its state listener is attached; bindFollowButton needs it in
     * place before it binds the FollowModel, and onRecycleView clears it.
     */
    private var followPresenter: FollowContract.FollowPresenter? = null

    // Whether the recommend list is currently expanded.
    private var followPending = false

    /**
     * Created on the first lookup in findViewCached and never cleared here, so cached views
     * outlive a recycle.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Source of the bound data; fetch is used wherever data is assumed present, fetchOrNull only
     * in canShowLogic, where absence means hide.
     */
    val dataParser: DataFetcher<ProfileOtherButtonData> = fetcherFor()

    /**
     * Resolved once through the view cache on first access; every later findFollowView call
     * returns that same instance.
     */
    private val followViewLazy = lazy { findViewCached(R.id.profile_btn_follow) as FollowCozyView? }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.profile_other_button_layout, null)
    }

    /**
     * Exactly one of unblock and follow is bound, and each hides the other, so a rebind after the
     * blocking state flips swaps the visible button.
     */
    override fun onBindView() {
        val data = dataParser.fetch()
        if (data.isBlockingProfile) {
            bindUnblockButton(data)
        } else {
            bindFollowButton(data)
        }
        bindIMessageButton(data)
        bindRecommendArrow(data)
    }

    override fun canShowLogic(): Boolean {
        val data = dataParser.fetchOrNull() ?: return false
        return !data.isSelf()
    }

    /**
     * Both subscriptions last for the section's lifetime. The arrow click and the follow listener
     * dispatch RecommendFollowAction, so this handler is what really changes followPending and
     * picks the animation: true collapses the arrow, false expands it.
     */
    override fun onInitView() {
        actionDispatcher.subscribe(RecommendFollowAction::class.java) {
            followPending = it.isFollow
            if (followPending) {
                collapseRecommendArrow()
            } else {
                expandRecommendArrow()
            }
        }

        // isActive mirrors the last visibility reported; while false, a new follow in the state
        // listener opens no recommendations.
        actionDispatcher.subscribe(ProfileVisibilityAction::class.java) {
            isActive = it.isVisible
        }
    }

    /**
     * Passed fresh to each unfollow dialog build; managed is never set here, so that dialog always
     * reports isManaged as false.
     */
    class UnfollowDialogConfig : DialogConfig {
        var managed: Boolean = false

        override val isManaged: Boolean
            get() = managed
    }

    /**
     * A RecommendFollowAction payload re-reads current data rather than the data from the last
     * full bind, so the arrow appears once recommendations arrive and both button widths track the
     * new list.
     */
    override fun onBindDataPayload(payload: Map<Class<out Any>, List<Any>>) {
        if (payload[RecommendFollowAction::class.java] != null) {
            with(findViewCached(R.id.profile_recommend_arrow) as SimpleImageView) {
                visibility =
                    if (dataParser.fetch().recommendFollowModel?.followRecommendsList?.isNotEmpty() == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                if (dataParser.fetch().isBlockingProfile) {
                    adjustUnblockButtonWidth(dataParser.fetch())
                } else {
                    adjustFollowButtonWidth(dataParser.fetch())
                }
            }
        }

        // A clear payload resets the pending flag and plays the expand animation, leaving the
        // arrow in its closed state.
        if (payload[RecommendFollowClearAction::class.java] != null) {
            followPending = false
            expandRecommendArrow()
        }
    }

    /**
     * Only the two flags and the presenter go back to their defaults; the view cache and the
     * follow view held by followViewLazy are kept.
     */
    override fun onRecycleView() {
        super.onRecycleView()

        followPresenter = null
        followPending = false
        isActive = true

    }

    /**
     * A two-stage animation: for 150 ms the arrow turns 0 to 45 degrees while fading 1 to 0, then
     * in the end callback it gets the other drawable, rotation goes back to 0 and it fades 0 to 1
     * over another 150 ms, about 300 ms in all.
     */
    private fun collapseRecommendArrow() {
        val animatorSet = AnimatorSet()
        val rotationAnim = ObjectAnimator.ofFloat(
            findViewCached(R.id.profile_recommend_arrow),
            View.ROTATION,
            0f, 45f
        )
        val alphaAnim = ObjectAnimator.ofFloat(
            findViewCached(R.id.profile_recommend_arrow),
            View.ALPHA,
            1f, 0f
        )
        with(animatorSet) {
            duration = 150
            playTogether(alphaAnim, rotationAnim)
            start()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Rotation is reset before the fade-in so the new drawable is shown upright
                // instead of at the 45 degree end angle.
                override fun onAnimationEnd(animation: Animator) {
                    (findViewCached(R.id.profile_recommend_arrow) as SimpleImageView)
                        .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.apg))
                    (findViewCached(R.id.profile_recommend_arrow) as SimpleImageView).rotation = 0f
                    AnimatorSet().apply {
                        play(
                            ObjectAnimator.ofFloat(
                                findViewCached(R.id.profile_recommend_arrow),
                                View.ALPHA,
                                0f,
                                1f
                            )
                        )
                        duration = 150
                        start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }
    }

    /**
     * Same as collapseRecommendArrow but turning to -45 degrees and ending on the other drawable,
     * so repeated toggles never build up rotation.
     */
    private fun expandRecommendArrow() {
        val animatorSet = AnimatorSet()
        val rotationAnim = ObjectAnimator.ofFloat(
            findViewCached(R.id.profile_recommend_arrow),
            View.ROTATION,
            0f, -45f
        )
        val alphaAnim = ObjectAnimator.ofFloat(
            findViewCached(R.id.profile_recommend_arrow),
            View.ALPHA,
            1f, 0f
        )
        with(animatorSet) {
            duration = 150
            playTogether(alphaAnim, rotationAnim)
            start()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    (findViewCached(R.id.profile_recommend_arrow) as SimpleImageView)
                        .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.apf))
                    (findViewCached(R.id.profile_recommend_arrow) as SimpleImageView).rotation = 0f
                    AnimatorSet().apply {
                        play(
                            ObjectAnimator.ofFloat(
                                findViewCached(R.id.profile_recommend_arrow),
                                View.ALPHA,
                                0f,
                                1f
                            )
                        )
                        duration = 150
                        start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }
    }

    /**
     * Opens the conversation route with the user id as a decimal string and the entry source fixed
     * to the profile page.
     */
    private fun enterConversationDetailPage(userId: Long) {
        openUrlWithCallback("//im/conversation_detail", context) {
            putString("user_id", userId.toString() + "")
            putString("enter_im_from", "msg_homepage")
        }
    }

    /**
     * The click handler reads userId from the data captured at bind time and does nothing when it
     * is null; a null name is sent as an empty string.
     */
    private fun bindUnblockButton(data: ProfileOtherButtonData) {
        findFollowView()?.visibility = View.GONE
        (findViewCached(R.id.profile_btn_unblock) as? SSTextView)?.visibility = View.VISIBLE
        adjustUnblockButtonWidth(data)

        (findViewCached(R.id.profile_btn_unblock) as SSTextView).click {
            val userId = data.userId ?: return@click
            eventParamHelper.putParam("unblock_page", "other_homepage")
            ClassRegistry.getService(BlockManager::class.java, 226, 2)
                .unblock(context, eventParamHelper, userId, data.name ?: "") {
                    // The completion posts to the activity's profile view model only when context
                    // is a FragmentActivity; otherwise the unblock still runs but no state is
                    // posted.
                    val activity = context as? FragmentActivity
                    activity?.let { ClassRegistry.getService(ProfileService::class.java, 234, 2).getProfileViewModel(it) }?.apply {
                        unblockState().postValue(true)
                        targetUserId().postValue(userId)
                    }
                }
        }
    }

    /**
     * Visibility uses the bound data, but the click re-reads fresh data, so a list loaded after
     * binding turns the next click into a toggle instead of another fetch.
     */
    private fun bindRecommendArrow(data: ProfileOtherButtonData) {
        (findViewCached(R.id.profile_recommend_arrow) as SimpleImageView).visibility =
            if (data.recommendFollowModel?.followRecommendsList?.isNotEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

        (findViewCached(R.id.profile_recommend_arrow) as SimpleImageView).setOnClickListener {
            AsyncEventDispatcher.dispatch(
                context,
                RecommendCardEvents.RelatedCreatorClickEvent().apply {
                    mToUserId = data.mediaId
                    // The reported result is the state the click moves toward: "close" while
                    // pending, "open" otherwise.
                    mResult = if (followPending) "close" else "open"
                    mPosition = "homepage"
                    mCategoryName = eventParamHelper.getParam("category_name").toString()
                }
            )

            // An empty or missing list fetches by mediaId, skipped when mediaId is null; otherwise
            // the pending state is flipped through the action that onInitView handles.
            if (dataParser.fetch().recommendFollowModel?.followRecommendsList?.isNotEmpty() != true) {
                data.mediaId?.let {
                    actionDispatcher.dispatch(FetchRecommendFollowAction(it))
                }
            } else {
                actionDispatcher.dispatch(RecommendFollowAction(!followPending))
            }
        }
    }

    /**
     * Half the screen width minus a margin, with a wider margin when the viewer already follows
     * the user and recommendations exist. At 1080 px and density 3 that is (1080 - 240) / 2 = 420
     * px, or else (1080 - 120) / 2 = 480 px.
     */
    private fun adjustUnblockButtonWidth(data: ProfileOtherButtonData) {
        val displayWidth = ViewUtils.getScreenWidth(context)
        val btnWidth = if (data.isFollowedByMe == true
            && data.recommendFollowModel?.followRecommendsList?.isNotEmpty() == true
        ) {
            ((displayWidth - 80.dpToPx()) / 2).toInt()
        } else {
            ((displayWidth - 40.dpToPx()) / 2).toInt()
        }

        setViewWidth(findViewCached(R.id.profile_btn_unblock) as SSTextView, btnWidth)
    }

    /**
     * The settings service decides visibility from the follow state; a null isFollowedByMe counts
     * as not followed. When hidden, the click listener is removed as well, so a rebind cannot
     * leave a stale handler.
     */
    private fun bindIMessageButton(data: ProfileOtherButtonData) {
        if (ClassRegistry.getService(IMessageSettings::class.java, 613, 2).invoke(data.isFollowedByMe == true)) {
            (findViewCached(R.id.profile_im_entrance) as SSTextView).visibility = View.VISIBLE
            ClassRegistry.getService(IMessageManager::class.java, 611, 2).enable(true, "profile")
            (findViewCached(R.id.profile_im_entrance) as SSTextView).click {
                // Logged-out users get the login flow on the current activity, or failing that the
                // top one, and the conversation does not open; if neither is an AppCompatActivity
                // the click does nothing.
                if (!ClassRegistry.getService(AccountService::class.java, 299, 1).isLoggedIn) {
                    ((context as? AppCompatActivity)
                        ?: (ActivityStack.getTopActivity() as? AppCompatActivity))?.let {
                        AccountUtils.login(it, "msg_homepage") {}
                    }
                    return@click
                }

                // A missing userId is sent as 0.
                enterConversationDetailPage(data.userId ?: 0L)
            }
        } else {
            (findViewCached(R.id.profile_im_entrance) as SSTextView).visibility = View.GONE
            (findViewCached(R.id.profile_im_entrance) as SSTextView).setOnClickListener(null)
        }
    }

    /**
     * Sets the follow source before binding so follow events sent through eventParamHelper carry
     * it.
     */
    private fun bindFollowButton(data: ProfileOtherButtonData) {
        eventParamHelper.putParam(
            "follow_source",
            "other_homepage_button"
        )
        findFollowView()?.visibility = View.VISIBLE
        if (obtainSettings(IKevaProfileSettings::class).enableProfileFollowBackButton) {
            (findFollowView() as? FollowCozyView)?.enableFollowBack = true
        }
        adjustFollowButtonWidth(data)
        (findViewCached(R.id.profile_btn_unblock) as? SSTextView)?.visibility = View.GONE
        // The presenter runs showUnfollowConfirmDialog as its confirm step, passing the follow
        // action as the callback to run or hold back.
        val presenter = ClassRegistry.getService(FollowManager::class.java, 245, 2).bind(
            findFollowView() as FollowCozyView, lifecycleOwner, eventParamHelper, false, FollowConfig(true, false),
            ::showUnfollowConfirmDialog
        )

        presenter.let { it.setFollowStateListener(object : FollowStateListener {
            override fun onFollowChanged(isFollow: Boolean, userId: Long) {
                // Sent on every change, follow or unfollow, so the followers count can update no
                // matter whether recommendations open.
                dispatchAction(FollowersChangeAction(isFollow))
                // Only a new follow opens recommendations, and only while active and not already
                // pending. This checks fresh data, as the arrow does, and fetches by userId.
                if (isFollow && isActive && !followPending) {
                    if (dataParser.fetch().recommendFollowModel?.followRecommendsList?.isNotEmpty() != true) {
                        data.userId?.let {
                            actionDispatcher.dispatch(
                                FetchRecommendFollowAction(it)
                            )
                        }
                    } else {
                        actionDispatcher.dispatch(RecommendFollowAction(true))
                    }
                }
            }
        })
        // Stored only after the listener is attached, so the model bound below goes to a presenter
        // that already reports changes.
        this@ProfileOtherButtonSection.followPresenter = presenter }

        // The model is bound only when both userId and name exist; without either the button is
        // shown and sized but has no user.
        data.userId?.let { userId ->
            data.name?.let { userName ->
                val followModel = FollowModel(
                    data.isFollowedByMe,
                    userId,
                    userName
                ).apply {
                    setFollowingMe(data.isFollowingMe)
                }
                followPresenter?.bind(followModel)
            }
        }

        // A ban status of 1 leaves the button visible but not clickable.
        if (data.banStatus == 1) {
            if (findFollowView() is FollowView) {
                (findFollowView() as FollowView).apply {
                    setBackgroundResource(R.drawable.anj)
                    setCanClick(false)
                }
            } else {
                (findFollowView() as FollowCozyView).apply {
                    isEnabled = false
                }
            }
        }
    }

    /**
     * Uses the same formula as adjustUnblockButtonWidth; the 10 dp width set first is replaced by
     * the computed width in the same call, before any layout pass.
     */
    private fun adjustFollowButtonWidth(data: ProfileOtherButtonData) {
        val displayWidth = ViewUtils.getScreenWidth(context)
        setViewWidth((findViewCached(R.id.profile_btn_follow) as FollowCozyView), 10.dpToPx().toInt())
        val btnWidth = if (data.isFollowedByMe == true
            && data.recommendFollowModel?.followRecommendsList?.isNotEmpty() == true) {
            ((displayWidth - 80.dpToPx()) / 2).toInt()
        } else {
            ((displayWidth - 40.dpToPx()) / 2).toInt()
        }

        setViewWidth(
            (findViewCached(R.id.profile_btn_follow) as FollowCozyView),
            btnWidth
        )
    }

    /**
     * Logs which control on the unfollow popup was used, under one of "back", "unfollow" or
     * "cancel".
     */
    private fun reportAction(action: String) {
        sendEvent(ProfileEventLog.UnfollowPopupClickEvent().apply {
            clickButton = action
        })
    }

    /**
     * When the relationship cache knows the user is not followed, follow runs at once; if userId
     * or the cache entry is missing, status is null and the dialog is shown. If context is not a
     * FragmentActivity, nothing is shown and follow is never run.
     */
    private fun showUnfollowConfirmDialog(follow: () -> Unit) {
        val status = dataParser.fetch().userId?.let { userId ->
            RelationshipCacheHolder.getCache().getStatus(userId)?.value
        }
        // Not followed yet: run the follow action without asking.
        if (status != null && !status.isFollowedByMe) {
            follow()
            return
        }
        sendEvent(ProfileEventLog.UnfollowPopupShowEvent().apply {
            currentPage = "homepage"
        })
        val activity = context as? FragmentActivity
        activity?.let {
            CallOfLayer.show(
                KirbyDialog.Builder(it).apply {
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                    onDismiss {
                        reportAction("back")
                    }
                    contentArea {
                        setTitleRes(R.string.bxl)
                        setContentTextRes(R.string.bxk)
                    }
                    controlArea {
                        addButton {
                            setText(R.string.bxj)
                            setTextColor(ContextCompat.getColor(context, R.color.q))
                            setOnClickListener {
                                reportAction("unfollow")
                                // The dialog is dismissed before follow runs, so the action goes
                                // ahead even if dismissal changes the layer state.
                                this@controlArea.dismissDialog.invoke()
                                follow.invoke()
                            }
                        }
                        addButton {
                            setText(R.string.uu)
                            setOnClickListener {
                                reportAction("cancel")
                                this@controlArea.dismissDialog.invoke()
                            }
                        }
                    }
                }.build(it.supportFragmentManager, "KirbyDialog", 1, UnfollowDialogConfig(), emptyList())
            )
        }
    }

    /**
     * Reassigning layoutParams, not just mutating it, is what makes the view request a new layout
     * with the new width.
     */
    private fun setViewWidth(view: View, width: Int) {
        view.apply {
            layoutParams = layoutParams.apply {
                this.width = width
            }
        }
    }

    /**
     * Returns null when the cached lookup finds no follow view or the view is not a
     * FollowCozyView.
     */
    private fun findFollowView(): View? {
        return followViewLazy.value
    }

    // Looks a view up in the container view once and caches the result.
    override fun findViewCached(id: Int): View? {
        // A lookup that finds nothing is stored as null, and a null entry is looked up again on
        // the next call, so only found views are really cached; with no container view the call
        // returns null and stores nothing.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            val container = containerView ?: return null
            view = container.findViewById(id)
            cache[id] = view
        }
        return view
    }
}
