/*
 * Runs a music store screen: it loads store items through an activity-scoped
 * MusicStoreMainViewModel and shows them in a four-column grid with a tabbed pager, and it reacts
 * to favorite results published on the shared ControlViewModel. The view models and the strategy
 * name are set in onCreate, so onViewCreated and every listener depend on onCreate having run
 * first. Picking a song and closing the screen both look up a NextStrategy by the class name
 * stored in the arguments. Picking a song executes it with RESULT_OK and the chosen music, and
 * closing executes it with RESULT_CANCELED and an empty result. Whenever items are shown, the song
 * list is also passed to the host activity's music player.
 */
package com.ss.android.article.ugc.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyBundle
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.ss.android.application.app.visibility.ChildVisibilityAware
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.event.EventReporter
import com.ss.android.article.ugc.event.FavoriteTipEvent
import com.ss.android.article.ugc.event.MusicStoreSelectEvent
import com.ss.android.article.ugc.event.UnfavoriteEvent
import com.ss.android.article.ugc.helper.UgcContextUtils
import com.ss.android.article.ugc.launcher.BuzzMusicSelectResult
import com.ss.android.article.ugc.music.MusicPlayer
import com.ss.android.article.ugc.music.MusicPlayerListener
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.article.ugc.toast.ToastHelper
import com.ss.android.article.ugc.ui.adapter.SongListAdapter
import com.ss.android.article.ugc.ui.adapter.listener.ItemSelectionListener
import com.ss.android.article.ugc.ui.adapter.pager.MusicStorePagerAdapter
import com.ss.android.article.ugc.ui.bean.MusicSelection
import com.ss.android.article.ugc.ui.bean.MusicStoreItem
import com.ss.android.article.ugc.ui.bean.MusicStoreSongItem
import com.ss.android.article.ugc.ui.bean.SelectedSong
import com.ss.android.article.ugc.ui.bean.SongItem
import com.ss.android.article.ugc.upload.service.UploadService
import com.ss.android.article.ugc.view.FavoriteTipView
import com.ss.android.article.ugc.view.PlaceHolderCoordinatorLayout
import com.ss.android.article.ugc.view.PlaceHolderRecyclerView
import com.ss.android.article.ugc.viewmodel.ControlViewModel
import com.ss.android.article.ugc.viewmodel.MusicStoreMainViewModel
import com.ss.android.article.ugc.viewmodel.MusicStoreMainViewModelFactory
import com.ss.android.buzz.BuzzMusic
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.viewpager.ViewPagerFixed
import com.ss.android.utils.networkenhance.valueobj.NetworkResource
import com.ss.android.utils.networkenhance.valueobj.Status
import world.social.group.video.share.R

class UgcMusicStoreMainFragment : AbsUgcFragment(), ChildVisibilityAware,
  MusicPlayerListener {

  companion object {
    /**
     * Create the fragment through this method, because onCreate throws IllegalArgumentException
     * when the arguments carry no strategy name.
     */
    fun newInstance(nextStrategyClassName: String) = UgcMusicStoreMainFragment().apply {
      arguments = Bundle().apply {
        NextStrategyBundle.putStrategyName(this, nextStrategyClassName)
      }
    }
  }

  /**
   * Scoped to the activity, so other fragments of the same activity share this instance and its
   * data and selection state.
   */
  private lateinit var mMusicStoreMainViewMode: MusicStoreMainViewModel
  private lateinit var mControlViewModel: ControlViewModel
  private var pagerAdapter: MusicStorePagerAdapter? = null
  /**
   * Set only when the host is UgcMusicStoreActivity; with any other host it stays null, and
   * submitSongs then does nothing.
   */
  private var musicService: MusicPlayer? = null
  private lateinit var nextStrategyClassName: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    context?.let {
      ServiceLocator.get(UploadService::class.java).start(it)
    }

    val baseTraceParams: UgcTraceParams? = PassThroughHelper.get(this, TraceKeys.traceKey())
    // The factory passes the trace id, or an empty string when no trace params were passed
    // through. ViewModelProvider uses the factory only when the activity has no
    // MusicStoreMainViewModel yet.
    mMusicStoreMainViewMode = ViewModelProvider(
      activity ?: throw IllegalStateException(),
      MusicStoreMainViewModelFactory(baseTraceParams?.traceId.orEmpty())
    ).get(MusicStoreMainViewModel::class.java)
    // The !! throws if the fragment is no longer attached to an activity.
    mControlViewModel = ViewModelProviders.of(activity!!).get(ControlViewModel::class.java)
    nextStrategyClassName = arguments?.let { NextStrategyBundle.getStrategyName(it) }
      ?: throw IllegalArgumentException("no next strategy")
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.a0q, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupRecyclerView()
    bindMusicService()
    // The observers are bound to the view lifecycle, so they stop once the view is destroyed and
    // are added again when it is recreated.
    mMusicStoreMainViewMode.data.observe(viewLifecycleOwner, Observer { dispatchResource(it) })

    mControlViewModel.favoriteChanged.observe(viewLifecycleOwner, Observer { shouldShowSelect ->
      // cancel all selection
      if (shouldShowSelect) {
        mMusicStoreMainViewMode.selectedItem.value = null
      }
    })
    // The first value of the pair is the music and the second is true when it was favorited. The
    // tip image is used only when the tip is meant to be visible, a cover exists and no tip is
    // currently showing; otherwise a toast is shown. Each event is reported only when the music id
    // is non-null.
    mControlViewModel.favoriteResult.observe(viewLifecycleOwner, Observer { result ->
      if (result != null) {
        if (result.second) {
          val thumb = result.first.coverImg
          if (mControlViewModel.tipVisible.value == true && thumb != null && !mControlViewModel.isTipShowing()) {
            requireView().findViewById<FavoriteTipView>(R.id.music_store_favorites_tip_view).setImage(thumb)
          } else {
            ToastHelper.show(R.string.b4b)
          }
          result.first.id?.toString()?.run {
            EventReporter.report(FavoriteTipEvent(this), context)
          }
        } else {
          ToastHelper.show(R.string.b4g)
          result.first.id?.toString()?.run {
            EventReporter.report(UnfavoriteEvent(this), context)
          }
        }
      }
    })

    requireView().findViewById<TextView>(R.id.ugc_word_bg_categories_retry_tv).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
      override fun onDebouncedClick(v: View?) {
        if (v != null) {
          // Forces a reload; the new status comes back through the data observer and
          // dispatchResource.
          mMusicStoreMainViewMode.load(RepositoryLoadType.FORCE_REFRESH)
        }
      }
    })


    requireView().findViewById<AppCompatImageView>(R.id.ugc_music_store_close_iv).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
      override fun onDebouncedClick(v: View?) {
        if (v == null) return
        val act = activity ?: return
        if (act.isFinishing) {
          return
        }
        // Only UgcMusicStoreActivity can be closed this way; with any other host, or a finishing
        // activity, the click is ignored.
        if (act is UgcMusicStoreActivity) {
          act.closeWithResult(false) {
            val bundle = PassThroughHelper.toBundle(this@UgcMusicStoreMainFragment)
            val result = BuzzMusicSelectResult()
            val resultClass = BuzzMusicSelectResult::class
            val strategyName = nextStrategyClassName
            // Use the registered strategy whose class name matches, unless the plain result strategy was requested
            val strategy: NextStrategy<BuzzMusicSelectResult> = if (GetResultStrategy::class.java.name != strategyName) {
              // An unknown name, or a class name that matches no registered strategy, throws
              // IllegalArgumentException naming the result class and the strategy name.
              ServiceLocator.getAll(NextStrategy::class.java).asSequence()
                .firstOrNull { it.javaClass.name == strategyName } as? NextStrategy<BuzzMusicSelectResult>
                ?: throw IllegalArgumentException("$resultClass; $strategyName")
            } else {
              object : GetResultStrategy<BuzzMusicSelectResult>() {}
            }
            // Closing reports RESULT_CANCELED with a BuzzMusicSelectResult that holds no music.
            strategy.execute(act, NextStrategyResult(Activity.RESULT_CANCELED, result), mEventParamHelper, bundle)
          }
        }
      }
    })
  }

  private fun bindMusicService() {
    (activity as? UgcMusicStoreActivity)?.let {
      musicService = it.musicPlayer
      // The fragment receives the player callbacks, but its three callback methods below are
      // empty.
      musicService?.addListener(this)
    }
  }

  private fun setupRecyclerView() {
    val recyclerView: RecyclerView = requireView().findViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv)
    // For example, with one non-song item followed by five songs, the first item fills a whole
    // row, four songs fill the next row and the fifth starts a third row. The lookup reads
    // adapter, which already exists because it is set when the fragment is constructed.
    val manager = GridLayoutManager(context, 4)
    manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      // song tiles take one of the four columns, every other row spans the full width
      override fun getSpanSize(position: Int): Int = if (adapter.dataList[position] is SongItem) 1 else 4
    }
    recyclerView.layoutManager = manager
    requireView().findViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv).adapter = adapter
  }

  override fun onMusicStatusChanged(source: BuzzMusic, status: UgcMusicStatus) {
  }

  override fun onProgressUpdate(position: Long, processId: Long) {
  }

  override fun onDurationUpdate(duration: Long, bufferedDuration: Long, processId: Long) {
  }

  /**
   * Called while loading: cached items, if there are any, are shown at once. With null or empty
   * data only the retry container is hidden.
   */
  private fun handleItems(items: List<MusicStoreItem>?) {
    if (items != null && items.isNotEmpty()) {
      showSongs(items)
    } else {
      requireView().findViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container).visibility = View.GONE
    }
  }

  /**
   * On error, cached data is shown only when it has more than one item. For example, a list of
   * size 1 shows the retry container, while a list of size 2 hides it and shows the songs.
   */
  private fun handleError(items: List<MusicStoreItem>?) {
    val show = items != null && items.size > 1
    if (show) {
      requireView().findViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container).visibility = View.GONE
      showSongs(items!!)
    } else {
      requireView().findViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container).visibility = View.VISIBLE
    }
  }

  override fun shouldBlockExit() = true

  /** Back closes the store, as its close button does. */
  fun handleBackPressed() {
    // Back runs through the same checks, so it does nothing unless the host is a
    // UgcMusicStoreActivity that is not finishing.
    requireView().findViewById<View>(R.id.ugc_music_store_close_iv).performClick()
  }

  /**
   * Gives the event extras read by the adapter listener.
   */
  private val traceParams get() = mEventParamHelper

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Handles selections of MusicSelection items passed to SongListAdapter. As an inner class it
   * reads nextStrategyClassName, and it takes the fragment explicitly for the pass-through bundle
   * and the activity.
   */
  private inner class SelectionListener(private val fragment: UgcMusicStoreMainFragment) : ItemSelectionListener<MusicSelection> {
    override fun onSelected(data: MusicSelection) {
      // Does nothing when the fragment is detached or its activity is finishing.
      context?.let { ctx ->
        UgcContextUtils.runWithContext(ctx) {
          val activity = activity
          if (activity != null && !activity.isFinishing) {
            val bundle = PassThroughHelper.toBundle(fragment)
            val result = BuzzMusicSelectResult(data.music)
            val resultClass = BuzzMusicSelectResult::class
            val strategyName = nextStrategyClassName
            // Use the registered strategy whose class name matches, unless the plain result strategy was requested
            val strategy: NextStrategy<BuzzMusicSelectResult> = if (GetResultStrategy::class.java.name != strategyName) {
              ServiceLocator.getAll(NextStrategy::class.java).asSequence()
                .firstOrNull { it.javaClass.name == strategyName } as? NextStrategy<BuzzMusicSelectResult>
                ?: throw IllegalArgumentException("$resultClass; $strategyName")
            } else {
              object : GetResultStrategy<BuzzMusicSelectResult>() {}
            }
            // The activity is read again, and the call throws IllegalStateException if the
            // fragment has been detached by this point.
            val currentActivity = fragment.activity ?: throw IllegalStateException("no act")
            strategy.execute(currentActivity, NextStrategyResult(Activity.RESULT_OK, result), mEventParamHelper, bundle)
          }
        }
      }
    }
  }

  /**
   * LOADING and ERROR can carry cached data, while SUCCESS expects its data to be non-null.
   */
  private fun dispatchResource(items: NetworkResource<List<MusicStoreItem>>) {
    when (items.status) {
      Status.LOADING -> handleItems(items.data)
      Status.SUCCESS -> showSongs(items.data!!)
      Status.ERROR -> handleError(items.data)
    }
  }

  /**
   * Created when the fragment is constructed, so it outlives view recreation and is attached again
   * to each new RecyclerView.
   */
  private val adapter =
    SongListAdapter(object : ItemSelectionListener<SongItem> {
      override fun onSelected(data: SongItem) {
        // Missing publish_type or trace_id values are reported as "UgcMusicStoreMainFragment
        // null".
        EventReporter.report(MusicStoreSelectEvent(traceParams.getString("publish_type") ?: "UgcMusicStoreMainFragment null",
          data.info.id.toString(),
          traceParams.getString("trace_id") ?: "UgcMusicStoreMainFragment null"), context)
        // The stored song is set when none is selected yet or when the selected id differs.
        mControlViewModel.selectedSong.value.let { selected ->
          if (selected == null || selected.id != data.info.id) {
            mControlViewModel.selectedSong.value = SelectedSong(data.info.name, data.info.id)
          }
        }
        // Picking any song hides the favorite tip.
        mControlViewModel.tipVisible.value = false
      }
    }, null, SelectionListener(this@UgcMusicStoreMainFragment))

  private fun showSongs(items: List<MusicStoreItem>) {
    // The pager and its tabs are built once, on the first call whose items include a SongItem, and
    // later calls reuse them. Tab titles come from the string resources in the second element of
    // each tab pair.
    if (pagerAdapter == null && items.any { it is SongItem }) {
      pagerAdapter = MusicStorePagerAdapter(
              requireView().findViewById<ViewPagerFixed>(R.id.music_viewpager).id,
              childFragmentManager,
              nextStrategyClassName
      )
      requireView().findViewById<ViewPager>(R.id.music_viewpager).adapter = pagerAdapter

      requireView().findViewById<SlidingTabLayout>(R.id.music_sliding_tabs).setTabSpaceEqual(true)
      requireView().findViewById<SlidingTabLayout>(R.id.music_sliding_tabs).setViewPager(requireView().findViewById<ViewPagerFixed>(R.id.music_viewpager),
              MusicStorePagerAdapter.tabs().map { getString(it.second) })
    }
    // Tabs and the list are only ever made visible here; an empty list leaves them unchanged and
    // instead sets the coordinator's empty state below.
    if (items.isNotEmpty()) {
      requireView().findViewById<SlidingTabLayout>(R.id.music_sliding_tabs).visibility = View.VISIBLE
      requireView().findViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv).visibility = View.VISIBLE
    }
    requireView().findViewById<ConstraintLayout>(R.id.ugc_music_store_retry_container).visibility = View.GONE
    adapter.setItems(items)
    requireView().findViewById<PlaceHolderCoordinatorLayout>(R.id.music_coordinator_layout).setEmptyState(items.isEmpty())
    requireView().findViewById<PlaceHolderRecyclerView>(R.id.ugc_music_store_rlv).updatePlaceHolder(true)
    // Runs on every call, so the player gets a list that matches what is shown.
    submitSongs(items)
  }

  /**
   * Only MusicStoreSongItem entries reach the player, in list order, and the 5000 is passed on as
   * given.
   */
  private fun submitSongs(items: List<MusicStoreItem>) {
    musicService?.let { service ->
      val list = items.filterIsInstance<MusicStoreSongItem>().map { it.music }
      service.setPlaylist(list, 5000)
    }
  }

}
