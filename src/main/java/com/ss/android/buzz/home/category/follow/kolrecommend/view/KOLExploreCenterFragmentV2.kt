/*
 * Shows the recommended-accounts list and sends its show events. onCreate turns arguments into
 * scene, category, tracking maps and eventParamHelper values, and gets an activity-scoped
 * FollowViewModel. onCreateView builds the KOLRecommendViewV2 kept as rootRecommendView.
 * onViewCreated binds that view and starts loading through refreshRecommend, which a
 * RefreshRecommendAction also triggers while the view exists. The first time the page becomes
 * visible it sends one show event: a per-category event if a category was given, otherwise a page
 * event that may wait and count the loaded users by relationship. rootRecommendView must be set
 * before any code reads it.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.contact.service.ContactService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.follow.viewmodel.FollowViewModel
import com.ss.android.buzz.follow.viewmodel.KolRecommendViewModelFactory
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.event.FollowEvents
import com.ss.android.buzz.home.category.follow.kolrecommend.KolRecommendContract
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategory
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserResult
import com.ss.android.buzz.home.category.follow.kolrecommend.c.RecommendState
import com.ss.android.buzz.home.category.follow.kolrecommend.b.FollowFlags
import com.ss.android.buzz.home.category.follow.relationship.FacebookRelationHelper
import com.ss.android.buzz.profile2.ProfileEventReporter
import com.ss.android.buzz.section.action.RefreshRecommendAction
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.fragmentvisibility.VisibilityChangeListener
import com.ss.android.uilib.base.page.helper.PageHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class KOLExploreCenterFragmentV2 : BuzzBaseFragment() {
    private var viewModel: FollowViewModel? = null
    private var userCategory: UserCategory? = null
    /**
     * Guards reportVisibleOnce so the show event goes out at most once per fragment instance;
     * nothing resets it.
     */
    private var reported = false
    /**
     * Assigned in onCreateView; being lateinit, any read before that, for example from
     * visibilityListener, throws.
     */
    private lateinit var rootRecommendView: KolRecommendContract.KolRecommendView<KolRecommendData>
    /**
     * Overwritten in onCreate from the scene_id argument when arguments exist.
     */
    private var scene: KOLScene = KOLScene.EXPLORE_PEOPLE
    /**
     * Read from is_show_group_item at the end of onCreate and passed on as autoRefresh.
     */
    private var showGroupItems = false
    private var milestones: String? = null
    /**
     * Reset to 0 at the end of onCreate; onDestroyView reports whether it is positive.
     */
    private var clientRank = 0
    /**
     * Set only when the action argument equals the Int 1.
     */
    private var fromFollowAction = false

    /**
     * Runs refreshRecommend on every dispatched RefreshRecommendAction; it is observed from
     * onViewCreated with the view lifecycle owner.
     */
    private val actionListener = object : HeloActionConsumer<RefreshRecommendAction>() {
        override fun onAction(action: RefreshRecommendAction) {
            refreshRecommend()
        }
    }

    /**
     * Registered in onCreate; it asks the list view to refresh when the fragment stops being
     * visible to the user.
     */
    private var visibilityListener = object : VisibilityChangeListener() {
        override fun onVisibilityChanged(isVisibleToUser: Boolean, isVisibleHint: Boolean) {
            if (!isVisibleToUser) {
                rootRecommendView.refresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Starts a KOL data load. Depending on FollowFlags.useNewAbnormalPageState, it then either
     * switches the view model to its error view or subscribes it. Called from onViewCreated and on
     * each RefreshRecommendAction.
     */
    private fun refreshRecommend() {
        viewModel?.loadKolData()
        if (FollowFlags.useNewAbnormalPageState) {
            viewModel?.switchToErrorView()
        } else {
            viewModel?.subscribe()
        }
    }

    /**
     * Built from the current fields, so the result depends on when it is called. Inside onCreate's
     * factory, showGroupItems is still false because it is read later; onViewCreated sees the
     * argument value. extraFlag is false only for RECOMMEND_CARD_MORE, so the default
     * EXPLORE_PEOPLE gives true.
     */
    private fun buildRequestParams(): RecommendState {
        return RecommendState(
            showHeader = false,
            showFooter = false,
            scene = scene,
            category = userCategory,
            autoRefresh = showGroupItems,
            extraFlag = scene != KOLScene.RECOMMEND_CARD_MORE
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootRecommendView.onLoadMore()
        // The profile event is sent only for pages entered from milestones, which onCreate marks
        // when the milestones argument is non-empty.
        if (eventParamHelper.getString("enter_from") == "milestones") {
            context?.let { ProfileEventReporter.reportProfileEvent(it, 4, clientRank > 0) }
        }
    }

    /**
     * Category pages send a per-category show event. Pages without a category send the page show
     * event, either right away or, when fbRelationConfig2 is enabled, after a delay with user
     * counts. reported is set before the delayed report runs, so a second visibility change during
     * the wait starts no second report.
     */
    private fun reportVisibleOnce() {
        if (!reported) {
            val category = userCategory
            if (category != null) {
                AsyncEventDispatcher.dispatch(FollowEvents.FollowListByCategoryShow(category.categoryId.toString()))
            } else {
                eventParamHelper?.let { helper->
                    if (TempSettings.fbRelationConfig2.isEnabled()) {
                        // Give the list time to load before counting its users
                        GlobalScope.launch(ThreadPools.dispatcher()) {
                            delay(2500)
                            reportKolCounts(helper)
                        }
                    } else {
                        AsyncEventDispatcher.dispatchWithContext(context, FollowEvents.FollowListPageShow(helper))
                    }
                }
            }
            reported = true
        }
    }

    /**
     * Counts loaded UserResult items by relationship and sends them in a FollowListPageShow event;
     * nothing is sent if the view model or its items are null. Example: 10 users with 3 Facebook
     * friends and 2 contact friends give recommendCount 5. A user flagged as both is counted in
     * each group, so 2 such users give 2 - 2 - 2 = -2, which coerceAtLeast raises to 0.
     */
    private fun reportKolCounts(helper: EventParamHelper) {
        val list = viewModel?.items?.filterIsInstance<UserResult>()
        if (list != null) {
            val fbFriendsCount = list.count { it.user.isFacebookFriend == true }
            val contactsFriendsCount = list.count { it.user.isContactFriend == true }
            val recommendCount = (list.size - fbFriendsCount - contactsFriendsCount).coerceAtLeast(0)
            val context = context
            val event = FollowEvents.FollowListPageShow(helper).apply {
                // The Show flags are the inverse of the Permitted flags: 0 when contact permission
                // or Facebook authorization is present, 1 when absent.
                isContactsShow =
                    if (ClassRegistry.require(ContactService::class.java, 610, 2).hasContactPermission(AppContextHolder.instance().context())) 0 else 1
                isFacebookShow =
                    if (FacebookRelationHelper.isAuthorized()) 0 else 1
                isContactsPermitted =
                    if (ClassRegistry.require(ContactService::class.java, 610, 2).hasContactPermission(AppContextHolder.instance().context())) 1 else 0
                isFacebookPermitted =
                    if (FacebookRelationHelper.isAuthorized()) 1 else 0
                contactsFriends = contactsFriendsCount
                facebookFriends = fbFriendsCount
                recommendFriends = recommendCount
                // The server fields repeat the same counts, all computed from the locally loaded
                // list.
                serverPersonAmount = list.size
                serverFbFriends = fbFriendsCount
                serverContactsFriends = contactsFriendsCount
                serverRecommendFriends = recommendCount
            }
            AsyncEventDispatcher.dispatchWithContext(context, event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val trackMap: MutableMap<String, String> = mutableMapOf()
        val trackObjectMap: MutableMap<String, Any> = mutableMapOf()
        // The keys below come from arguments, as do the reads after the ViewModel is set up.
        val bundle = arguments
        bundle?.let {
            // A missing scene_id falls back to the id of EXPLORE_PEOPLE.
            scene = KOLScene.fromSceneId(it.getInt("scene_id", KOLScene.EXPLORE_PEOPLE.sceneId))
            userCategory = it.getParcelable("user_category")
            milestones = it.getString("milestones")
            // Values are read with get and turned into strings, so any stored type is accepted;
            // source_chnid gets a fixed fallback value when absent.
            val sourceChnId = it.get("source_chnid")
            if (sourceChnId == null) {
                trackMap["source_chnid"] = "512"
            } else {
                trackMap["source_chnid"] = sourceChnId.toString()
            }
            val sourceType = it.get("source_type")
            if (sourceType != null) {
                trackMap["source_type"] = sourceType.toString()
            }
            val action = it.get("action")
            if (action != null) {
                trackMap["action"] = action.toString()
                // action is typed Any?, so this matches only a boxed Int 1, not a Long 1 or the
                // String "1".
                if (action == 1) {
                    fromFollowAction = true
                }
            }
            val mediaIdParam = it.get("media_id")
            if (mediaIdParam != null) {
                trackMap["media_id"] = mediaIdParam.toString()
            }
            val groupIdParam = it.get("group_id")
            if (groupIdParam != null) {
                trackMap["group_id"] = groupIdParam.toString()
            }

            val reqChannelId = it.get("req_channel_id")
            if (reqChannelId != null) {
                trackMap["req_channel_id"] = reqChannelId.toString()
            }

            val toUserId = it.get("to_user_id")
            if (toUserId != null) {
                trackMap["to_user_id"] = toUserId.toString()
            }
            val recUserIds = it.get("rec_user_ids")
            if (recUserIds != null) {
                // rec_user_ids is kept as the raw object, so it goes into the object map rather
                // than the string map.
                trackObjectMap["rec_user_ids"] = recUserIds
            }
        }
        // The ViewModel is scoped to the activity. The factory and its request state are used only
        // if that activity has no FollowViewModel yet; otherwise the existing instance is returned
        // and shared.
        viewModel = ViewModelProviders.of(requireActivity(), activity?.let {
            KolRecommendViewModelFactory(buildRequestParams(), it)
        }).get(FollowViewModel::class.java)
        viewModel?.trackEvent(trackMap)
        viewModel?.trackEventObject(trackObjectMap)
        // Marks the page as entered from milestones; onDestroyView checks this key before
        // reporting.
        if (milestones.isNullOrEmpty().not()) {
            eventParamHelper.putString("enter_from", "milestones")
        }
        arguments?.getString("show_stage")?.let {
            eventParamHelper.putString("show_stage", it)
        }
        arguments?.getString("is_self_homepage")?.let {
            eventParamHelper.putString("is_self_homepage", it)
        }
        arguments?.getString("is_zero_post")?.let {
            eventParamHelper.putString("is_zero_post", it)
        }
        arguments?.getString("tab_name")?.let {
            eventParamHelper.putString("tab_name", it)
        }
        arguments?.let {
            // A missing client_rank is stored as 0.
            val rank = it.getInt("client_rank", 0)
            eventParamHelper.putInt("client_rank", rank)
        }
        showGroupItems = arguments?.getBoolean("is_show_group_item")?:false
        addVisibilityListener(visibilityListener)
        clientRank = 0
    }

    /**
     * Only visible transitions matter here; reportVisibleOnce ignores every call after the first.
     */
    override fun onVisibilityChanged(isVisibleToUser: Boolean, isVisibleHint: Boolean) {
        super.onVisibilityChanged(isVisibleToUser, isVisibleHint)
        if (isVisibleToUser)
            reportVisibleOnce()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the listener stops receiving actions when the view is
        // destroyed and is added again on the next onViewCreated.
        GlobalActions.observe(
            this.viewLifecycleOwner,
            RefreshRecommendAction::class.java,
            actionListener
        )
        viewModel?.refreshKolData()
        // The view receives a child EventParamHelper named after this class, the request state and
        // this page's id.
        rootRecommendView.bindRecommend(
            EventParamHelper(eventParamHelper, KOLExploreCenterFragmentV2::class.java.name),
            buildRequestParams(),
            PageHelper.getPageId(this)
        )
        refreshRecommend()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Stored in rootRecommendView, so this view type implements KolRecommendView; it can take
        // focus and fills its parent.
        val root = KOLRecommendViewV2(requireContext()).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        rootRecommendView = root
        return root
    }

    override fun onStatisticHelperReady(eventParamHelper: EventParamHelper) {
    }
}
