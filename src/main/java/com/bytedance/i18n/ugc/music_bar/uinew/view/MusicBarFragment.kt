/*
 * Shows one tab of music items in a RecyclerView and sends item clicks, favourites and music-store
 * picks to a MusicBarViewModel. newInstance picks the concrete tab subclass and stores the
 * MusicBarParam in its arguments. onCreate gets the view model from the activity and those params,
 * and it must run before onViewCreated. onViewCreated builds the list (layout orientation comes
 * from UITypeResolver) and then observes tabsLiveData. Each update for this tab prefetches cover
 * images, may preload audio, and then resubmits the items to the adapter.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.ugc.music_bar.MusicBarParam
import com.bytedance.i18n.ugc.music_bar.UIType
import com.bytedance.i18n.ugc.music_bar.UITypeResolver
import com.bytedance.i18n.ugc.music_bar.item.MusicItem
import com.bytedance.i18n.ugc.music_bar.item.MusicItemBase
import com.bytedance.i18n.ugc.music_bar.util.obtainMusicBarViewModelNew
import com.bytedance.i18n.ugc.music_bar.uinew.adapter.MusicBarAdapter
import com.bytedance.i18n.ugc.music_bar.uinew.viewmodel.MusicBarViewModel
import com.bytedance.i18n.ugc.music_common.MusicOrigin
import com.bytedance.i18n.ugc.music_common.datafetch.bean.FetchType
import com.ss.android.article.ugc.MusicStoreParam
import com.ss.android.article.ugc.MusicStoreService
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.BasePageFragment
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.launch
import world.social.group.video.share.R

abstract class MusicBarFragment : BasePageFragment() {
    lateinit var adapter: MusicBarAdapter
    lateinit var musicBarViewModel: MusicBarViewModel

    companion object {
        /**
         * The same Bundle becomes the arguments of whichever subclass matches tabKey, so
         * musicBarParam can later read it under "music_bar_params". Any key other than
         * "tab_favourite" or "tab_recommend" throws IllegalArgumentException.
         */
        fun newInstance(tabKey: String, musicBarParam: MusicBarParam): MusicBarFragment = Bundle().apply {
            putParcelable("music_bar_params", musicBarParam)
        }.let {
            when (tabKey) {
                "tab_favourite" -> {
                    FavouriteTabFragment().apply { arguments = it }
                }
                "tab_recommend" -> {
                    RecommendTabFragment().apply { arguments = it }
                }
                else -> throw IllegalArgumentException("unknown type")
            }
        }
    }

    /**
     * Key into the map from tabsLiveData, used to pick the list this fragment renders.
     */
    abstract val tabKey: String

    /**
     * Read on every scroll check by the overridden canScrollHorizontally or canScrollVertically in
     * createLayoutManager, so changing it takes effect without rebuilding the layout manager.
     */
    abstract val isScrollEnabled: Boolean

    /**
     * Called by the adapter's onLoadMore callback, and null means load-more does nothing.
     */
    abstract val emptyAction: (() -> Unit)?

    private fun pickMusic() {
        // Runs on the UI dispatcher and suspends on await until the music store returns. Playback
        // is paused before the store opens, and a detached fragment throws IllegalStateException
        // inside this coroutine.
        launch(ThreadPools.uiDispatcher()) {
            musicBarViewModel.musicPlayer.pause()
            eventParamHelper.putParam("position", MusicOrigin.MUSIC_BAR.value)
            val result =
                ClassRegistry.require(MusicStoreService::class.java, 403, 2).openMusicStore(
                    activity ?: throw IllegalStateException(),
                    MusicStoreParam(
                        traceId = musicBarParam.traceId,
                        curMusic = musicBarViewModel.currentItem?.music,
                        deletable = musicBarParam.deletable
                    ),
                    eventParamHelper
                ).await()
            val buzzMusic = result.data?.copy(type = "normal")
            // A selection existed but the store returned no music.
            val needReset = (musicBarViewModel.currentItem != null) && (buzzMusic == null)

            // Outcomes: success with music selects it. Success with no music changes nothing.
            // Failure with no current item changes nothing. Failure with no music while an item
            // was selected clears the selection. Failure that still carries music changes nothing,
            // because isSuccess is false.
            when {
                result.isSuccess || !needReset -> {
                    if (result.isSuccess && buzzMusic != null) {
                        musicBarViewModel.selectMusic(buzzMusic, MusicOrigin.MUSIC_LIB)
                    }
                }
                else -> musicBarViewModel.clearSelection(MusicOrigin.MUSIC_LIB)
            }

            // Runs after every store result, whichever branch above was taken.
            musicBarViewModel.fetchMusic(FetchType.FORCE_FRESH)
        }
    }

    /**
     * Re-reads the arguments on every access and throws if the params are missing.
     */
    private val musicBarParam: MusicBarParam
        get() = arguments?.getParcelable("music_bar_params")
            ?: throw IllegalArgumentException("music bar params should not be null")

    private fun setupRecyclerView() {
        // Returns without creating the adapter when the fragment has no activity.
        val activity = this.activity ?: return
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = createLayoutManager(activity)

        // Each callback forwards to the view model, except onClickStore, which opens the store
        // flow, and onLoadMore, which runs emptyAction.
        adapter = MusicBarAdapter(
            onMusicShow = { item ->
                musicBarViewModel.reportItemShown(item)
            },
            onClickMusic = { data -> musicBarViewModel.playMusic(data.music, data.origin, "music_cover") },
            onClickFavourite = { data -> musicBarViewModel.toggleFavourite(data) },
            onClickStore = { pickMusic() },
            onLoadMore = { emptyAction?.invoke() })

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(MusicBarItemDecoration())
    }

    /**
     * Adds 6dp outer padding only in horizontal mode: on the left of the first item and on the
     * right of the last. With a single item, position 0 matches the first branch, so only the left
     * padding is applied.
     */
    class MusicBarItemDecoration : RecyclerView.ItemDecoration() {
        private val spacing = ViewUtils.dpToPxDefault(6).toInt()

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (UITypeResolver.resolveUiType() != UIType.HORIZONTAL) {
                return
            }
            val position = parent.getChildAdapterPosition(view)
            // Views that have no adapter position (for example during removal) get no offset.
            if (position < 0) {
                return
            }
            val adapter = parent.adapter as? MusicBarAdapter
            val items = adapter?.items ?: return
            when (position) {
                0 -> {
                    outRect.set(spacing, 0, 0, 0)
                }
                items.size - 1 -> {
                    outRect.set(0, 0, spacing, 0)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityContext = this.activity ?: return
        musicBarViewModel = obtainMusicBarViewModelNew(activityContext, musicBarParam)
    }

    /**
     * Orientation follows the resolved UIType, and any other UIType throws
     * IllegalArgumentException.
     */
    private fun createLayoutManager(context: Context): LinearLayoutManager {
        return when (UITypeResolver.resolveUiType()) {
            UIType.HORIZONTAL -> {
                object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                    override fun canScrollHorizontally(): Boolean {
                        return isScrollEnabled
                    }
                }
            }
            UIType.VERTICAL -> {
                object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                    override fun canScrollVertically(): Boolean {
                        return isScrollEnabled
                    }
                }
            }
            else -> {
                throw IllegalArgumentException("unknown type")
            }
        }
    }

    private fun updateMusicList(list: List<MusicItemBase>) {
        // Entries that are not MusicItem are skipped for prefetching and preloading.
        val musicList = list.mapNotNull { (it as? MusicItem)?.music }

        musicList.forEach { buzzMusic ->
            buzzMusic.coverImg?.url?.let {
                val imgUri = FrescoUriHelper.parseUri(it) ?: return@let
                ImagePrefetcher.prefetch(imgUri, MusicOrigin.MUSIC_BAR.value)
            }
        }

        // A preloadSize of zero or less turns preloading off.
        musicBarParam.takeIf { it.preloadSize > 0 }?.let {
            musicBarViewModel.musicPlayer.preload(musicList, it.preloadSize)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        musicBarViewModel.tabsLiveData.observe(
            viewLifecycleOwner, Observer
            { tabMap ->
                if (tabMap.isNullOrEmpty()) return@Observer
                // An empty or missing list for this tab leaves the items already shown unchanged.
                // Covers and preload start before the adapter receives the new list.
                tabMap[tabKey]?.takeIf { it.isNotEmpty() }?.let {
                    updateMusicList(it)
                    adapter.submitItems(it)
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ugc_edit_music_bar_fragment_music_page, container, false)
    }
}
