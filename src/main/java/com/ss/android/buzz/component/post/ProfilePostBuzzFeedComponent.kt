/*
 * Runs the post feed on a profile page inside a FeedFragment. It hooks into the fragment's feed
 * lifecycle callbacks to install result interceptors, a preloader, a vertical layout with custom
 * spacing, card binders and an empty layout. The feed loads when the activity-scoped
 * BuzzProfileViewModel sends a refresh event: ProfileRefreshObserver stores the profile and the
 * user id as the category parameter, then either refreshes the engine at once or, in the
 * view-pager style, sets pendingFeedLoad so that loadPendingFeed runs on start or right away if
 * the fragment is already resumed. onBindViewHolder counts bound items and on the first bind
 * reports phases; on later bind counts it can show follow, location or contacts guides whose
 * thresholds come from business configs. Video ids sent through the gallery view model become a
 * batch cache and a route to a vertical video feed.
 */
package com.ss.android.buzz.component.post

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.LongSparseArray
import androidx.collection.valueIterator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.feed.setEnableNoMoreFooterFunction
import com.bytedance.i18n.android.feed.impressionGroup
import com.bytedance.i18n.android.feed.setImpressionManager
import com.bytedance.i18n.android.impression.service.AndroidServiceKey
import com.bytedance.i18n.android.jigsaw.card.JigsawHolder as JigsawItemViewHolder
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.relation.api.RelationServiceHolder
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedCreatedEvent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedFrameworkModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedVisibleEvent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FragmentArgumentsReady
import com.bytedance.i18n.business.service.feed.lifecycle.model.JigsawViewHolderBindEvent
import com.bytedance.i18n.business.service.feed.lifecycle.model.RecyclerViewReadyEvent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ViewGroupReadyEvent
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.extensions.config.BusinessConfigManager
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.location.service.LocationService
import com.bytedance.i18n.router.Router
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.application.app.core.util.slardar.alog.AlogFacade
import com.ss.android.application.app.filter.ContextFilters
import com.ss.android.article.ugc.draft.DraftService
import com.ss.android.article.ugc.draft.entrance.card.DraftEntranceCardViewBinder
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ArticleCache as BatchCacheStore
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel
import com.ss.android.buzz.card.draftcard.DraftEntranceCardModel
import com.ss.android.buzz.card.creatorproof.CreatorProofCard
import com.ss.android.buzz.card.creatorproof.CreatorProofCardViewBinder
import com.ss.android.buzz.card.recommendfriends.ProfileRecommendFriendsCardBinder
import com.ss.android.buzz.card.topicentrancecard.TopicEntranceCard
import com.ss.android.buzz.card.topicentrancecard.TopicEntranceCardModel
import com.ss.android.buzz.card.topicentrancecard.TopicEntranceCardViewBinder
import com.ss.android.buzz.card.ugcguidetip.UgcGuideTipCardViewBinder
import com.ss.android.buzz.category.service.CategoryService
import com.ss.android.buzz.component.gallery.viewmodel.GalleryViewModel
import com.ss.android.buzz.component.post.interceptor.ProfilePostEngineResultInterceptor
import com.ss.android.buzz.component.post.interceptor.ProfilePostTopicEntranceInterceptor
import com.ss.android.buzz.component.post.interceptor.UgcDraftEngineResultInterceptor
import com.ss.android.buzz.eventbus.CommentChangedEvent
import com.ss.android.buzz.eventbus.ProfileRefreshEvent
import com.ss.android.buzz.facebook.userfriends.EmptyFriendsStatus
import com.ss.android.buzz.facebook.userfriends.FriendsService
import com.ss.android.buzz.feed.CreatorProofCardModel
import com.ss.android.buzz.feed.ImpressionCategory
import com.ss.android.buzz.feed.UgcGuideTipCardModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.FeedRefreshConfig
import com.ss.android.buzz.feed.framework.MainFeedSwipeRefreshLayoutCustom
import com.ss.android.buzz.feed.framework.service.JigsawEngineConfigProvider
import com.ss.android.buzz.feed.setProfilePage
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogListener
import com.ss.android.buzz.home.category.follow.contacts.dialog.ContactsDialogView as FriendsDialogService
import com.ss.android.buzz.immersive.service.ImmersiveCategoryType
import com.ss.android.buzz.profile2.BuzzProfileViewModel
import com.ss.android.buzz.profile.action.ProfileFeedShownAction
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.dialog.ProfileFollowGuideDialog
import com.ss.android.buzz.profile.header.ProfileHeaderHelper
import com.ss.android.buzz.profile.preload.ProfilePreloader
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.profile.service.ProfileTopicService
import com.ss.android.buzz.recommendfriends.ProfileRecommendFriendsPlaceHolderModel
import com.ss.android.buzz.recommendfriends.RecommendFriendsAction
import com.ss.android.buzz.recommendfriends.RecommendFriendsService
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.util.BatchVideoCacheService as VideoBatchCacheService
import com.ss.android.buzz.view.SimpleLinearDecoration
import com.ss.android.framework.statistic.params.EventParamBundle
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.JsonUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class ProfilePostBuzzFeedComponent(fragment: FeedFragment) : HostFragmentComponent(fragment) {
    companion object {
        /**
         * Sends a phase report to the activity or fragment variant of ProfileService, depending on
         * scene; any scene other than "profile_activity" or "profile_fragment" is dropped without
         * a report.
         */
        fun reportPhase(
            userId: String,
            scene: String,
            phaseName: String
        ) {
            when (scene) {
                "profile_activity" -> {
                    ClassRegistry.require(
                        ProfileService::class.java,
                        234,
                        2
                    ).reportActivityPhase(
                        userId,
                        scene,
                        phaseName
                    )
                }
                "profile_fragment" -> {
                    ClassRegistry.require(
                        ProfileService::class.java,
                        234,
                        2
                    ).reportFragmentPhase(
                        userId,
                        scene,
                        phaseName
                    )
                }
            }
        }
    }

    /**
     * Set by ProfileRefreshObserver from each unhandled refresh event; until then showFollowGuide
     * returns early and the guide block in onBindViewHolder is skipped.
     */
    private var profile: BuzzProfile? = null
    /**
     * Read on every call of the no-more-footer function installed in initFeedContext; set from the
     * card list's loadState and overwritten by footerEnableEvent, so whichever fires last decides
     * the value.
     */
    private var feedRefreshPending = false
    /**
     * Used only in view-pager style: marks a refresh that was requested but has not run yet;
     * loadPendingFeed runs it and clears the flag.
     */
    private var pendingFeedLoad = false
    /**
     * Set on the first bind; showFollowGuide needs a minimum delay measured from this time.
     */
    private var lastFollowGuideTime = 0L
    /**
     * Counts onBindViewHolder calls; it is incremented before any threshold check, so the first
     * comparison sees 1.
     */
    private var bindCount = 0
    /**
     * Limits the follow guide to one attempt per component instance, whether or not the dialog is
     * actually displayed.
     */
    private var followGuideShown = false
    /**
     * Gets the profile from onFeedCreate and from each refresh event; it is added to the engine
     * only when the viewed profile is the user's own.
     */
    private val profileInterceptor = ProfilePostEngineResultInterceptor()
    /**
     * Added to the engine for every profile and updated from the topicEntrance observer in
     * onCreate.
     */
    private val dataInterceptor = ProfilePostTopicEntranceInterceptor()
    /**
     * Highest fully visible position seen while scrolling. It starts at -1 so any real position
     * replaces it.
     */
    private var lastVisiblePosition = -1
    private val profileUid = fragment.arguments?.getLong("buzz_profile_uid")
    /**
     * True only when the settings value equals 1; it makes refreshes wait for onStart or a resumed
     * fragment instead of running at once.
     */
    private val viewpagerStyle =
        SettingsManager.getSettings(IKevaProfileSettings::class).profileViewpagerStyle == 1
    private val profileScene = fragment.arguments?.getString("profile_scene") ?: ""
    private var firstBind = true
    /**
     * Holds the per-user show times and the last modify time that showFollowGuide reads and writes
     * back after a showing.
     */
    private var localSettings =
        SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class)
    /**
     * Parsed JSON of business bean 118, or null when the bean or its data is absent; its two
     * thresholds gate the location guide in onBindViewHolder.
     */
    private var feedGuideConfig = BusinessConfigManager.getBusinessBean(118)?.let {
        val data = it.businessData
        if (data != null) JsonUtils2.toJSONObject(data) else null
    }
    /**
     * Same parsing for bean 314; its thresholds gate the ContactsDialogListener guide.
     */
    private var followGuideConfig = BusinessConfigManager.getBusinessBean(314)?.let {
        val data = it.businessData
        if (data != null) JsonUtils2.toJSONObject(data) else null
    }
    /**
     * Same parsing for bean 351; its thresholds gate the asynchronous friends-link contacts guide.
     */
    private var contactsGuideConfig = BusinessConfigManager.getBusinessBean(351)?.let {
        val data = it.businessData
        if (data != null) JsonUtils2.toJSONObject(data) else null
    }
    /**
     * Shared by both contacts paths in onBindViewHolder, which each write "show_stage" into it
     * before showing.
     */
    private var statHelper = EventParamHelper(null, ProfilePostBuzzFeedComponent::class.java.name)

    /**
     * Read once at construction. Only the "486" entry is used, compared with each guide's
     * show_after_enter_path_times_486 minimum, with 0 when the entry is missing.
     */
    private var enterPathTimes =
        ClassRegistry.require(
            CategoryService::class.java,
            499,
            2
        ).enterPathTimes
    /**
     * Registered with the global action dispatcher in onViewCreated and unregistered in onStop.
     */
    private val actionListener = RecommendFriendsActionHandler(fragment)

    /**
     * Runs during construction, so the feed context is set up before any lifecycle callback fires.
     */
    init {
        initFeedContext()
    }

    /**
     * Interceptors are appended in this order: for the user's own profile the profile interceptor,
     * then the draft interceptor unless ProfileService hides drafts; after that the topic entrance
     * interceptor for every profile. When the view model has no profile yet, only dataInterceptor
     * is added. When there is no activity, nothing is added.
     */
    override fun onFeedCreate(model: FeedCreatedEvent) {
        super.onFeedCreate(model)
        fragment.activity?.let {
            val viewModel = ClassRegistry.require(ProfileService::class.java, 234, 2)
                .getProfileViewModel(it)
            val profile = viewModel?.profileData?.value?.profile
            val userId = profile?.userId ?: 0L
            val isMine = AccountUtils.helper.isSelf(userId)
            if (isMine && profile != null) {
                profileInterceptor.profile = profile
                fragment.feedEngine.engineConfig.resultInterceptors.add(profileInterceptor)
                if (!ClassRegistry.require(
                        ProfileService::class.java,
                        234,
                        2
                    ).hideDrafts()
                ) {
                    fragment.feedEngine.engineConfig.resultInterceptors.add(
                        UgcDraftEngineResultInterceptor()
                    )
                }
            }
            fragment.feedEngine.engineConfig.resultInterceptors.add(dataInterceptor)
        }
    }

    /**
     * Installs a vertical LinearLayoutManager and a spacing decoration. For category "486" only,
     * it also adds a scroll listener that publishes the deepest fully visible position.
     */
    override fun onRecyclerViewReady(model: RecyclerViewReadyEvent) {
        super.onRecyclerViewReady(model)
        fragment.context?.let { context ->
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            model.recyclerView.layoutManager = layoutManager

            val decoration = object :
                SimpleLinearDecoration(
                    context,
                    RecyclerView.VERTICAL
                ) {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // When both paddings are 0, the decoration adds no space to any item and skips
                    // the card checks below.
                    if (bottomPadding() == 0 && rightPadding() == 0) {
                        outRect.set(0, 0, 0, 0)
                        return
                    }

                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    val viewHolder = parent.getChildViewHolder(view)
                    // Null for holders that are not jigsaw holders; those items get only the
                    // position-based spacing.
                    val isRecommandFriend =
                        viewHolder as? JigsawItemViewHolder<*>
                    // The bottom offset is chosen per item. A topic entrance card gets 1dp only
                    // when ProfileTopicService says the current adapter items need a divider;
                    // otherwise it falls through to the position rules. A creator proof card
                    // always gets 1dp. Other items before the last two get 8dp, and the last two
                    // get none. For example, with 10 items positions 0 to 7 get 8dp, and positions
                    // 8 and 9 get 0.
                    when {
                        isRecommandFriend != null && isRecommandFriend.card is TopicEntranceCard && ClassRegistry.require(
                            ProfileTopicService::class.java,
                            217,
                            2
                        ).shouldShowDivider(this@ProfilePostBuzzFeedComponent.fragment.feedAdapter.items.toList()) -> {
                            outRect.set(
                                0,
                                0,
                                0,
                                ViewUtils.dpToPx(decorationContext(), 1f).toInt()
                            )
                        }
                        isRecommandFriend != null && isRecommandFriend.card is CreatorProofCard -> {
                            outRect.set(
                                0,
                                0,
                                0,
                                ViewUtils.dpToPx(decorationContext(), 1f).toInt()
                            )
                        }
                        childAdapterPosition < state.itemCount - 2 -> {
                            outRect.set(
                                0,
                                0,
                                0,
                                ViewUtils.dpToPx(
                                    decorationContext(),
                                    8.0f
                                ).toInt()
                            )
                        }
                        else -> {
                            outRect.set(
                                0,
                                0,
                                0,
                                0
                            )
                        }
                    }
                }
            }
            model.recyclerView.addItemDecoration(decoration)
            if (fragment.feedEngine.feedConfig.category == "486") {
                model.recyclerView
                    .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(
                            recyclerView: RecyclerView,
                            dx: Int,
                            dy: Int
                        ) {
                            super.onScrolled(recyclerView, dx, dy)
                            val layoutManager =
                                recyclerView.layoutManager as? LinearLayoutManager
                            // Falls back to 0 when the layout manager is not linear. Because the
                            // value is kept as a running maximum, it never goes down when
                            // scrolling back up: visible positions 3, 7 and then 5 leave 7.
                            val lastCompletelyVisibleItemPosition =
                                layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
                            lastVisiblePosition = java.lang.Math.max(
                                lastVisiblePosition,
                                lastCompletelyVisibleItemPosition
                            )
                            // Pushed to the profile view model on every scroll callback, so
                            // observers there always see the maximum reached so far.
                            fragment.activity?.let {
                                ClassRegistry.require(
                                    ProfileService::class.java,
                                    234,
                                    2
                                ).getProfileViewModel(it)?.maxVisiblePosition
                                    ?.value = lastVisiblePosition
                            }
                        }
                    })
            }
        }
    }

    /**
     * Gives the framework builder the default jigsaw engine config for this fragment, with
     * ProfilePreloader added to it.
     */
    override fun onFeedFrameworkReady(model: FeedFrameworkModel) {
        super.onFeedFrameworkReady(model)
        model.frameworkBuilder.apply {
            val jigsawEngineConfig =
                ClassRegistry.require(
                    JigsawEngineConfigProvider::class.java,
                    168,
                    2
                ).provideDefaultJigsawEngineConfig(
                    fragment, null
                ).apply {
                    addPreloader(ProfilePreloader())
                }

            useEngineConfig(
                jigsawEngineConfig
            )
        }
    }

    override fun onViewGroupReady(model: ViewGroupReadyEvent) {
        super.onViewGroupReady(model)
        // Inflates the empty-state layout with attachToRoot true, so it becomes a child of the
        // container; the cast requires the container to be a ViewGroup.
        inflateEmptyLayout(model.container as ViewGroup)
    }

    override fun onArgumentsReady(model: FragmentArgumentsReady) {
        super.onArgumentsReady(model)
        // Uses 0 when user_id is missing. onStop unbinds with the same key, and
        // RecommendFriendsActionHandler filters on it, so bind and unbind use the same id.
        val userId = fragment.arguments?.getLong("user_id") ?: 0L
        ClassRegistry.require(RecommendFriendsService::class.java, 231, 1).bind(userId)
    }

    override fun onFeedVisible(model: FeedVisibleEvent) {
        super.onFeedVisible(model)
        // Hides the shimmer that onShow displayed, once the feed reports it has loaded; both steps
        // depend on the same profileSkeletonEnable setting.
        if (SettingsManager.getSettings(IKevaProfileSettings::class).profileSkeletonEnable &&
            model.isLoaded
        ) {
            fragment.recyclerView?.hideShimmer()
        }
    }

    /**
     * Reports the feed show for the current profile and scene; it is called once, on the first
     * bind.
     */
    private fun reportProfileEnter() {
        val userId = this.profile?.userId.toString()
        ClassRegistry.require(
            ProfileService::class.java,
            234,
            2
        ).reportFeedShow(userId, this.profileScene)
    }

    /**
     * Runs a deferred refresh at most once per flag: it shows the refresh state, asks the engine
     * to refresh from cursor 0, then clears the flag so a later onStart does not load again.
     */
    private fun loadPendingFeed() {
        if (pendingFeedLoad) {
            fragment.requestRefresh(true)
            fragment.feedEngine.refresh(0L, true)
            pendingFeedLoad = false
        }
    }

    override fun onShow() {
        super.onShow()
        if (SettingsManager.getSettings(IKevaProfileSettings::class).profileSkeletonEnable) {
            fragment.recyclerView?.showShimmer()
        }
    }

    /**
     * Gives the feed context an impression group named after the category, a new impression
     * manager and the profile-page flag. It also installs a footer function that reads
     * feedRefreshPending on each call, so later changes to that field apply without installing it
     * again.
     */
    private fun initFeedContext() {
        val category = fragment.categoryName
        val context = fragment.context ?: AppContextHolder.getInstance().context
        val feedContext = fragment.feedContext
        feedContext.impressionGroup = ImpressionCategory(fragment.categoryName)
        setImpressionManager(feedContext,
            ClassRegistry.require(
                AndroidServiceKey::class.java,
                636,
                2
            ).createImpressionManager()
        )
        feedContext.setProfilePage(true)
        feedContext.setEnableNoMoreFooterFunction { feedRefreshPending }
    }

    // Shows the follow guide at most once a day for a profile not yet followed.
    private fun showFollowGuide() {
        // Persisted map from user id to the last time the guide was shown; an empty map is used
        // when nothing is stored.
        val lastShowTime = this.localSettings.followGuideLastShowTime ?: hashMapOf<Long, Long>()
        val profile = this.profile ?: return
        if (ProfileHeaderHelper.isSelf(profile) || followGuideShown) {
            return
        }
        // Nothing happens until enough items have been bound; the same threshold also sets the
        // time delay checked below.
        if (bindCount >= TempSettings.getFollowGuideConfig().getImmersiveCountThreshold()) {
            val relationshipCache =
                RelationServiceHolder.relationshipCache
            // An unknown relationship counts as followed, so no guide is shown for it.
            val isFollow = relationshipCache.getRelationship(profile.userId ?: 0L)?.value?.isFollowedByMe
                ?: true

            if (!isFollow) {
                val now = System.currentTimeMillis()
                // For example, with a threshold of 4 the guide also needs more than 4 * 5 * 1000 =
                // 20000 ms since the first bind, and no earlier showing for this user on the
                // current day.
                if (!CoreUtils.timeUtils.isSameDay(
                        now,
                        lastShowTime[profile.userId] ?: 0L
                    ) && System.currentTimeMillis() - lastFollowGuideTime > TempSettings.getFollowGuideConfig().getImmersiveCountThreshold() * 5 * 1000L
                ) {
                    // Set before the dialog is requested, so every later bind returns early.
                    followGuideShown = true
                    val newNow = System.currentTimeMillis()
                    // If the map was last modified on an earlier day, it is cleared, so it only
                    // keeps entries from today before this user is added.
                    if (!CoreUtils.timeUtils.isSameDay(
                            newNow,
                            SettingsManager.getLocalSettings(IKevaProfileLocalSettings::class)
                                .followGuideLastModifyTime
                        )
                    ) {
                        lastShowTime.clear()
                    }
                    lastShowTime[profile.userId ?: 0L] = System.currentTimeMillis()
                    this.localSettings.followGuideLastModifyTime = newNow
                    this.localSettings.followGuideLastShowTime = lastShowTime
                    CallOfLayer.tryShow(ProfileFollowGuideDialog(profile))
                }
            }
        }
    }

    /**
     * Keys are positions within the video-only sublist, not feed positions. For cards [text, video
     * A, image, video B] the array holds 0 to A and 1 to B. The array is empty when there is no
     * card list or no card has the "Video" article class.
     */
    private fun collectVideoCards(): LongSparseArray<ArticleModel> {
        val videoCards = LongSparseArray<ArticleModel>()
        fragment.feedEngine.cardListLiveData.value?.cards
            ?.filterIsInstance<BaseArticleCardModel>()
            ?.filter { it.article.articleClass == "Video" }
            ?.forEachIndexed { index, card -> videoCards.put(index.toLong(), card.article) }
        return videoCards
    }

    /**
     * Each binder is tied to the fragment's lifecycle. The topic entrance binder is registered
     * only if the profile view model already holds a profile when this runs.
     */
    override fun registerBinders() {
        super.registerBinders()
        fragment.feedAdapter.register(
            CreatorProofCardModel::class.java,
            CreatorProofCardViewBinder(
                fragment.feedEngine
            ).apply { bindLifecycle(this@ProfilePostBuzzFeedComponent.fragment) }
        )
        fragment.feedAdapter.register(
            UgcGuideTipCardModel::class.java,
            UgcGuideTipCardViewBinder(
                fragment.feedEngine
            ).apply { bindLifecycle(this@ProfilePostBuzzFeedComponent.fragment) }
        )
        fragment.feedAdapter.register(
            DraftEntranceCardModel::class.java,
            DraftEntranceCardViewBinder(fragment.eventParamHelper) {
                fragment.context?.let { ClassRegistry.require(DraftService::class.java, 416, 2).openDraftBox(it, null) }
            }.apply { bindLifecycle(this@ProfilePostBuzzFeedComponent.fragment) }
        )
        fragment.feedAdapter.register(
            ProfileRecommendFriendsPlaceHolderModel::class.java,
            ProfileRecommendFriendsCardBinder(
                fragment,
                EventParamHelper(
                    fragment.eventParamHelper,
                    "ProfilePostTabRecommendFriendsCard"
                ).apply {
                    // source_type is 9 when the inherited is_self_homepage parameter parses to 1;
                    // otherwise it is 10, including when the parameter is absent or not numeric.
                    put(
                        "source_type",
                        if (getString("is_self_homepage")?.toIntOrNull() == 1) 9 else 10
                    )
                    // Parses to 486; the fallback 0 is used only if parsing fails.
                    put("source_chnid", "486".toIntOrNull() ?: 0)
                    put("follow_source", "profile_recommend_friends_card_follow")
                    put("tab_name", "486")
                }
            )
        )
        fragment.activity?.let {
            ClassRegistry.require(
                ProfileService::class.java,
                234,
                2
            ).getProfileViewModel(it)?.profileData?.value?.profile?.let { profile ->
                fragment.feedAdapter.register(
                    TopicEntranceCardModel::class.java,
                    TopicEntranceCardViewBinder(profile.userId ?: 0L)
                        .apply {
                            bindLifecycle(this@ProfilePostBuzzFeedComponent.fragment as LifecycleOwner)
                        }
                )
            }
        }
    }

    /**
     * Runs on the main thread for every CommentChangedEvent posted on the default EventBus while
     * this component is registered, that is, between onCreate and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun afterDoPostAction(event: CommentChangedEvent) {
        fragment.requestRefresh(true)
    }

    /**
     * Only the view-pager style defers loads; here a refresh requested while the fragment was not
     * resumed finally runs.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (viewpagerStyle) {
            loadPendingFeed()
        }
    }

    private fun inflateEmptyLayout(parent: ViewGroup) {
        LayoutInflater.from(fragment.context)
            .inflate(
                R.layout.profile_buzz_native_profile_post_empty_layout,
                parent,
                true
            )
    }

    /**
     * Undoes the registrations from onCreate, onArgumentsReady and onViewCreated, using the same
     * user_id key as the bind.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        EventBus.getDefault().unregister(this)
        val userId = this.fragment.arguments?.getLong("user_id") ?: 0L
        ClassRegistry.require(RecommendFriendsService::class.java, 231, 1).unbind(userId)
        GlobalActions.dispatcher.unregister(RecommendFriendsAction::class.java, actionListener)
    }

    /**
     * Copies the buzz_profile_uid argument, 0 if absent, into the fragment's event parameters and
     * ignores any exception while reading it. It then writes fixed source values that later events
     * read from the same helper.
     */
    private fun reportFeedStats(fargment: FeedFragment) {
        try {
            fargment.arguments?.let {
                fargment.eventParamHelper.put(
                    "buzz_profile_uid",
                    it.getLong("buzz_profile_uid", 0L)
                )
            }
        } catch (e: Exception) {
        }
        fargment.eventParamHelper.apply {
            put("View", "click_home_page_list")
            put("View Channel", fargment.categoryName)
            put("enter_from", "click_home_page_list")
            put("comment_click_by", "click_other_homepage")
            put("category_name", fargment.categoryName)
            put("buzz_card_position", "position_profile")
            put("article_come_from", "home_page_list")
            put("topic_click_position", "homepage_hashtag")
            put("favor_position", "channel")
            put("enter_profile_click_by", "topic_user_card")
        }
    }

    /**
     * The profile view model is scoped to the activity, so these observers share it with anything
     * else in that activity. They are bound to the fragment's lifecycle.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        fragment.activity?.let { act ->
            val viewModel = ViewModelProvider(act).get(BuzzProfileViewModel::class.java)
            viewModel.refreshEvent.observe(fragment, ProfileRefreshObserver(viewModel))
            viewModel.topicEntrance.observe(fragment, Observer { model ->
                if (model.isShowTopicsEntrance) {
                    val topicCard = fragment.feedEngine.currentCardList?.cards
                        ?.filterIsInstance(TopicEntranceCardModel::class.java)
                        ?.firstOrNull()
                    if (topicCard != null) {
                        topicCard.topicCount = model.waitManagedTopicViewsCount
                        topicCard.descCount = model.allTopicViewsCount
                        fragment.feedEngine.updateCard(topicCard, true)
                    } else {
                        fragment.feedEngine.insertCard(TopicEntranceCardModel(), 0)
                    }
                    dataInterceptor.updateTopicEntrance(model)
                }
            })
            fragment.feedEngine.cardListLiveData.observe(fragment, Observer { cardList ->
                feedRefreshPending = cardList.extendStatus.loadState != 0
            })
            viewModel.removedItemId.observe(fragment, Observer { id ->
                fragment.feedEngine.removeCards(listOf(id.toLong()))
            })
            viewModel.refreshRequest.observe(fragment, Observer {
                fragment.requestRefresh(true)
            })
            viewModel.footerEnableEvent.observe(fragment, Observer { enabled ->
                feedRefreshPending = enabled
                fragment.feedEngine.refreshFooter(true)
            })
        }
        // The gallery view model is scoped to the fragment, unlike the activity-scoped profile
        // view model above.
        fragment.activity?.let { activity ->
            ViewModelProvider(fragment).get(GalleryViewModel::class.java).openVideoId
                .observe(fragment, VideoOpenObserver(activity))
        }
        // The stats are written before EventBus registration, so events handled after registration
        // already see them.
        reportFeedStats(fragment)
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Pull-to-refresh is turned off, and the indicator offset is moved above the top. For
        // example, at a density of 3, 50dp gives -150 px for both start and end, and also for the
        // return offset when FeedRefreshConfig enables it.
        fragment.context?.let { context ->
            view.findViewById<MainFeedSwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout)
                .apply {
                    isEnabled = false
                    val offset = -ViewUtils.dpToPx(context, 50).toInt()
                    setProgressViewOffset(
                        true,
                        offset,
                        offset
                    )
                    if (ClassRegistry.require(
                            FeedRefreshConfig::class.java,
                            138,
                            2
                        ).isReturnOffsetEnabled()
                    ) {
                        setProgressRetureOffset(offset)
                    }
                }
        }
        // From here on, RecommendFriendsAction dispatches reach the handler until onStop
        // unregisters it.
        GlobalActions.dispatcher.register(RecommendFriendsAction::class.java, actionListener)
    }

    /**
     * Runs for every bound item, so everything below runs again on each scroll bind.
     */
    override fun onBindViewHolder(model: JigsawViewHolderBindEvent) {
        // Done once per component: the fragment bind phase, the feed show report, the shown action
        // to the page dispatcher, and the start time for the follow guide delay.
        if (firstBind) {
            reportPhase(
                this.profile?.userId.toString(),
                profileScene,
                "profile_fragment_bind_feed_end"
            )
            reportProfileEnter()
            fragment.activity?.let {
                PageHelper.findActionDispatcher(it)?.dispatch(ProfileFeedShownAction())
            }
            firstBind = false
            this.lastFollowGuideTime = System.currentTimeMillis()
        }
        bindCount++
        if (TempSettings.getFollowGuideConfig().isEnabled()) {
            showFollowGuide()
        }

        // Three guides run for other users' profiles. Each fires only on the bind whose count
        // equals its config's show_after_article_num_486, and only when enterPathTimes["486"] is
        // at least show_after_enter_path_times_486. For example, with 5 and 2 and an entry of 3,
        // the guide fires on the fifth bind. A missing key gives -1, and a missing config gives
        // null; neither can equal a bind count of 1 or more.
        this.profile?.let { profile ->
            if (!ProfileHeaderHelper.isSelf(profile)) {
                // The location guide also requires that ContextFilters does not match the app
                // context.
                if (bindCount == this.feedGuideConfig?.optInt(
                        "show_after_article_num_486",
                        -1
                    ) && !ContextFilters.matches(
                        AppContextHolder.getInstance().context
                    )
                ) {
                    if ((this.enterPathTimes["486"] ?: 0L) >=
                        (this.feedGuideConfig?.optInt("show_after_enter_path_times_486", 0) ?: 0)
                    ) {
                        ClassRegistry.require(
                            LocationService::class.java,
                            637,
                            2
                        ).showLocationGuide()
                    }
                }
            }
            // The contacts dialog through ContactsDialogListener also requires the account service
            // to be enabled and ContextFilters not to match.
            if (!ProfileHeaderHelper.isSelf(profile) && ClassRegistry.require(
                    AccountService::class.java,
                    299,
                    1
                ).isEnabled() && !ContextFilters.matches(
                    AppContextHolder.getInstance().context
                )
            ) {
                if (bindCount == this.followGuideConfig?.optInt(
                        "show_after_article_num_486",
                        -1
                    )
                ) {
                    if ((this.enterPathTimes["486"] ?: 0L) >= (this.followGuideConfig?.optInt(
                            "show_after_enter_path_times_486",
                            0
                        ) ?: 0)
                    ) {
                        this.statHelper.put("show_stage", "486")
                        ClassRegistry.require(
                            ContactsDialogListener::class.java,
                            238,
                            2
                        ).showContacts(this.statHelper)
                    }
                }
            }

            // The contacts dialog through FriendsDialogService only requires the account service
            // to be enabled, plus the async checks below.
            if (!ProfileHeaderHelper.isSelf(profile) && ClassRegistry.require(
                    AccountService::class.java,
                    299,
                    1
                ).isEnabled()
            ) {
                if (bindCount == this.contactsGuideConfig?.optInt(
                        "show_after_article_num_486",
                        -1
                    )
                ) {
                    if ((this.enterPathTimes["486"] ?: 0L) >= (this.contactsGuideConfig?.optInt(
                            "show_after_enter_path_times_486",
                            0
                        ) ?: 0)
                    ) {
                        // The link status is fetched on the io pool. The dialog is shown on the
                        // main pool only when the status is not EmptyFriendsStatus and the
                        // permission config's show limit is positive.
                        CoroutineScope(ThreadPools.io()).launch {
                            val checkIsLinkNotFriend = async {
                                ClassRegistry.require(
                                    FriendsService::class.java,
                                    301,
                                    2
                                ).fetchLinkStatus() != EmptyFriendsStatus
                            }.await()
                            if (checkIsLinkNotFriend && TempSettings.getFbPermissionConfig().getShowLimit() > 0) {
                                CoroutineScope(ThreadPools.main()).launch {
                                    statHelper.put("show_stage", "486")
                                    ClassRegistry.require(
                                        FriendsDialogService::class.java,
                                        248,
                                        2
                                    ).showContacts(statHelper)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the batch cache from the video cards, starts a prefetch, finds the tapped video's
     * index in that list and opens the vertical video feed at that index.
     */
    private fun openProfileVideo(activity: Activity, itemId: Long) {
        val cacheList =
            collectVideoCards()
        // Stores the video-only array under the shared key before buildCards is called with it.
        BatchCacheStore.put(
            "profile_video_batch_cache_id",
            cacheList
        )
        val batchCacheId =
            ClassRegistry.require(
                VideoBatchCacheService::class.java,
                154,
                2
            ).buildCards(
                cacheList
            )
        ClassRegistry.require(
            VideoBatchCacheService::class.java,
            154,
            2
        ).prefetch(batchCacheId)
        // Stores the id from buildCards under the same key, replacing the array stored above.
        BatchCacheStore.put(
            "profile_video_batch_cache_id",
            batchCacheId
        )
        // This index matches the keys from collectVideoCards because both walk the video-only list
        // in order. When the id is not a video card, the method returns before routing, but after
        // the cache was written.
        val position = cacheList.valueIterator().asSequence().indexOfFirst { article ->
            article?.id == itemId
        }
        if (position == -1) {
            return
        }
        // Takes the first article card with this id. An album card also supplies the author id and
        // the impression id; other cards leave the user id at 0 and the impression id empty.
        val cellModel = fragment.feedEngine.cardListLiveData.value?.cards
            ?.filterIsInstance<BaseArticleCardModel>()?.firstOrNull { it.article.id == itemId }
        var userId = 0L
        val groupId = cellModel?.groupId ?: 0L
        val albumCardModel = cellModel as? BuzzProfileAlbumCardModel
        albumCardModel?.author?.let {
            userId = it.id
        }
        val impressionId = albumCardModel?.imprId ?: ""
        fragment.eventParamHelper.put(
            "position",
            ImmersiveCategoryType.FROM_NORMAL_CATEGORY.categoryType
        )
        // enable_slide is 1 only when the album card's video has immersiveEnable equal to 1.
        val enableSlide =
            if (albumCardModel?.video?.immersiveEnable == 1) 1 else 0
        fragment.eventParamHelper.put("enable_slide", enableSlide)
        // Both cache ids point at the key written above. extra_positon is the video-only index, so
        // the target feed opens on the tapped video within the cached list.
        Router.open("//buzz/videofeed_vertical", activity) {
            EventParamBundle.putParams(
                this,
                fragment.eventParamHelper
            )
            putLong("extra_data", groupId)
            putLong("item_id", groupId)
            putString("impr_id", impressionId)
            putInt("extra_positon", position)
            putBoolean("extra_action", false)
            putString(
                "extra_batch_cache_id",
                "profile_video_batch_cache_id"
            )
            putString(
                "extra_batch_video_cache_id",
                "profile_video_batch_cache_id"
            )
            putString("video_immersive_direct", "vertical")
            putBoolean("immersive_enable", true)
            putString(
                "category_name",
                "486"
            )
            putString("user_id", userId.toString())
            putBoolean("not_scroll_to_top", true)
            putString(
                "category_parameter",
                fragment.feedEngine.feedConfig.categoryParameter
            )
            // Allows load-more when the engine has no current card list; otherwise it uses
            // hasMore.
            val canLoadMore = fragment.feedEngine.currentCardList?.extendStatus?.hasMore ?: true
            putBoolean("load_more_enable", canLoadMore)
            putBoolean(
                "vertical_immersive_swipe_to_profile_enable",
                true
            )
            putBoolean("show_finite_immersive", true)
            putBoolean("is_immersive_auto_refresh", false)
        }
    }

    /**
     * Converts each emitted id string to a Long and opens that video with the activity captured at
     * registration.
     */
    inner class VideoOpenObserver(private val activity: FragmentActivity) : Observer<String> {
        override fun onChanged(modelId: String) {
            openProfileVideo(
                activity,
                modelId.toLong()
            )
        }
    }

    /**
     * Reacts to profile refresh events from the activity-scoped view model and loads the feed for
     * the event's user.
     */
    inner class ProfileRefreshObserver(private val viewModel: BuzzProfileViewModel) :
        Observer<ProfileRefreshEvent?> {
        override fun onChanged(refresh: ProfileRefreshEvent?) {
            // Events marked as handled, and null values, are ignored.
            if (refresh == null || refresh.isHandled) {
                return
            }
            // The start phase is reported only before the first bind; after that, refreshes send
            // no phase report.
            if (firstBind) {
                reportPhase(
                    refresh.userId.toString(),
                    profileScene,
                    "profile_fragment_start_feed_request"
                )
            }
            // The profile is stored before the block and ban check, so a blocked or banned profile
            // is still seen by the bind logic, but the feed is not refreshed for it.
            profile = refresh.profile
            if (refresh.profile?.isBlockingProfile == true || refresh.profile?.banStatus == 1) {
                return
            }
            AlogFacade.info(
                "Component",
                "refresh user id: ${refresh.userId} -- profile page user id: ${viewModel.profileData.value?.profile?.userId ?: 0L}"
            )
            // Feed requests and openProfileVideo both read this category parameter, so it has to
            // be set before the refresh below.
            fragment.feedEngine.feedConfig.categoryParameter = refresh.userId.toString()
            refresh.profile?.let {
                profileInterceptor.profile = it
            }
            // In view-pager style the load is deferred and runs at once only if the fragment is
            // resumed; otherwise onStart runs it. In any other style the engine refreshes right
            // away from the event's cursor.
            if (refresh.needRefresh) {
                if (viewpagerStyle) {
                    pendingFeedLoad = true
                    if (fragment.isResumed) {
                        loadPendingFeed()
                    }
                } else {
                    fragment.feedEngine.refresh(
                        refresh.cursor,
                        false
                    )
                }
            }
        }
    }
}

/**
 * Refreshes the recommend-friends placeholder card when a RecommendFriendsAction for this
 * fragment's user arrives.
 */
class RecommendFriendsActionHandler(private val fragment: FeedFragment) :
    HeloActionConsumer<RecommendFriendsAction>() {
    override fun onAction(action: RecommendFriendsAction) {
        val userId = fragment.arguments?.getLong("user_id") ?: 0L
        // Actions for any other user id are ignored; the fragment's id defaults to 0 when the
        // argument is missing.
        if (action.userId != userId) {
            return
        }
        // Notifies only the first placeholder in the current card list, so the adapter binds that
        // row again.
        fragment.feedEngine.currentCardList?.cards?.indexOfFirst {
            it is ProfileRecommendFriendsPlaceHolderModel
        }?.let {
            fragment.recyclerView?.adapter?.notifyItemChanged(it)
        }
    }
}
