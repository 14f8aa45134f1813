/*
 * Shows one list of songs in the music store (normal category, discover or favorites) and lets the
 * user preview, select and confirm a song. onCreate reads the list type and next-strategy class
 * name from the arguments that newInstance writes. onViewCreated then binds an activity-scoped
 * StoreViewModel and a per-type SongViewModel and observes their LiveData. Loaded results flow
 * through dispatchResult into submitList, which fills the adapter and gives the songs to the
 * activity's MusicPlayer. The selected song lives in songsLiveData; back, close, hiding the page
 * or picking from another list clears it and stops playback, and a confirmed result goes to a
 * NextStrategy found by class name.
 */
package com.ss.android.article.ugc.ui

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyBundle
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.ss.android.application.app.visibility.ChildVisibilityAware
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.MusicStatus
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.dialog.UgcDialogs
import com.ss.android.article.ugc.event.EventReporter
import com.ss.android.article.ugc.event.MusicBarClickEvent
import com.ss.android.article.ugc.launcher.BuzzMusicSelectResult
import com.ss.android.article.ugc.music.MusicPlayer
import com.ss.android.article.ugc.music.MusicPlayerListener
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.article.ugc.music.play
import com.ss.android.article.ugc.repository.RepositoryCache
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.article.ugc.ui.adapter.SongAdapter
import com.ss.android.article.ugc.ui.adapter.listener.ItemClickListener
import com.ss.android.article.ugc.ui.adapter.listener.LoadMoreListener
import com.ss.android.article.ugc.ui.bean.MusicStoreSongItem
import com.ss.android.article.ugc.ui.bean.SelectResultItem
import com.ss.android.article.ugc.ui.bean.SongHeaderItem
import com.ss.android.article.ugc.ui.bean.SongListItem
import com.ss.android.article.ugc.ui.bean.SongStatusFactory
import com.ss.android.article.ugc.upload.service.UploadService
import com.ss.android.article.ugc.viewmodel.PlaceHolderFactory
import com.ss.android.article.ugc.viewmodel.SongViewModel
import com.ss.android.article.ugc.viewmodel.StoreViewModel
import com.ss.android.article.ugc.view.PlaceHolderRecyclerView
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.util.RecyclerViewUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.toast.Toaster
import com.ss.android.utils.networkenhance.valueobj.NetworkResource
import com.ss.android.utils.networkenhance.valueobj.Status
import world.social.group.video.share.R
import android.widget.Toast

/**
 * Registered as a MusicPlayerListener in getMainHandler and removed in onDestroyView, so player
 * callbacks reach onMusicStatusChanged only while a view exists.
 */
class UgcMusicStoreSongsFragment : AbsUgcFragment(), ChildVisibilityAware, MusicPlayerListener {
    /**
     * Set only in onCreate from the "song_list_type" argument, so it is ready before onViewCreated
     * and the click listeners read it.
     */
    private lateinit var songListType: SongListType

    /**
     * Each item kind gets its own listener; reaching the end asks the song view model for the next
     * page with LOAD_MORE, which is skipped until songViewModel is set in onViewCreated.
     */
    private val adapter = SongAdapter(
        PlaceholderClickListener(),
        SongClickListener(this),
        ResultClickListener(this),
        object : LoadMoreListener {
            override fun onLoadMore() {
                songViewModel?.load(RepositoryLoadType.LOAD_MORE)
            }
        },
        StoreClickListener(this)
    )
    /**
     * Both view models stay null until onViewCreated finds an activity; every use goes through
     * safe calls, so earlier calls are silently skipped.
     */
    var storeViewModel: StoreViewModel? = null
    var songViewModel: SongViewModel? = null


    /**
     * Filled in onCreate from the arguments; onCreate throws when the bundle has no strategy name,
     * so ResultClickListener reads it without a check.
     */
    private lateinit var nextStrategyClassName: String

    /**
     * Consumes the back action only while a song is selected; the refresh it triggers makes the
     * refreshLiveData observer stop the player and clear the selection, so the next call returns
     * false.
     */
    override fun shouldBlockExit(): Boolean {
        return if (!isExitReady) {
            false
        } else {
            triggerRefresh()
            true
        }
    }

    private fun triggerRefresh() {
        // Written through the activity-scoped store view model, so each song fragment in the same
        // activity that observes refreshLiveData reacts, not only this one.
        storeViewModel?.refreshLiveData()?.value = true
    }

    /**
     * A song counts as selected while songsLiveData holds a value; SongClickListener sets it and
     * the refresh, type, visibility and error handlers clear it.
     */
    private val isExitReady get() = songViewModel?.songsLiveData()?.value != null

    /** Back drops the song picked first, then goes back to the main page. */
    fun handleBackPressed() {
        if (!shouldBlockExit()) storeViewModel?.isMainFragment?.value = true
    }

    /**
     * Exposes the inherited event parameters to the nested listener classes, which read
     * "publish_type" and "trace_id" from them.
     */
    fun traceParams() = mEventParamHelper

    var musicPlayer: MusicPlayer? = null

    /**
     * Takes the player from the host only when it is a UgcMusicStoreActivity; under any other host
     * musicPlayer stays null and all playback calls are skipped.
     */
    private fun getMainHandler() {
        val activity = activity
        if (activity == null || activity !is UgcMusicStoreActivity) {
            return
        }
        musicPlayer = activity.musicPlayer
        musicPlayer?.addListener(this)
    }

    private fun setupRecyclerView() {
        val rlv = requireView().findViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv)
        // Four spans per row: a SongHeaderItem takes one span so up to four headers share a row,
        // and every other item fills a row. For five headers then a song, the rows are four
        // headers, one header, then the song.
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (adapter.items()[position] is SongHeaderItem) {
                    return 1
                }
                return 4
            }
        }

        rlv.layoutManager = layoutManager
        requireView().findViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv).adapter = adapter
        requireView().findViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv)
            .setLoading(false)
    }

    /**
     * Used for LOADING results: non-empty cached data is shown at once; with none, the retry panel
     * is hidden and the adapter is left unchanged.
     */
    private fun showSongs(songs: List<SongListItem>?) {
        if (songs?.isNotEmpty() == true) {
            submitList(songs)
            return
        }

        requireView().findViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container).visibility =
            View.GONE
    }

    /**
     * SUCCESS relies on non-null data, since the !! throws otherwise; LOADING shows any cached
     * data; ERROR decides between the list and the retry panel.
     */
    private fun dispatchResult(networkResource: NetworkResource<List<SongListItem>>) {
        when (networkResource.status) {
            Status.SUCCESS -> submitList(networkResource.data!!)
            Status.LOADING -> showSongs(networkResource.data)
            Status.ERROR -> updateResultList(networkResource.data)
        }
    }

    /**
     * Needs more than one item to keep the list; an error with null data or a single item shows
     * the retry panel and leaves the adapter unchanged.
     */
    private fun updateResultList(data: List<SongListItem>?) {
        if (data != null && data.size > 1) {
            submitList(data)
            requireView().findViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container).visibility =
                View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container).visibility =
                View.VISIBLE
        }
    }

    /**
     * Every displayed list passes through here: the retry panel is hidden, the adapter is filled
     * and the player playlist is updated. Only an empty favorites list shows the empty tips and
     * calls setLoading(false, true); any other list, empty or not, hides the tips.
     */
    private fun submitList(data: List<SongListItem>) {
        requireView().findViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container).visibility =
            View.GONE
        adapter.submitList(data)
        if (data.isEmpty()) {
            if (songListType == SongListType.FAVORITES) {
                requireView().findViewById<LinearLayout>(R.id.music_favorites_empty_tips).visibility =
                    View.VISIBLE
                requireView().findViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv)
                    .setLoading(false, true)
                syncSelectedSongs(data)
                return
            }
        }

        requireView().findViewById<LinearLayout>(R.id.music_favorites_empty_tips).visibility =
            View.GONE
        requireView().findViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv)
            .setLoading(false)
        syncSelectedSongs(data)
    }

    /**
     * Only MusicStoreSongItem rows carry music, so headers and result rows are dropped before the
     * playlist goes to the player.
     */
    private fun syncSelectedSongs(songs: List<SongListItem>) {
        musicPlayer?.setPlaylist(songs.filterIsInstance<MusicStoreSongItem>()
            .map {
                it.music
            },
            5000L)
    }

    companion object {
        /**
         * Writes the two arguments that onCreate reads back; the list type is stored by enum name
         * and parsed by comparing names.
         */
        fun newInstance(type: SongListType, nextStrategyClassName: String): UgcMusicStoreSongsFragment {
            val fragment = UgcMusicStoreSongsFragment()
            val bundle = Bundle()
            NextStrategyBundle.putStrategyClassName(bundle, nextStrategyClassName)
            bundle.putString("song_list_type", type.name)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Header clicks are accepted but do nothing.
     */
    class PlaceholderClickListener : ItemClickListener<SongHeaderItem> {
        override fun onItemClick(data: SongHeaderItem) {
        }
    }

    class SongClickListener(private val fragment: UgcMusicStoreSongsFragment) :
        ItemClickListener<MusicStoreSongItem> {
        /**
         * Records the song's list type in the shared typeLiveData first, so fragments of other
         * types clear their own selection, then stores the song as this list's selection.
         */
        override fun onItemClick(data: MusicStoreSongItem) {
            fragment.context?.let { context ->
                UgcDialogs.show(context) {
                    fragment.storeViewModel?.typeLiveData()?.value = fragment.songListType
                    fragment.songViewModel?.songsLiveData()?.value = data
                    fragment.musicPlayer?.let { player ->
                        // Only react when the song has a playable url
                        if (data.music.playUrl?.urlList?.firstOrNull() != null) {
                            // Toggles playback from the row status: PLAYING pauses, IDLE or PAUSE
                            // reports a music bar click and plays, ERROR shows a toast. A song
                            // without a url is still selected but not played.
                            when (data.status) {
                                MusicStatus.PLAYING -> player.pause()
                                MusicStatus.IDLE, MusicStatus.PAUSE -> {
                                    // Missing trace values become a fixed fallback string and a
                                    // missing author an empty string, so the event is still built.
                                    EventReporter.report(
                                        MusicBarClickEvent(
                                            fragment.traceParams()
                                                .getParam("publish_type") ?: "UgcMusicStoreSongsFragment null",
                                            data.music.id.toString(),
                                            "music_lib",
                                            data.music.author ?: "",
                                            fragment.traceParams().getParam("trace_id")
                                                ?: "UgcMusicStoreSongsFragment null"
                                        ), fragment.context
                                    )
                                    player.play(data.music)
                                }
                                MusicStatus.ERROR -> Toaster.show(fragment.getString(R.string.qu), Toast.LENGTH_SHORT)
                            }
                        }
                    }
                }
            }
        }
    }

    class StoreClickListener(private val fragment: UgcMusicStoreSongsFragment) :
        ItemClickListener<MusicStoreSongItem> {
        /**
         * The click is passed unchanged to StoreViewModel.click, inside the same UgcDialogs.show
         * wrapper as the other listeners.
         */
        override fun onItemClick(data: MusicStoreSongItem) {
            fragment.context?.let {
                UgcDialogs.show(it) {
                    fragment.storeViewModel?.click(data)
                }
            }
        }
    }

    class ResultClickListener(private val fragment: UgcMusicStoreSongsFragment) :
        ItemClickListener<SelectResultItem> {
        /**
         * Confirming a result hands the chosen song to the step named by nextStrategyClassName;
         * nothing happens when the activity is finishing or is not a UgcMusicStoreActivity.
         */
        override fun onItemClick(data: SelectResultItem) {
            fragment.context?.let { context ->
                UgcDialogs.show(context) {
                    fragment.activity?.let {
                        if (it.isFinishing || it !is UgcMusicStoreActivity) {
                            return@let
                        }
                        // The passthrough bundle, result and strategy are built inside the
                        // runWhenReady block, so they are read only when the activity runs it.
                        it.runWhenReady(false) {
                            val bundle = PassThroughHelper.getBundle(fragment)
                            val result = BuzzMusicSelectResult(data.music)
                            val className = fragment.nextStrategyClassName
                            // Resolve the registered strategy whose class name matches the requested one
                            @Suppress("UNCHECKED_CAST")
                            val nextStrategy: NextStrategy<BuzzMusicSelectResult> =
                                if (GetResultStrategy::class.java.name != className) {
                                    // Any other name is matched against each NextStrategy
                                    // registered in ServiceLocator by exact runtime class name; no
                                    // match, or one that fails the cast, throws
                                    // IllegalArgumentException naming the result type and class
                                    // name.
                                    ServiceLocator.getAll(NextStrategy::class.java).asSequence()
                                        .firstOrNull { strategy -> strategy.javaClass.name == className }
                                        as? NextStrategy<BuzzMusicSelectResult>
                                        ?: throw IllegalArgumentException("${BuzzMusicSelectResult::class}; $className")
                                } else {
                                    // When GetResultStrategy itself is requested, an anonymous
                                    // subclass is built directly instead of being looked up.
                                    object : GetResultStrategy<BuzzMusicSelectResult>() {}
                                }

                            // Runs with RESULT_OK and the selected music; if the fragment has lost
                            // its activity by then, IllegalStateException is thrown.
                            nextStrategy.execute(
                                fragment.activity ?: throw IllegalStateException("no act"),
                                NextStrategyResult(RESULT_OK, result),
                                fragment.mEventParamHelper,
                                bundle
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Debounced by the given interval; a non-null click reloads with load() and its default
     * arguments.
     */
    class RetryClickListener(interval: Long, private val fragment: UgcMusicStoreSongsFragment) :
        DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            if (v == null) {
                return
            }

            fragment.songViewModel?.load()
        }
    }

    /**
     * Acts like back with a selection: triggers a refresh, which stops playback and clears the
     * selected song.
     */
    class CloseClickListener(interval: Long, private val fragment: UgcMusicStoreSongsFragment) :
        DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            if (v == null) {
                return
            }

            fragment.triggerRefresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.a0s, container, false)
    }

    /**
     * Hiding the page stops playback if a song is selected and clears the selection either way.
     * Only favorites lists, checked by the argument that also set songListType, forward visibility
     * to both view models and, when shown, refresh and force-reload.
     */
    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        if (!visible) {
            if (songViewModel?.songsLiveData()?.value != null) {
                musicPlayer?.stop()
            }
            songViewModel?.songsLiveData()?.value = null
        }
        if (arguments?.getString("song_list_type") == SongListType.FAVORITES.name) {
            songViewModel?.setVisible(visible)
            storeViewModel?.setVisible(visible)
            if (visible) {
                songViewModel?.refresh()
                songViewModel?.load(RepositoryLoadType.FORCE_REFRESH, -1L)
                requireView().findViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv)
                    .let(RecyclerViewUtils::handleRefresh)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            ServiceLocator.get(UploadService::class.java).start(it)
        }

        arguments?.let {
            val type = it.getString("song_list_type")
            // Only FAVORITES and DISCOVER are matched by name; any other value, including NONE or
            // a missing type, becomes NORMAL.
            songListType = when (type) {
                SongListType.FAVORITES.name -> SongListType.FAVORITES
                SongListType.DISCOVER.name -> SongListType.DISCOVER
                else -> SongListType.NORMAL
            }

            nextStrategyClassName = NextStrategyBundle.getStrategyClassName(it) ?: throw IllegalArgumentException("no next strategy")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list view is set up and the player fetched before any observer is added, since
        // submitList uses both.
        setupRecyclerView()
        getMainHandler()

        // Non-normal lists hide the toolbar and drop the card radius and top margins; the changed
        // layout params are assigned back so they take effect.
        if (songListType != SongListType.NORMAL) {
            requireView().findViewById<FrameLayout>(R.id.music_song_page_toolbar).visibility = View.GONE
            (view as? CardView)?.radius = 0f
            (requireView().findViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv)
                .layoutParams as? FrameLayout.LayoutParams)?.apply {
                topMargin = 0
                requireView().findViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv).layoutParams =
                    this
            }

            (requireView().findViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container)
                .layoutParams as? FrameLayout.LayoutParams)?.apply {
                topMargin = 0
                requireView().findViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container).layoutParams =
                    this
            }
        }

        activity?.let {
            // Scoped to the activity, so song fragments in the same activity share one
            // StoreViewModel; SongViewModel is keyed by the list type name, giving one instance
            // per type.
            val float = ViewModelProviders.of(
                it,
                PlaceHolderFactory(
                    PassThroughHelper.get(this, TraceKeys.traceKey())?.traceId ?: "",
                    songListType
                )
            )
            storeViewModel = float.get(StoreViewModel::class.java)
            songViewModel = float.get(songListType.name, SongViewModel::class.java)
        }

        songViewModel?.songsResult()?.observe(viewLifecycleOwner, Observer { networkResource ->
            dispatchResult(networkResource)
        })

        // The first load depends on the type, and each case first clears the list: NORMAL waits
        // for a title from the store and loads with that entry's id; DISCOVER reads the database
        // only when the cache has a last update time; FAVORITES loads with -1L; NONE loads
        // nothing.
        when (songListType) {
            SongListType.NORMAL -> {
                storeViewModel?.titleLiveData()?.observe(viewLifecycleOwner, Observer { storeMessage ->
                    requireView().findViewById<TextView>(R.id.ugc_music_store_title_tv).text = storeMessage.name
                    submitList(ArrayList())
                    songViewModel?.load(interval = storeMessage.id)
                })
            }
            SongListType.DISCOVER -> {
                submitList(ArrayList())
                RepositoryCache.lastUpdateTime()?.let {
                    songViewModel?.load(RepositoryLoadType.USE_DB, it)
                }
            }
            SongListType.FAVORITES -> {
                submitList(ArrayList())
                songViewModel?.load(interval = -1L)
            }
            SongListType.NONE -> {}
        }

        // Each refresh stops playback and clears any selection; a true value also force-reloads
        // favorites. Favorites stay visible only when refresh is true and this is the active
        // fragment.
        storeViewModel?.refreshLiveData()?.observe(viewLifecycleOwner, Observer { refresh ->
            if (songViewModel?.songsLiveData()?.value != null) {
                musicPlayer?.stop()
                songViewModel?.songsLiveData()?.value = null
            }
            if (refresh && songListType == SongListType.FAVORITES) {
                songViewModel?.load(RepositoryLoadType.FORCE_REFRESH, -1L)
            }
            if (songListType == SongListType.FAVORITES) {
                songViewModel?.setVisible(refresh && isActiveFragment)
            }
        })

        // SongClickListener in any fragment sets this; a selection from a different list type
        // clears this list's selection.
        storeViewModel?.typeLiveData()?.observe(viewLifecycleOwner, Observer { switchType ->
            if (switchType != songListType) {
                songViewModel?.songsLiveData()?.value = null
            }
        })

        // Non-null errors from the store view model are forwarded to this list's retryLiveData.
        storeViewModel?.errorLiveData()?.observe(viewLifecycleOwner, Observer { throwable ->
            throwable?.let {
                songViewModel?.retryLiveData()?.value = it
            }
        })

        // Non-null progress from the song view model is passed up to the store view model.
        songViewModel?.progressLiveData()?.observe(viewLifecycleOwner, Observer { progress ->
            progress?.let {
                storeViewModel?.setProgress(it)
            }
        })

        requireView().findViewById<TextView>(R.id.ugc_word_bg_categories_retry_tv)
            .setOnClickListener(RetryClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
        requireView().findViewById<AppCompatImageView>(R.id.ugc_music_store_close_iv)
            .setOnClickListener(CloseClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances addListener in getMainHandler, which runs again with each new view.
        musicPlayer?.removeListener(this)
    }

    override fun onProgressChanged(progress: Long, duration: Long) {
    }

    /**
     * On STATE_ERROR the selection is cleared and a toast shown. The new status item is posted
     * only when no value is set or its status differs, so repeated callbacks with the same status
     * emit nothing.
     */
    override fun onMusicStatusChanged(source: BuzzMusic, status: UgcMusicStatus) {
        val songStatusItem = SongStatusFactory.create(this, source, status)
        if (status == UgcMusicStatus.STATE_ERROR) {
            songViewModel?.songsLiveData()?.value = null
            Toaster.show(getString(R.string.qu), Toast.LENGTH_SHORT)
        }
        songViewModel?.statusLiveData()?.let { live ->
            if (live.value?.status != songStatusItem.status || live.value == null) {
                live.value = songStatusItem
            }
        }
    }

    override fun onBufferChanged(duration: Long, remain: Long, percent: Long) {
    }

}
