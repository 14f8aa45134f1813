/*
 * Runs a live chat room inside a fragment. A view model shared at activity scope loads the page
 * state in the background and feeds LiveData, and this fragment's observers turn that data into
 * the message list, a pinned row, a highlights switch, a status view and the comment bar. The list
 * always puts a load-more row at index 0, ahead of the view model's talks. Analytics events are
 * dispatched while the fragment is visible, and otherwise cached by log id until it is shown
 * again. onViewCreated attaches the adapter before onActivityCreated registers binders, observers
 * and click handlers, all of which look views up through requireView().
 */
package com.ss.android.dynamic.chatroom

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common_component.performance.fps.FpsCollector
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.comment.view.CommentBottomBar
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.util.ViewClickUtils
import com.ss.android.comment.CommentConfig
import com.ss.android.comment.CommentContent
import com.ss.android.comment.CommentSendCallback
import com.ss.android.comment.CommentService
import com.ss.android.dynamic.chatroom.binder.ChatCardBinder
import com.ss.android.dynamic.chatroom.binder.ChatImageBinder
import com.ss.android.dynamic.chatroom.binder.ChatLinkItemBinder
import com.ss.android.dynamic.chatroom.binder.ChatLoadMoreBinder
import com.ss.android.dynamic.chatroom.binder.ChatTextItemBinder
import com.ss.android.dynamic.chatroom.binder.ChatVideoItemBinder
import com.ss.android.dynamic.chatroom.event.ChatPageEnterEvent
import com.ss.android.dynamic.chatroom.event.ChatSendEvent
import com.ss.android.dynamic.chatroom.event.ChatStayEvent
import com.ss.android.dynamic.chatroom.event.ChatSuperTopicSendEvent
import com.ss.android.dynamic.chatroom.model.ChatCardItem
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.model.ChatLinkItem
import com.ss.android.dynamic.chatroom.model.ChatLoadStatusItem as ChatLoadMoreItem
import com.ss.android.dynamic.chatroom.model.ChatTextItem
import com.ss.android.dynamic.chatroom.model.ChatVideoItem
import com.ss.android.dynamic.chatroom.pin.ChatRoomPinRecyclerView
import com.ss.android.dynamic.chatroom.util.ChatItemLinearLayout
import com.ss.android.dynamic.chatroom.view.LiveStatusView
import com.ss.android.dynamic.chatroom.view.SwitchHighLightsView
import com.ss.android.football.event.ChatShowEvent
import com.ss.android.football.event.FootballEventListener
import com.ss.android.football.event.FpsEvent
import com.ss.android.football.model.FootballCommentInfo
import com.ss.android.framework.statistic.asyncevent.AbsTaggedEventV3
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import kotlin.math.abs

class ChatRoomFragment : BuzzBaseFragment() {

    companion object Factory {
        /**
         * Builds the fragment: the live id and optional listener go into the arguments bundle,
         * while showType and fromType are set straight on the instance. For example, an
         * "extra_from" of "supertopic" gives showType "supertopic" and fromType "forum".
         */
        fun newInstance(
            liveId: String, paramHelper: EventParamHelper, listener: FootballEventListener? = null
        ): ChatRoomFragment {
            val fragment = ChatRoomFragment()
            val bundle = Bundle()
            bundle.putString(KEY_LIVE_ID, liveId)
            listener?.let {
                bundle.putParcelable(KEY_LISTENER, it)
            }
            // A missing "extra_from" gives an empty showType, which matches neither "football" nor
            // "supertopic" in the checks below.
            fragment.showType = paramHelper.getString("extra_from") ?: ""
            if (fragment.showType == "football") {
                fragment.fromType = "football"
            } else {
                fragment.fromType = "forum"
            }
            fragment.arguments = bundle
            return fragment
        }

        private const val KEY_LIVE_ID = "live_id"
        private const val KEY_LISTENER = "listener"
    }

    /**
     * Read from the arguments in onViewCreated, with "0" when the key holds nothing; used as the
     * group id for comments and in every chat event.
     */
    var liveId: String? = null
    /**
     * Shared counters and flags: the empty, error and no-network counts are raised only until
     * isChatEventSent becomes true.
     */
    var footballListener: FootballEventListener? = null
    /**
     * Set each time the fragment becomes visible; it stays 0 until then, so a hide before any show
     * sends no stay event.
     */
    var startTime: Long = 0
    private var viewModel: ChatRoomViewModel? = null
    private var layoutManager: ChatItemLinearLayout? = null
    // 埋点相关
    var topicId: String? = null
    /**
     * Decides whether sendEvent dispatches now or caches, and whether onItemBind records an item.
     */
    var visible = false
    /**
     * True until the first list update that gets past the empty check; while true, an empty list
     * shows the status view instead of rows.
     */
    private var autoScroll = true //第一次进来如果为空展示等待
    /**
     * Holds the rendered list: index 0 is always the load-more row, and the chat items follow from
     * index 1.
     */
    private val adapter = SafeMultiTypeAdapter()
    private val scrollListener = ChatRoomScrollListener()
    /**
     * Showing the fragment starts the stay timer and flushes the events cached while it was
     * hidden. Hiding it reports how many distinct items were bound while visible and how long it
     * stayed visible.
     */
    override fun onVisibilityChanged(visible: Boolean, fromUser: Boolean) {
        super.onVisibilityChanged(visible, fromUser)
        this.visible = visible
        if (visible) {
            startTime = System.currentTimeMillis()
            sendVisibleEvents()
        } else {
            if (startTime > 0L) {
                sendEvent(
                    ChatStayEvent(
                        pendingLogs.size,
                        System.currentTimeMillis() - startTime,
                        liveId ?: ""
                    )
                )
            }
        }
    }

    /**
     * Invoked by the load-more row's binder; the view model switches mode, and the result comes
     * back through the list LiveData as updateType 2.
     */
    private fun loadHistory() {
        viewModel?.switchManagerMode()
    }

    var showType = ""
    var fromType = ""
    /**
     * Each message from the message LiveData is handed back to the view model, which adds it to
     * its talks; the list observer then renders it.
     */
    private fun observeMessages() {
        viewModel?.getMessageLiveData()?.observe(viewLifecycleOwner, Observer {
            viewModel?.addSentMessage(it)
        })
    }

    /**
     * Runs on a background pool, so the page state is published with postValue rather than
     * setValue. When the state carries a stateId, the conversation is switched before the state is
     * posted, so the observers see a state that matches the active conversation. Also used as the
     * retry action of the no-network view.
     */
    private fun loadChatState() {
        CoroutineScope(ThreadPools.background()).launch {
            liveId?.let { liveId ->
                val pageState = viewModel?.fetchPage(liveId, fromType)
                pageState?.pageState?.let { state ->
                    state.stateId?.let {
                        viewModel?.switchConversation(it)
                    }
                    viewModel?.getPageLiveData()?.postValue(state)
                }
            }
        }
    }

    /**
     * Re-renders the list on each emission. The rows come from the view model's bottom talks when
     * it is online, or from its full talks otherwise, plus the load-more row. The emitted items
     * are used only for the empty checks and originSize. updateType picks how the adapter is told
     * about the change.
     */
    private fun observeMessageList() {
        viewModel?.getLiveData()?.observe(viewLifecycleOwner, Observer {
            // Only the first emissions can show the empty status; once autoScroll is false, an
            // empty list falls through and just re-renders.
            if (autoScroll) {
                if (it.items.isNullOrEmpty()) {
                    updateStatusView()
                    return@Observer
                }
            }
            // The first non-empty list hides the status view and reports the chat-show time once
            // through reportStayDuration.
            if (it.items.isNotEmpty()) {
                requireView().findViewById<LiveStatusView>(R.id.chat_status_view).visibility =
                    View.GONE
                reportStayDuration()
            }
            if (requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view).visibility != View.VISIBLE) {
                requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view).visibility =
                    View.VISIBLE
            }
            // Cleared here even when the list was empty, so the empty-state path above runs until
            // the first emission that reaches this point.
            autoScroll = false
            // Both sizes are read before setItems replaces the adapter contents; the insert ranges
            // below depend on these old values.
            val originSize = it.items.size
            val originAdapterItems = adapter.itemCount
            val realDataList =
                if (viewModel?.isOnline == true) viewModel?.getBottomTalks() else viewModel?.getTalks()
            val list = realDataList?.toMutableList()?.apply {
                // 展示下拉更多
                this.add(0, ChatLoadMoreItem(viewModel?.resolveLoadMode() ?: 2))
            }
            if (list != null) {
                adapter.setItems(list)
                // 0 means full refresh and jump to the end, 1 means rows added at the bottom, and
                // 2 means older rows added at the top.
                when (it.updateType) {
                    0 -> {
                        adapter.notifyDataSetChanged()
                        if (adapter.items.isNotEmpty()) {
                            requireView().findViewById<RecyclerView>(R.id.rv_chat_room)
                                .scrollToPosition(adapter.items.size - 1)
                        }
                    }
                    1 -> {
                        // For example, 5 rows before (load-more plus 4 messages) and 8 now gives
                        // an insert of 3 rows starting at position 5.
                        adapter.notifyItemRangeInserted(
                            originAdapterItems, list.size - originAdapterItems
                        )
                        // If the list cannot scroll further down, the user is at the bottom, so it
                        // follows the new messages. Otherwise the list stays put and the tip may
                        // show.
                        if (requireView().findViewById<RecyclerView>(R.id.rv_chat_room).canScrollVertically(
                                1
                            ).not()
                        ) {
                            val pos = adapter.items.size
                            requireView().findViewById<RecyclerView>(R.id.rv_chat_room)
                                ?.smoothScrollToPosition(pos)
                        } else {
                            // 列表未在底部时，展示新消息提示
                            val view = requireView().findViewById<RecyclerView>(R.id.rv_chat_room)
                            // The tip needs an idle list, messages that existed before this
                            // update, and a changed row count; an update that adds no rows shows
                            // no tip.
                            if (view.scrollState == RecyclerView.SCROLL_STATE_IDLE && (originSize != 0) && originAdapterItems != list.size) {
                                showNewMessageTip()
                            }
                        }
                    }
                    2 -> {
                        // With no earlier messages, only the load-more row at 0 is re-bound to
                        // reflect the new load state.
                        if (originSize == 0) {
                            adapter.notifyItemChanged(0)
                        } else {
                            // The older messages go in under the load-more row, which is bound again.
                            adapter.notifyItemChanged(0)
                            // For example, 5 rows before and 9 now re-binds row 0 and inserts 4
                            // rows at positions 1 to 4.
                            adapter.notifyItemRangeInserted(1, list.size - originAdapterItems)
                        }
                    }
                }
            }
        })
    }

    /**
     * Only the first entry of the pinned list is shown. The title shadow is shared with the
     * highlights switch, so it is hidden only when that switch is not visible too.
     */
    private fun observePinned() {
        viewModel?.getTopLiveData()?.observe(viewLifecycleOwner, Observer {
            val top = CollectionUtils.safeGet(it, 0)
            if (top != null) {
                requireView().findViewById<View>(R.id.pin_top_line)?.visibility = View.VISIBLE
                requireView().findViewById<ChatRoomPinRecyclerView>(R.id.pin_layout)
                    ?.bindData(top,
                        requireView().findViewById<LinearLayout>(R.id.close_layout),
                        ::sendEvent)
                requireView().findViewById<ChatRoomPinRecyclerView>(R.id.pin_layout)
                    ?.visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.profile_bottom_title_shadow)?.visibility =
                    View.VISIBLE
            } else {
                // Replaces any cached event under "pin" with null; sendVisibleEvents only
                // dispatches position keys and "", and its clear() drops this key.
                pendingEvents["pin"] = null
                requireView().findViewById<View>(R.id.pin_top_line)?.visibility = View.GONE
                // The pin view is still bound with null, so it can reset its own contents before
                // it is hidden.
                requireView().findViewById<ChatRoomPinRecyclerView>(R.id.pin_layout)
                    ?.bindData(null,
                        requireView().findViewById<LinearLayout>(R.id.close_layout),
                        ::sendEvent)
                requireView().findViewById<ChatRoomPinRecyclerView>(R.id.pin_layout)
                    ?.visibility = View.GONE
                if (requireView().findViewById<SwitchHighLightsView>(R.id.switch_high_lights)
                        ?.visibility != View.VISIBLE
                ) {
                    requireView().findViewById<View>(R.id.profile_bottom_title_shadow)
                        ?.let { it1 ->
                            it1.visibility = View.GONE
                        }
                }
            }

        })
    }

    /**
     * Shows the highlights switch when either highlight list has entries; the switch stays as it
     * is when both are empty. It then sets the view model's messageType from whether the current
     * user appears in either list.
     */
    private fun observeHighlights() {
        viewModel?.getPageLiveData()?.observe(viewLifecycleOwner, Observer { pageState ->
            if (!pageState.highlightList.isNullOrEmpty() || !pageState.extraHighlightList.isNullOrEmpty()) {
                requireView().findViewById<SwitchHighLightsView>(R.id.switch_high_lights)?.visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.profile_bottom_title_shadow)?.visibility =
                    View.VISIBLE
                requireView().findViewById<SwitchHighLightsView>(R.id.switch_high_lights)
                    ?.show()
            }
            pageState.highlightList?.forEach {
                // The account's user id is compared as a string. A match here gives 1.
                if (it.userId == ClassRegistry.require(AccountService::class.java, 299, 1).getUserId().toString()) {
                    viewModel?.messageType = 1
                }
            }
            pageState.extraHighlightList?.forEach {
                // This list is checked second, so a user found in both lists ends with messageType
                // 7.
                if (it.userId == ClassRegistry.require(AccountService::class.java, 299, 1).getUserId().toString()) {
                    viewModel?.messageType = 7
                }
            }
        })
    }

    /**
     * Called only while autoScroll is true and the list is empty. With a known page status it
     * shows the text for that status and counts an empty chat. With no status and no network it
     * does nothing, since onActivityCreated shows the no-network view. Otherwise it shows the
     * default text, hides the input bar and counts an error.
     */
    private fun updateStatusView() {

        // The bar is made visible first, so only status 1 ends with it hidden.
        viewModel?.getPageLiveData()?.value?.status?.let {
            requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view).visibility =
                View.VISIBLE
            // Status 3 and any unlisted status share the same text; status 4 uses the same text as
            // the toast in sendComment.
            when (it) {
                1 -> {
                    requireView().findViewById<LiveStatusView>(R.id.chat_status_view)
                        .showStartText(R.string.baa)
                    requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view).visibility =
                        View.GONE
                }
                3 -> {
                    requireView().findViewById<LiveStatusView>(R.id.chat_status_view)
                        .showStartText(R.string.bb7)
                }
                4 -> {
                    requireView().findViewById<LiveStatusView>(R.id.chat_status_view)
                        .showStartText(R.string.ba_)
                }
                else -> {
                    requireView().findViewById<LiveStatusView>(R.id.chat_status_view)
                        .showStartText(R.string.bb7)
                }
            }
            requireView().findViewById<LiveStatusView>(R.id.chat_status_view).visibility =
                View.VISIBLE
            // Counted only until the show event has gone out, so the counts cover the time before
            // the first non-empty list.
            footballListener?.let {
                if (!it.isChatEventSent) {
                    it.chatEmptyCount = it.chatEmptyCount + 1
                }
            }
            return
        }
        // Without a status and without network, the view is left unchanged.
        if (!CoreUtils.network.isNetworkAvailable()) {
            return
        }
        requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view).visibility =
            View.GONE
        // 通过这个以前来判断如果接口请求成功且没有数据的情况下展示
        requireView().findViewById<LiveStatusView>(R.id.chat_status_view).showStartText(R.string.bb7)
        requireView().findViewById<LiveStatusView>(R.id.chat_status_view).visibility = View.VISIBLE
        footballListener?.let {
            if (!it.isChatEventSent) {
                it.chatErrorCount = it.chatErrorCount + 1
            }
        }
    }

    /**
     * Sends ChatShowEvent at most once per listener, with the time from the listener's startTime
     * to the first non-empty list. Setting the flag also stops the empty, error and no-network
     * counters.
     */
    private fun reportStayDuration() {
        val listener = footballListener ?: return
        if (listener.isChatEventSent) return
        val duration = System.currentTimeMillis() - listener.startTime
        sendEvent(ChatShowEvent(liveId, duration))
        listener.isChatEventSent = true
    }

    // 可见时绑定过的条目
    private val pendingLogs = linkedSetOf<String>()
    // 不可见时缓存的埋点，可见后补发
    private val pendingEvents = hashMapOf<String, AbsTaggedEventV3?>()
    /**
     * Flushes cached events for the rows now on screen and for the "" key, then clears the cache,
     * so events cached for off-screen rows are dropped. For example, visible rows 3 to 7 dispatch
     * the entries keyed "3" through "7". A layout manager of another type gives the range 0..0.
     */
    private fun sendVisibleEvents() {
        val start =
            (requireView().findViewById<RecyclerView>(R.id.rv_chat_room).layoutManager as? ChatItemLinearLayout)?.findFirstVisibleItemPosition()
                ?: 0

        val end =
            (requireView().findViewById<RecyclerView>(R.id.rv_chat_room).layoutManager as? ChatItemLinearLayout)?.findLastVisibleItemPosition()
                ?: 0
        for (i in start..end) {
            CollectionUtils.safeGet(pendingEvents, i.toString())?.let {
                AsyncEventDispatcher.dispatch(it)
            }
        }

        // The "" entry goes through the imported sendEvent rather than straight to the dispatcher.
        CollectionUtils.safeGet(pendingEvents, "")?.let { sendEvent(it) }
        pendingEvents.clear()
    }

    /**
     * Records each bound item id only while visible; the set keeps one entry per id, so re-binding
     * a row does not raise the count in ChatStayEvent.
     */
    private fun onItemBind(id: String) {
        if (visible) {
            pendingLogs.add(id)
        }
    }

    override fun fillEventParams(helper: EventParamHelper) {
    }

    /**
     * Callback from the highlights switch. It sets the view model's mode, rebuilds the list from
     * bottom talks (online) or full talks, redraws everything, jumps to the last row, and
     * dispatches a switch event for football or supertopic pages only.
     */
    private fun switchShowType(isOnline: Boolean) {
        // A tip left over from the other mode would point at rows that are no longer in the list.
        hideNewMessageTip()
        viewModel?.isOnline = isOnline
        if (isOnline) {
            viewModel?.getBottomTalks()?.let {
                val list = it.toMutableList()
                list.add(0, ChatLoadMoreItem(viewModel?.resolveLoadMode() ?: 1))
                adapter.setItems(list)
            }
        } else {
            viewModel?.getTalks()?.let {
                val list = it.toMutableList()
                list.add(0, ChatLoadMoreItem(viewModel?.resolveLoadMode() ?: 1))
                adapter.setItems(list)
            }
        }
        // The whole list is replaced, so there is no narrower change to report.
        adapter.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.rv_chat_room)
            .scrollToPosition(adapter.itemCount - 1)
        liveId?.let {
            if (showType == "football") {
                // These events go straight to the dispatcher and skip the visibility cache.
                AsyncEventDispatcher.dispatch(
                    ChatSendEvent(
                        it,
                        if (isOnline) 1 else 0
                    )
                )
            } else if (showType == "supertopic") {
                AsyncEventDispatcher.dispatch(
                    ChatSuperTopicSendEvent(
                        it,
                        if (isOnline) 1 else 0
                    )
                )
            }
        }
    }

    /**
     * Runs after onViewCreated, so the adapter is already attached and liveId is set. Binders are
     * registered before any items arrive. The observers are attached before loadChatState posts a
     * page state.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each content binder reports bound ids through onItemBind; most also get an event
        // callback so their events follow the visibility cache.
        adapter.register(ChatTextItem::class.java, ChatTextItemBinder(::onItemBind))
        adapter.register(ChatImageItem::class.java, ChatImageBinder(::onItemBind, ::sendEvent))
        adapter.register(ChatVideoItem::class.java, ChatVideoItemBinder(::onItemBind, ::sendEvent))
        adapter.register(ChatLinkItem::class.java, ChatLinkItemBinder(::onItemBind, ::sendEvent))
        adapter.register(ChatCardItem::class.java, ChatCardBinder(::onItemBind, ::sendEvent))
        adapter.register(ChatLoadMoreItem::class.java, ChatLoadMoreBinder(::loadHistory))
        // Scoped to the activity, so fragments in the same activity share one ChatRoomViewModel;
        // the factory runs only when none exists yet, and later calls reuse the first instance
        // with its live id.
        viewModel = activity?.let { act ->
            ViewModelProviders.of(act,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return ChatRoomViewModel(arguments?.getString("live_id", "0"), "football") as T
                    }
                }).get(ChatRoomViewModel::class.java)
        }

        observeHighlights()
        observePinned()
        observeMessages()
        observeMessageList()
        loadChatState()
        requireView().findViewById<SwitchHighLightsView>(R.id.switch_high_lights)
            .setListener(::switchShowType)
        // The count is used as a vertical offset for the comment bar, the new-message tip and the
        // emoji guide. A hidden bar or guide is not moved, so it keeps its old offset when it is
        // shown again.
        viewModel?.getCountLiveData()?.observe(viewLifecycleOwner, Observer<Int>(fun(it: Int) {
            //如果评论主状态不显示了哪怕滑到底部了再显示也不移动距离了
            if (requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view).visibility == View.VISIBLE) {
                requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view).translationY =
                    it.toFloat()
                requireView().findViewById<CardView>(R.id.tv_new_message).translationY =
                    it.toFloat()
            }
            if (requireView().findViewById<RelativeLayout>(R.id.emoji_guide_view).visibility == View.VISIBLE) {
                requireView().findViewById<RelativeLayout>(R.id.emoji_guide_view).translationY =
                    it.toFloat()
            }
        }))
        // Same params as postComment sets, so the comment bar's events are tagged from the start.
        if (showType == "football") {
            eventParamHelper.put("view_tab", "football_chat")
            eventParamHelper.put("comment_position", "football_chat")
        }
        requireView().findViewById<RelativeLayout>(R.id.emoji_guide_view)
            .findViewById<View>(R.id.emoji_guide_close_layout).setOnClickListener {
                requireView().findViewById<RelativeLayout>(R.id.emoji_guide_view).visibility =
                    View.GONE
            }
        // Tapping the guide opens the comment dialog as type 4 and closes the guide.
        requireView().findViewById<RelativeLayout>(R.id.emoji_guide_view)
            .apply {
                ViewClickUtils.setOnSafeClickListener(this) {
                    sendComment(4, null)
                    requireView().findViewById<RelativeLayout>(R.id.emoji_guide_view).visibility =
                        View.GONE
                }
            }

        val linkBar = requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view)
        (linkBar)?.setEventParamHelper(eventParamHelper)
        // Picture and GIF buttons are hidden here, matching the dialog config that turns off
        // images and GIFs.
        requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view)
            .findViewById<View>(R.id.comment_bar_pic_btn).visibility = View.GONE
        requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view)
            .findViewById<View>(R.id.comment_bar_gif_btn).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.emoji_guide_view).visibility = View.GONE
        requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view)
            .findViewById<SSTextView>(R.id.comment_bar_text).setText(R.string.bb0)

        // Type 1 opens the dialog with the "text" comment category.
        requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view)
            .findViewById<ViewGroup>(R.id.layout_post_comment)?.setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    sendComment(1, null)
                }
            }
        })

        // Type 2 maps to an empty comment category in postComment.
        requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view)
            .findViewById<View>(R.id.comment_bar_emoji_btn).setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    sendComment(2, null)
                }
            }
        })
        // Tapping the tip hides it and jumps to the newest row.
        requireView().findViewById<CardView>(R.id.tv_new_message)
            .apply {
                setOnClickListener(object :
                    DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onDebouncedClick(v: View?) {
                        if (v != null) {
                            hideNewMessageTip()
                            requireView().findViewById<RecyclerView>(R.id.rv_chat_room)
                                .scrollToPosition(adapter.items.size - 1)
                        }
                    }
                })
            }
        // Type 4 maps to the "gif" category.
        requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view)
            .findViewById<View>(R.id.comment_bar_gif_btn).setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    sendComment(4, null)
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_chat_room)
            .addOnScrollListener(scrollListener)
        if (activity != null) {
            // Without network the status view shows a retry that calls loadChatState again; the
            // input bar stays hidden until a later state shows it.
            if (!CoreUtils.network.isNetworkAvailable()) {
                requireView().findViewById<LiveStatusView>(R.id.chat_status_view).visibility =
                    View.VISIBLE
                requireView().findViewById<CommentBottomBar>(R.id.edit_comment_view).visibility =
                    View.GONE
                requireView().findViewById<LiveStatusView>(R.id.chat_status_view).showNoNetwork()
                requireView().findViewById<LiveStatusView>(R.id.chat_status_view)
                    .setRetryMethod {
                        loadChatState()
                    }
                footballListener?.let {
                    if (!it.isChatEventSent) {
                        it.liveEmptyCount = it.liveEmptyCount + 1
                    }
                }
            }
        }
    }

    /**
     * The comment dialog opens only when the page state exists and its status is 3; any other
     * status gives a toast, and with no page state yet nothing happens.
     */
    private fun sendComment(type: Int, info: FootballCommentInfo?) {
        val pageState = viewModel?.getPageLiveData()?.value ?: return
        if (pageState.status == 3) {
            liveId?.let {
                postComment(it, type, info)
            }
        } else {
            // 用于弹出空状态后，输入框不弹起
            ToastUtils.show(R.string.ba_, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Tags the event params with the comment category from the type, then opens the comment
     * service's dialog with keyboard and emoji panel on and images, GIFs, mentions and reposts
     * off. It returns early when the fragment has no fragment manager.
     */
    private fun postComment(liveId: String, type: Int, info: FootballCommentInfo?) {
        val fragmentManager = fragmentManager ?: return
        if (showType == "football") {
            eventParamHelper.put("view_tab", "football_chat")
            eventParamHelper.put("comment_position", "football_chat")
        }
        eventParamHelper.put(
            "comment_category",
            when (type) {
                2 -> ""
                4 -> "gif"
                else -> "text"
            }
        )
        val service = ClassRegistry.require(CommentService::class.java, 635, 1)
        service.showCommentDialog(fragmentManager, CommentConfig().apply {
            autoShowKeyboard = true
            showEmojiPanel = true
            groupId = liveId
            eventParamHelper = this@ChatRoomFragment.eventParamHelper
            enableImage = false
            enableGif = false
            enableMention = false
            enableRepost = false
        }, object : CommentSendCallback {
            // Whether the comment goes out depends on the result of the login check. The send is
            // tracked with topicId only when that check returns true. The login scene name depends
            // on showType.
            override suspend fun onCommentSend(commentContent: CommentContent): Boolean {
                val group = if (showType == "football") {
                    "football_post_message"
                } else {
                    "super_topic_post_message"
                }
                return AccountUtils.loginHelper.checkLoginAsync(
                    activity as AppCompatActivity,
                    group,
                ).await().apply {
                    if (this) {
                        viewModel?.trackSend(commentContent, topicId)
                    }
                }
            }
        }, type)
    }

    /**
     * Starts FPS tracking once a scroll moves more than the touch slop and stops it when scrolling
     * goes idle. It also hides the new-message tip when the list comes to rest at the bottom.
     */
    private inner class ChatRoomScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Lazy, so ViewConfiguration is read only on the first scroll, when the view is known to
         * exist.
         */
        private val touchSlopLazy = lazy {
            ViewConfiguration.get(
                requireView().findViewById<RecyclerView>(R.id.rv_chat_room).context
            ).scaledTouchSlop
        }
        /**
         * Created on first use and then reused; each report goes through the fragment's sendEvent.
         */
        private val fpsMonitorLazy = lazy {
            FpsCollector(
                requireView().findViewById<RecyclerView>(R.id.rv_chat_room).context,
                "football_chat"
            ).apply {
                val callback = object : FpsCollector.FpsEventSendCallBack {
                    override fun onReport(fps: Double, jankNum: Long, number: Long, scene: String) {
                        sendEvent(
                            FpsEvent(
                                "football_chat",
                                if (fps > 60) 60.0 else fps
                            )
                        )
                    }
                }
                setFpsEventSendCallBack(callback)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fpsMonitorLazy.value.stopTracking()
            }
            val view = requireView().findViewById<RecyclerView>(R.id.rv_chat_room)
            if (view != null && view.canScrollVertically(1).not() &&
                view.scrollState == RecyclerView.SCROLL_STATE_IDLE
            ) {
                hideNewMessageTip()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only moves larger than the slop start tracking; for example, with a slop of 16, a dy
            // of 10 is ignored.
            if (abs(dy) > touchSlopLazy.value) {
                fpsMonitorLazy.value.startTracking()
            }
        }
    }

    private fun showNewMessageTip() {
        requireView().findViewById<CardView>(R.id.tv_new_message).visibility = View.VISIBLE
    }

    private fun hideNewMessageTip() {
        requireView().findViewById<CardView>(R.id.tv_new_message).visibility = View.GONE
    }

    /**
     * While visible the event is dispatched at once; otherwise it is cached under logId, and a
     * later event with the same id replaces the earlier one.
     */
    private fun sendEvent(event: AbsTaggedEventV3, logId: String) {
        if (visible) {
            AsyncEventDispatcher.dispatch(event)
        } else {
            pendingEvents[logId] = event
        }
    }

    /**
     * Reads the arguments, attaches a ChatItemLinearLayout and the adapter to the list, and sends
     * the page-enter event. This must run before onActivityCreated, which relies on liveId and the
     * attached adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        liveId = arguments?.getString(KEY_LIVE_ID, "0")
        // The literal "listener" is the same key that newInstance writes through KEY_LISTENER.
        footballListener = arguments?.getParcelable<Parcelable>("listener") as FootballEventListener?
        topicId = mEventParamHelper.getString("topic_id")
        // context!! throws if the fragment has no context at this point.
        layoutManager = ChatItemLinearLayout(context!!)
        layoutManager?.isItemPrefetchEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rv_chat_room).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_chat_room).adapter = adapter

        // Sent through the imported sendEvent, with showType as the from type and an empty topic
        // id when none was given.
        sendEvent(
            ChatPageEnterEvent().apply {
                topicId(topicId.orEmpty())
                fromType(showType)
            }
        )

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.chatroom_fragment_chat_room, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
