/*
 * Shows a match's live feed in a RecyclerView that follows the activity-scoped
 * MatchDetailViewModel's item list. Each emission replaces the adapter items, dispatches a diff,
 * and scrolls to the top if the list was already there. Item binders report analytics through
 * sendEvent, which holds events by position while the fragment is hidden; onVisibilityChanged
 * releases those for visible rows and drops the rest. handleItems counts empty and error states on
 * the listener until real content is first drawn, then sends one LiveShowEvent. The scroll
 * listener measures FPS only for scrolls larger than the touch slop.
 */
package com.ss.android.football.matchdetail.liveroom

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.common.secopen.service.observer.SecOpenObserver
import com.bytedance.i18n.common_component.performance.fps.FpsCollector
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.dynamic.chatroom.util.ChatItemLinearLayout
import com.ss.android.football.event.FootballEventListener
import com.ss.android.football.event.FpsEvent
import com.ss.android.football.event.LiveShowEvent
import com.ss.android.football.event.send
import com.ss.android.football.matchdetail.MatchDetailViewModel
import com.ss.android.football.matchdetail.liveroom.a.LiveItemDiffCallback
import com.ss.android.football.matchdetail.liveroom.viewholder.PlaceholderItemBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.ChatCardItemBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.EmptyItemBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.ImageItemBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.ImagePostItemBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.LinkItemBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.ProgressItemBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.TalkItemBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.TextItemBinder
import com.ss.android.football.matchdetail.liveroom.viewholder.commentary.VideoItemBinder
import com.ss.android.football.matchdetail.feed.ChatCardItem
import com.ss.android.football.matchdetail.feed.EmptyItem
import com.ss.android.football.matchdetail.feed.ImagePostItem
import com.ss.android.football.matchdetail.feed.FeedItem
import com.ss.android.football.matchdetail.feed.LinkItem
import com.ss.android.football.matchdetail.feed.MultiImageItem
import com.ss.android.football.matchdetail.feed.PlaceholderItem
import com.ss.android.football.matchdetail.feed.ProgressItem
import com.ss.android.football.matchdetail.feed.TalkItem
import com.ss.android.football.matchdetail.feed.TextItem
import com.ss.android.football.matchdetail.feed.VideoItem
import com.ss.android.framework.statistic.asyncevent.AbsTaggedEventV3
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.android.synthetic.main.football_live_room_fragment.*
import world.social.group.video.share.R
import kotlin.math.abs

class LiveRoomFragment : BuzzBaseFragment() {

    companion object {
        /**
         * The listener must be Parcelable to go into the arguments. onViewCreated reads it back
         * from there, and handleItems reads live_id from there, defaulting to "0".
         */
        fun newInstance(liveId: String, listener: FootballEventListener): LiveRoomFragment {
            return LiveRoomFragment().apply {
                arguments = Bundle().also {
                    it.putString("live_id", liveId)
                    it.putParcelable("listener", listener)
                }
            }
        }
    }

    /**
     * Stays null until onViewCreated reads it from the arguments; while null, handleItems does
     * nothing.
     */
    var listener: FootballEventListener? = null
    /**
     * Decides in sendEvent whether an event is dispatched now or held in pendingEvents.
     */
    private var visibleToUser: Boolean = false

    private val viewModel by activityViewModels<MatchDetailViewModel>()

    val adapter =
        SafeMultiTypeAdapter()

    /**
     * Keeps the previous list so that each setNewList call can diff it against the new one.
     */
    private val dataProcessor =
        LiveItemDiffCallback()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.football_live_room_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener = arguments?.getParcelable("listener")
        // Binders and the RecyclerView are set up before observing so that every item type has a
        // binder when the first list arrives.
        registerBinders()
        setupRecyclerView()
        viewModel.itemsLiveData.observe(
            viewLifecycleOwner,
            SecOpenObserver(viewModel.liveId, "football_live_room", viewLifecycleOwner) {
                // Read before the update: once new rows are inserted above, the list may be able
                // to scroll up. It would then no longer count as at the top.
                val isAtTop = !rv_live_room.canScrollVertically(-1)
                // The adapter gets the new list before the diff is dispatched, so rebinds
                // triggered by the diff read the new items.
                adapter.items = it
                dataProcessor.setNewList(it).calculateDiff().dispatchUpdatesTo(adapter)
                if (isAtTop) {
                    rv_live_room.smoothScrollToPosition(0)
                }
                handleItems(it)
            }
        )
    }

    // Events held back by position until the fragment becomes visible
    private val pendingEvents = SparseArray<AbsTaggedEventV3>()

    private val scrollListener = ScrollListener()

    override fun onVisibilityChanged(visible: Boolean, lazyInited: Boolean) {
        super.onVisibilityChanged(visible, lazyInited)
        visibleToUser = visible
        if (visible) {
            // If the layout manager is not a LinearLayoutManager, both bounds fall back to 0. In
            // that case only position 0 is checked.
            val firstVisible = (rv_live_room.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            val lastVisible = (rv_live_room.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
            if (firstVisible <= lastVisible) {
                // Example: first visible 3 and last visible 7 dispatch any events stored at
                // positions 3 through 7.
                for (i in firstVisible..lastVisible) {
                    pendingEvents[i]?.let {
                        AsyncEventDispatcher.dispatch(it)
                    }
                }
            }
            // Runs even if nothing was dispatched, so events stored for rows that are not on
            // screen are discarded rather than kept.
            pendingEvents.clear()
        }
    }

    private fun setupRecyclerView() {
        rv_live_room.adapter = adapter
        // With no item animator, diff updates are applied without change animations.
        rv_live_room.itemAnimator = null
        rv_live_room.layoutManager = ChatItemLinearLayout(rv_live_room.context).also {
            it.isItemPrefetchEnabled = false
        }
        rv_live_room.addOnScrollListener(scrollListener)
    }

    private fun registerBinders() {
        adapter.register(PlaceholderItem::class.java, PlaceholderItemBinder())
        adapter.register(TalkItem::class.java, TalkItemBinder())
        adapter.register(TextItem::class.java, TextItemBinder(::sendEvent))
        adapter.register(ImagePostItem::class.java, ImagePostItemBinder(::insertMoreImage, ::sendEvent))
        adapter.register(MultiImageItem::class.java, ImageItemBinder())
        adapter.register(VideoItem::class.java, VideoItemBinder(::sendEvent))
        adapter.register(ChatCardItem::class.java, ChatCardItemBinder(::sendEvent))
        adapter.register(LinkItem::class.java, LinkItemBinder(::sendEvent))
        adapter.register(ProgressItem::class.java, ProgressItemBinder(::loadMore))
        adapter.register(EmptyItem::class.java, EmptyItemBinder(::firstRetry))
    }

    /**
     * Builds one MultiImageItem for each image except index 0, copying the post's fields. It then
     * asks the view model to insert them after the post. Example: three images produce two items
     * with indices 1 and 2. An item is marked portrait when its original image is taller than
     * wide; a missing original gives 0 > 0, which is false.
     */
    private fun insertMoreImage(subItems: List<BzImage>, imgPostItem: ImagePostItem) {
        val addedItems = subItems.foldIndexed(ArrayList<MultiImageItem>()) { index, acc, bzImage ->
            if (index > 0) {
                val origin = CollectionUtils.getOrNull(imgPostItem.originImageList, index)
                acc.add(
                    MultiImageItem(
                        imgPostItem.originImageList,
                        bzImage,
                        (origin?.height ?: 0) > (origin?.width ?: 0),
                        index,
                        imgPostItem.id,
                        imgPostItem.liveId,
                        imgPostItem.timestamp,
                        imgPostItem.thumbnails,
                        imgPostItem.extra
                    )
                )
            }
            acc
        }
        viewModel.insertAfter(addedItems, imgPostItem)
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {

        /**
         * Lazy because rv_live_room's context is only reachable once the view exists and the
         * listener is attached.
         */
        private val touchSlop by lazy {
            ViewConfiguration.get(rv_live_room.context).scaledTouchSlop
        }

        /**
         * Created on first use. Each report is sent as an FpsEvent under the "football_live" tag.
         */
        private val fpsMonitor by lazy {
            FpsCollector(rv_live_room.context, "football_live").also {
                it.setCallback(object : FpsCollector.FpsEventSendCallBack {
                    override fun onReport(fps: Double, startTime: Long, endTime: Long, source: String) {
                        // Caps the reported value: 72.5 fps is sent as 60.0, while 45.0 is sent
                        // unchanged.
                        FpsEvent("football_live", if (fps > 60) 60.0 else fps).send()
                    }
                })
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Tracking ends only when scrolling settles to idle, so a fling is measured through to
            // its end.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fpsMonitor.stopTracking()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // dy is in pixels for this callback. With a slop of 16, a step of 10 does not start
            // tracking but a step of 20 does.
            if (abs(dy) > touchSlop) {  // 真正的滑动才统计
                fpsMonitor.startTracking()
            }
        }
    }

    override fun fillEventParams(paramHelper: EventParamHelper) {

    }

    /**
     * Called by the ProgressItem binder; it asks the view model to reconnect rather than fetch a
     * page.
     */
    private fun loadMore() {
        viewModel.reconnect()
    }

    /**
     * Called by the EmptyItem binder's retry; it triggers a full refresh.
     */
    private fun firstRetry() {
        viewModel.refresh()
    }

    /**
     * While hidden, a later event for the same position replaces the earlier one in the
     * SparseArray, so at most one event per position waits.
     */
    private fun sendEvent(event: AbsTaggedEventV3, position: Int) {
        if (visibleToUser) {
            AsyncEventDispatcher.dispatch(event)
        } else {
            pendingEvents.put(position, event)
        }
    }

    /**
     * Looks only at the first item. A placeholder counts as empty. An EmptyItem counts as a
     * network error or a general error, depending on connectivity at that moment. These counters
     * grow on every emission until the show event has been sent.
     */
    private fun handleItems(items: ArrayList<FeedItem>) {
        listener?.let {
            if (it.isLiveEventSent) {
                // Because let is inline, this return leaves handleItems itself.
                return
            }
            when (CollectionUtils.getOrNull(items, 0)) {
                is PlaceholderItem -> {
                    it.liveEmptyCount += 1
                }
                is EmptyItem -> {
                    if (!CoreUtils.network.isNetworkAvailable()) {
                        it.liveNetworkErrorCount += 1
                    } else {
                        it.liveErrorCount += 1
                    }
                }
                else -> {
                    // Waits for the next pre-draw so that the measured time covers the content
                    // being laid out. The flag is checked again inside because several emissions
                    // can each queue a listener before the first one runs.
                    OneShotPreDrawListener.add(rv_live_room) {
                        if (!it.isLiveEventSent) {
                            // The duration is now minus the listener's startTime; for example,
                            // startTime 1000 and now 3500 give 2500 ms.
                            LiveShowEvent(
                                arguments?.getString("live_id", "0"),
                                System.currentTimeMillis() - it.startTime
                            ).send()
                            it.isLiveEventSent = true
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
