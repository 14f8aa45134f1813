/*
 * Runs a profile gallery feed inside a host feed fragment: it lays posts out as a three-column
 * grid, registers the album card binder, and keeps a hasContent flag that the feed framework reads
 * to decide on the empty view. Feed results from the controller's live data fill a groupId-keyed
 * article cache and set hasContent. Profile change events from the activity's profile view model
 * update the category parameter and trigger refreshes, which wait until resume when the view-pager
 * style setting is on. A clicked model id, observed from ProfileGalleryViewModel, opens the media
 * viewer with a batch copy of the cache and the clicked index. onCreate binds the recorder and
 * registers with EventBus, and onDestroy undoes both.
 */
package com.ss.android.buzz.component.gallery

import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.feed.setIsFeedEmptyFunction
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedCreatedModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedPreloadModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.ViewAttachedModel
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.application.app.core.util.slardar.alog.AlogFacade
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.MediaViewerDataFetcherName
import com.ss.android.buzz.card.albumcard.BuzzProfileAlbumCardBinder
import com.ss.android.buzz.card.albumcard.ProfileAlbumCardOption
import com.ss.android.buzz.card.albumcard.model.BuzzProfileAlbumCardModel
import com.ss.android.buzz.component.gallery.interceptor.ProfileGalleryEngineResultInterceptor
import com.ss.android.buzz.component.gallery.viewmodel.ProfileGalleryViewModel
import com.ss.android.buzz.eventbus.PostInfoEvent
import com.ss.android.buzz.eventbus.ProfileChangeEvent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.MainFeedSwipeRefreshLayoutCustom
import com.ss.android.buzz.feed.framework.SwipeRefreshConfig
import com.ss.android.buzz.feed.preload.FeedComponentRegistry
import com.ss.android.buzz.media_viewer.MediaViewerUtils
import com.ss.android.buzz.profile2.ProfileViewModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.preload.ProfilePreloader
import com.ss.android.buzz.profile.recorder.ProfileRecorder
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.settings.BuzzSettings2
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.utils.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class ProfileGalleryBuzzFeedComponent(fragment: FeedFragment) : HostFragmentComponent(fragment) {

    companion object {
        /**
         * Mutable through the JVM field; showEmptyView gives this id to the no-posts view it adds.
         */
        @JvmField
        var emptyViewId = R.id.buzz_profile_post_empty_view
    }

    /**
     * Holds the profile from the last change event that was not skipped; only
     * ProfileRefreshObserver writes it.
     */
    private var profile: BuzzProfile? = null
    /**
     * Starts from the fragment arguments in onCreate and is later overwritten with the profile's
     * user id; while null, recorder binding and unbinding are skipped.
     */
    private var categoryParameter: String? = null
    /**
     * Maps groupId to article and grows with every feed result, since nothing here removes
     * entries; the binder shares it and the media viewer gets a batch copy.
     */
    private val itemCache = LongSparseArray<ArticleModel>()
    private val spacing = ViewUtils.dpToPxDefault(1).toInt()
    /**
     * Read once at construction; true only when the setting equals 1, which switches profile
     * refreshes to the deferred pendingRefresh path.
     */
    private val viewPagerStyle =
        SettingsProvider.obtainSettings(IKevaProfileSettings::class).getProfileViewpagerStyle() == 1

    init {
        // Set the func for empty view
        setIsFeedEmptyFunction(fragment.feedContext()) { hasContent }
    }

    /**
     * Written by feed results (total count), by the view model's hasGalleryContent, and set to
     * false by ModelIdObserver once the list is empty.
     */
    private var hasContent = false

    /**
     * Set by ProfileRefreshObserver in view-pager style and cleared by refreshIfPending, so a
     * refresh requested while the page is hidden runs once on the next resume.
     */
    private var pendingRefresh = false

    override fun onFeedCreated(model: FeedCreatedModel) {
        super.onFeedCreated(model)

        // Adds a new interceptor instance to the engine each time this callback runs.
        hostFragment().feedController().engine().interceptors().add(ProfileGalleryEngineResultInterceptor())
    }

    override fun onRecyclerViewCreated(model: ComponentModel) {
        super.onRecyclerViewCreated(model)
        hostFragment().context ?.let { ctx ->
            model.recyclerView().apply {
                val layoutManager = GridLayoutManager(ctx, 3).apply {
                    // Album cards take one of the three spans and any other item takes the full
                    // row.
                    spanSizeLookup = AlbumSpanSizeLookup(this, model)
                }
                setLayoutManager(layoutManager)
            }
            model.recyclerView()
                .addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        // Position 0–2 is the first row and gets no top gap; later rows get 3dp.
                        // The column is position % 3, e.g. position 4 is the middle column of row
                        // two: 1dp left, spacing right, 3dp top. This matches the screen only
                        // while every earlier item is a one-span album card.
                        val position = parent.getChildLayoutPosition(view)
                        val topDecorationH = if (position < 3) {
                            0
                        } else {
                            ViewUtils.dpToPxDefault(3).toInt()
                        }
                        when (position % 3) {
                            0 -> outRect.set(0, topDecorationH, spacing, 0)
                            2 -> outRect.set(spacing, topDecorationH, 0, 0)
                            else -> outRect.set(ViewUtils.dpToPxDefault(1).toInt(), topDecorationH, spacing, 0)
                        }
                    }
                })
        }
    }

    /**
     * Shows the refresh indicator, refreshes with no delay, then clears the flag so a second call
     * does nothing.
     */
    private fun refreshIfPending() {
        if (pendingRefresh) {
            hostFragment().setRefreshing(true)
            hostFragment().feedController().refresh(0L, true)
            pendingRefresh = false
        }
    }

    override fun registerBinders() {
        super.registerBinders()
        // Event params are scoped under the binder's class name and inherit the fragment's params.
        val helper = EventParamHelper(
            hostFragment().eventParamHelper(),
            BuzzProfileAlbumCardBinder::class.java.name
        )

        hostFragment().binderRegistry()
            .register(
                BuzzProfileAlbumCardModel::class.java,
                BuzzProfileAlbumCardBinder(
                    helper,
                    ProfileAlbumCardOption(categoryParameter ?: ""),
                    itemCache
                ).apply {
                    bindLifecycleOwner(hostFragment())
                }
            )
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // In view-pager style, a refresh that was deferred while the page was not resumed runs
        // now.
        if (viewPagerStyle) {
            refreshIfPending()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        categoryParameter?.let {
            // Unbinds with the same fragment hashCode and category used in onCreate.
            ClassRegistry.obtain(ProfileRecorder::class.java, 219, 2).unbindFeed(hostFragment().hashCode(), it)
        }
        // Pairs with the guarded register in onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        if (ClassRegistry.obtain(SwipeRefreshConfig::class.java, 138, 2).isCustomOffsetEnabled()) {
            hostFragment().context ?.let { ctx ->
                val refreshLayout = view.findViewById<MainFeedSwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout)
                // A negative 50dp offset used as both start and end of the spinner and as its
                // return offset.
                val triggerOffset = -ViewUtils.dpToPx(ctx, 50).toInt()
                refreshLayout.setProgressViewOffset(true, triggerOffset, triggerOffset)
                refreshLayout.setProgressRetureOffset(triggerOffset)
            }
        }
    }

    /**
     * Delivered on the main thread, so the fragment can be read and refreshed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertCardsEvent(event: PostInfoEvent) {
        // Refreshes only when some inserted item carries that type and the fragment is visible and
        // not already loading.
        val nativePostViewFetch = event.items.find { it.types.contains("556") } != null
        if (!hostFragment().isLoading() && hostFragment().isUserVisible() && nativePostViewFetch) {
            hostFragment().feedController().refresh(100L, false)
        }
    }

    private fun showEmptyView(rootView: ViewGroup) {
        // The gallery empty layout is always attached to rootView; the no-posts view below is
        // added only for other users' profiles.
        val view = hostFragment().layoutInflater.inflate(
            R.layout.profile_buzz_profile_gallery_empty_view,
            rootView,
            true
        )
        view.findViewById<FrameLayout>(R.id.abnormal_state_view_group).let { group ->
            val svgLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = ViewUtils.dpToPx(rootView.context, 150).toInt()
            }
            // Compares the current user's id, as a string, with categoryParameter; on the user's
            // own profile no no-posts view is added.
            if (ClassRegistry.obtain(AccountService::class.java, 299, 1).getCurrentUserId().toString() != categoryParameter) {
                // A profile-config setting chooses between the new and the old no-posts layout.
                val layoutId = if (ClassRegistry.obtain(
                        BuzzSettings2::class.java, 224, 2
                    ).getProfileConfig().useNewNoPostsView()
                ) {
                    R.layout.profile_buzz_native_no_posts_view_new
                } else {
                    R.layout.profile_buzz_native_no_posts_view
                }
                LayoutInflater.from(hostFragment().context).inflate(
                    layoutId,
                    group,
                    false
                ).apply {
                    id = emptyViewId
                    svgLayoutParams.topMargin = ViewUtils.dpToPxValue(rootView.context, 150f).toInt()
                    // Added into the abnormal-state group, centred horizontally, 150dp below its
                    // top.
                    group.addView(this, svgLayoutParams)
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Gives an empty string when the key is missing and null only when the fragment has no
        // arguments.
        categoryParameter = hostFragment().arguments?.getString("category_parameter", "")
        categoryParameter ?.let { parameter ->
            ClassRegistry.obtain(ProfileRecorder::class.java, 219, 2)
                .bindFeed(hostFragment().hashCode(), hostFragment().feedController().cacheKey(), parameter)
        }

        hostFragment().activity ?.let { activity ->
            ClassRegistry.obtain(ProfileService::class.java, 234, 2).getProfileViewModel(activity) ?.let { profileViewModel ->
                profileViewModel.profileChangeEvent() ?.observe(hostFragment(), ProfileRefreshObserver(profileViewModel, this))

                profileViewModel.removedModelId() ?.observe(hostFragment(), ModelIdObserver(profileViewModel, this))

                // A change from the view model replaces hasContent and makes the controller
                // re-evaluate the empty view straight away.
                profileViewModel.hasGalleryContent() ?.observe(hostFragment(), object : Observer<Boolean> {
                    override fun onChanged(t: Boolean) {
                        hasContent = t
                        hostFragment().feedController().updateEmptyView(true)
                    }
                })
            }
        }

        hostFragment().feedController().resultLiveData().observe(hostFragment(), object : Observer<CardDataList> {
            override fun onChanged(t: CardDataList) {
                // Each result is passed to the recorder, feeds the item cache and sets hasContent;
                // a total count of 0 marks the gallery empty.
                t.let { cardList ->
                    categoryParameter ?.let {
                        ClassRegistry.obtain(ProfileRecorder::class.java, 219, 2).onFeedResult(it, cardList)
                    }
                    cardList.cardModels.forEach {
                        if (it is BuzzProfileAlbumCardModel) {
                            it.item?.let {
                                itemCache.put(it.groupId, it)
                            }
                        }
                    }
                    hasContent = cardList.extendStatus.totalCount != 0
                }
            }
        })

        hostFragment().activity ?.let { activity ->
            ViewModelProviders.of(hostFragment() as Fragment)
                .get(ProfileGalleryViewModel::class.java)
                .clickedModelId().observe(hostFragment(), MediaViewerOpener(activity, this))
        }

        // The guard keeps a repeated onCreate from registering twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewAttached(model: ViewAttachedModel) {
        super.onViewAttached(model)
        val view = model.rootView()
        // Runs on every view attach, inflating the empty layout into the new root.
        showEmptyView(view)
    }

    override fun onFeedPreload(model: FeedPreloadModel) {
        // The preload extractor is built for this fragment, and a ProfilePreloader is added before
        // it is attached to the host.
        val extractor = ClassRegistry.obtain(FeedComponentRegistry::class.java, 167, 2)
            .createPreloadExtractor(hostFragment())
        val host = model.preloadHost()
        extractor.addPreloader(ProfilePreloader())
        host.attachExtractor(extractor)
    }

    /**
     * Fills click params for a top-level post: root id and class repeat the item's own, repost
     * level is 0, impr_id is written only when nonzero, and a missing media id becomes 0.
     */
    private fun fillItemEventParams(item: ArticleModel, helper: EventParamHelper) {
        with(helper) {
            putLong("group_id", item.groupId)
            putLong("item_id", item.itemId)
            putLong("item_id", item.itemId)
            put("is_repost_article_class", false)
            putString("article_class", item.articleClass)
            putString("root_article_class", item.articleClass)
            putLong("root_gid", item.groupId)
            putInt("repost_level", 0)
            if (0L != item.imprId) {
                putLong("impr_id", item.imprId)
            }
            putString("log_pb", item.logPb)
            putLong("media_id", item.mediaId ?: 0L)
            putString("media_name", item.souceName)
            putString("author_id", item.user?.userId?.toString())
            putString("enter_from", "click_home_page_list")
        }
    }

    /**
     * Opens the media viewer for the clicked model id, passing the cached articles and its
     * position.
     */
    private class MediaViewerOpener(
        private val activity: FragmentActivity,
        private val component: ProfileGalleryBuzzFeedComponent
    ) : Observer<String> {

        override fun onChanged(modelId: String) {
            // Copies the whole item cache under a new batch id, which the viewer uses to look up
            // the articles.
            val cache = ArticleCache.newBatchCacheId()
            ArticleCache.putBatch(cache, component.itemCache)
            // An id the controller cannot find falls back to index 0.
            val index = component.hostFragment().feedController().indexOf(modelId) ?: 0
            activity.overridePendingTransition(R.anim.m, R.anim.n)

            val helper = EventParamHelper(
                component.hostFragment().eventParamHelper(),
                ProfileGalleryBuzzFeedComponent::class.java.name
            )

            (component.hostFragment().feedController().currentResult() ?.cardModels ?.let {
                // An index outside the card list, or a non-album card, leaves the item params
                // unset; the viewer still opens.
                CollectionUtils.getOrNull(it, index) as? BuzzProfileAlbumCardModel }) ?.let {
                it.item ?.let {
                    component.fillItemEventParams(it, helper)
                }
            }
            helper.putString("viewer_from", "channel")
            openUrlWithCallback("//buzz/mediaviewer", activity) {
                it.putBoolean("extra_action", false)
                // The viewer gets the batch id, start index, category and the profile-gallery
                // fetcher name so it can load more.
                MediaViewerUtils.putGalleryViewerModel(
                    it,
                    cache,
                    index,
                    component.categoryParameter ?: "",
                    MediaViewerDataFetcherName.FETCHER_PROFILE_GALLERY.name,
                    "profile_gallery"
                )
                EventLogger.writeToBundle(it, helper)
            }
        }
    }

    /**
     * Applies profile changes to the feed request and starts or defers a refresh.
     */
    private class ProfileRefreshObserver(
        private val viewModel: ProfileViewModel,
        private val component: ProfileGalleryBuzzFeedComponent
    ) : Observer<ProfileChangeEvent> {

        override fun onChanged(profileChangeEvent: ProfileChangeEvent?) {
            profileChangeEvent ?: return
            if (profileChangeEvent.shouldSkip) {
                return
            }

            with(component) {
                profile = profileChangeEvent.profile
                // The category is updated before the block and ban check, so showEmptyView later
                // compares against this user even for blocked or banned profiles.
                profile?.userId?.let { categoryParameter = it.toString() }

                // Blocked profiles and a ban status of 1 stop here, before the request parameter
                // is changed or a refresh starts.
                if (profileChangeEvent.profile?.isBlockingProfile == true ||
                    profileChangeEvent.profile?.banStatus == 1) {
                    return
                }

                AlogFacade.info(
                    "Component",
                    "refresh user id: ${profileChangeEvent.userId} -- profile page user id: ${
                        viewModel.profileHolder().value?.profile?.userId ?: 0L
                    }"
                )
                // The request uses the event's userId, not the profile's, as its category
                // parameter.
                hostFragment().feedController().requestParams().setCategoryParameter(profileChangeEvent.userId.toString())
                if (!profileChangeEvent.needRefresh) return

                // With the view-pager style, a hidden page only marks the refresh; onResume runs
                // it later.
                if (viewPagerStyle) {
                    pendingRefresh = true
                    if (hostFragment().isResumed) {
                        refreshIfPending()
                    }
                } else {
                    // Otherwise the refresh runs at once, with the delay carried by the event.
                    hostFragment().feedController().refresh(profileChangeEvent.refreshDelay, false)
                }
            }
        }
    }

    /**
     * Removes a deleted post from the feed and marks the gallery empty when nothing is left.
     */
    private class ModelIdObserver(
        private val viewModel: ProfileViewModel,
        private val component: ProfileGalleryBuzzFeedComponent
    ) : Observer<String> {

        override fun onChanged(t: String) {
            with(component) {
                // The id is parsed as a Long, so it must be numeric.
                hostFragment().feedController().removeModels(listOf(t.toLong()))
                val data = viewModel.profileHolder()
                val holder = data ?.value

                // Null when the profile holder or its value is missing, so only a known post count
                // of zero takes the first branch.
                val hasPost = if (data == null || holder == null) {
                    null
                } else {
                    holder.profile ?.postCount
                }

                if (hasPost != null && hasPost == 0L) {
                    // a profile without posts keeps its current empty state
                }
                else if (hostFragment().feedController().currentResult() ?.cardModels ?.size == 0) {
                    hasContent = false
                    hostFragment().feedController().updateEmptyView(true)
                    viewModel.galleryEmpty().value = true
                }
            }
        }
    }

    private class AlbumSpanSizeLookup(
        private val manager: GridLayoutManager,
        private val model: ComponentModel
    ) : GridLayoutManager.SpanSizeLookup() {

        /**
         * Looks up the adapter item at this position: an album card fills one cell, while any
         * other item, or a missing adapter, spans the whole row.
         */
        override fun getSpanSize(position: Int): Int {
            (((model.recyclerView().adapter as? FeedExtendAdapter) ?.items ?.get(position))).let { item ->
                return if (item is BuzzProfileAlbumCardModel) {
                    1
                } else {
                    manager.getSpanCount()
                }
            }
        }
    }
}
