/*
 * Shows a conversation's messages as a selectable list so the user can pick messages to report,
 * then returns the picks to the caller under "result_data". onCreate reads the conversation id,
 * target user and preselected messages from the intent, then wires a paged MessageListModel whose
 * load callbacks, along with a stranger-message query, all feed handleMessage. handleMessage
 * merges these sources, drops uuid duplicates, sorts the result and passes it to
 * ReportMessageViewModel, whose detailLiveData then drives the multi-type adapter through a diff.
 * Taps on items go through the presenter's selectMessage into the view model, whose reportMessages
 * in turn colors the confirm button. initView reads targetUserInfo and viewModel, so it may only
 * run after onCreate has set them.
 */
package com.bytedance.i18n.im.report

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bytedance.i18n.im.conversation_detail.adapter.BaseMessageItem
import com.bytedance.i18n.im.conversation_detail.adapter.BaseStatusItem
import com.bytedance.i18n.im.conversation_detail.adapter.CardMessageDelegate
import com.bytedance.i18n.im.conversation_detail.adapter.CardMessageItem
import com.bytedance.i18n.im.conversation_detail.adapter.DividerDelegate
import com.bytedance.i18n.im.conversation_detail.adapter.DividerItem
import com.bytedance.i18n.im.conversation_detail.adapter.ImageMessageDelegate
import com.bytedance.i18n.im.conversation_detail.adapter.ImageMessageItem
import com.bytedance.i18n.im.conversation_detail.adapter.MessageDiffCallback
import com.bytedance.i18n.im.conversation_detail.adapter.SelfSendAdapter
import com.bytedance.i18n.im.conversation_detail.adapter.SelfSendItem
import com.bytedance.i18n.im.conversation_detail.adapter.SendImageBinder
import com.bytedance.i18n.im.conversation_detail.adapter.SendTextItem
import com.bytedance.i18n.im.conversation_detail.adapter.SendTextItemBinder
import com.bytedance.i18n.im.conversation_detail.adapter.StatusMessageDelegate
import com.bytedance.i18n.im.conversation_detail.adapter.StatusMessageItem
import com.bytedance.i18n.im.conversation_detail.adapter.StrangerInfoAdapter
import com.bytedance.i18n.im.conversation_detail.adapter.StrangerInfoItem
import com.bytedance.i18n.im.conversation_detail.adapter.SystemInlineItem
import com.bytedance.i18n.im.conversation_detail.adapter.TextMessageDelegate
import com.bytedance.i18n.im.conversation_detail.adapter.TextMessageItem
import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel
import com.bytedance.i18n.im.conversation_detail.util.ConversationScrollListener
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter
import com.bytedance.i18n.im.ui.ImDimens
import com.bytedance.i18n.im.userinfo.SimpleUserInfo
import com.bytedance.i18n.im.userinfo.SimpleUserInfoEntity
import com.bytedance.i18n.im.util.callback.ListCallback
import com.bytedance.i18n.im.util.time.RelativeTimeText
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.im.core.client.callback.ResultCallback
import com.bytedance.im.core.model.ConversationManager
import com.bytedance.im.core.model.ListOptions
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageListModel
import com.bytedance.im.core.model.ResponseError
import com.bytedance.im.core.model.StrangerManager
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.util.setOnCoroutineClickListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Selection screen for reporting; it keeps no state across recreation other than what the intent
 * and the ViewModelProvider-scoped view model hold.
 */
class MessageReportActivity : BuzzAbsSlideCloseActivity() {

    /**
     * Debounced so that taps arriving within the interval do not fire onBackPressed more than
     * once; a null view is ignored.
     */
    class BackClickListener(private val interval: Long, private val activity: MessageReportActivity) : DebouncedClickListener(interval) {
        override fun doClick(v: View?) {
            if (v != null) {
                activity.onBackPressed()
            }
        }
    }

    /**
     * Set from the intent in onCreate; reading any of these lateinit fields before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var conversationId: String

    lateinit var selectedMessages: ReportMessageList

    lateinit var targetUserInfo: SimpleUserInfo

    lateinit var viewModel: ReportMessageViewModel

    /**
     * Nullable because onCreate can finish before creating it, so onDestroy only releases a model
     * that was actually built.
     */
    private var messageController: MessageListModel? = null

    private lateinit var multiTypeAdapter: SafeMultiTypeAdapter
    /**
     * Holds the latest merged and sorted message list and also formats message times for the
     * presenter through timeTextOf.
     */
    private val selectedMessageStore = ListCallback()
    /**
     * Remembers the previously shown item list so that calculateDiff can compare each new list
     * against it.
     */
    private val conversationDetailStore = MessageDiffCallback()

    override fun onDestroy() {
        // The model is released before super.onDestroy so that no load callback arrives for a
        // finished screen.
        messageController?.release()
        super.onDestroy()
    }

    private fun initView() {
        val backIcon = findViewById<SimpleImageView>(R.id.header_back_icon)
        backIcon?.setOnClickListener(
            BackClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL,
                this
            )
        )
        val avatarView = findViewById<AvatarView>(R.id.header_avatar)
        avatarView?.bindAvatar(
            targetUserInfo.avatar?.url,
            "im",
            "im_message_report",
            R.drawable.common_avatar_ic_user_avatar_default
        )
        val name = findViewById<NameIconViewLegacy>(R.id.header_name)
        name?.setName(targetUserInfo.name ?: "")
        name?.bindIcon(targetUserInfo.authType, targetUserInfo.authInfo)
        name?.nameTextView?.apply {
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
        }
        val confirmButton = findViewById<AppCompatTextView>(R.id.confirm_button)
        confirmButton?.setOnCoroutineClickListener {
            // Result order is ascending by ReportMessage timestamp, so the caller receives the
            // oldest pick first.
            val messages = viewModel.currentMessages.sortedWith(ReportMessageComparator())
            if (messages.isEmpty()) {
                ToastUtils.showMessage(getString(R.string.alh), Toast.LENGTH_SHORT)
            } else if (messages.size > viewModel.maxCount) {
                ToastUtils.showMessage(getString(R.string.ali), Toast.LENGTH_SHORT)
            } else {
                // Hands the sorted picks back through setResult with RESULT_OK, then closes the
                // screen.
                setResult(Activity.RESULT_OK, Intent().putExtra("result_data", ReportMessageList(messages)))
                finish()
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // Adds vertical spacing only where the list switches between status items and message
        // items, plus a bottom gap under the last row.
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // For position 0 the item above is looked up at index -1, so that row gets no top
                // offset from a status/message switch. For positions 3 and 4 holding a status item
                // and then a message item, position 4 gets messageSpacing on top.
                val topItem = CollectionUtils.getOrNull(multiTypeAdapter.items, position - 1)
                val bottomItem = CollectionUtils.getOrNull(multiTypeAdapter.items, position)
                outRect.set(
                    0,
                    when {
                        topItem is BaseStatusItem && bottomItem is BaseMessageItem -> ImDimens.messageSpacing()
                        topItem is BaseMessageItem && bottomItem is BaseStatusItem -> ImDimens.messageSpacing()
                        else -> 0
                    },
                    0,
                    when (position) {
                        // Only the final adapter position receives bottom spacing, which keeps the
                        // last message clear of the screen edge.
                        multiTypeAdapter.itemCount - 1 -> ImDimens.messageSpacing()
                        else -> 0
                    }
                )
            }
        })
        // The confirm button is tinted one color while nothing is picked and the other once at
        // least one message is.
        viewModel.reportMessages.observe(this) {
            val confirmButton = findViewById<AppCompatTextView>(R.id.confirm_button)
            if (it.isEmpty()) {
                confirmButton?.setTextColor(ContextCompat.getColor(this, R.color.jv))
            } else {
                confirmButton?.setTextColor(ContextCompat.getColor(this, R.color.q))
            }
        }
    }

    /**
     * Every source of messages (page loads, more-loads, queries and the stranger lookup) rebuilds
     * the whole list here; updateType only tells the view model which source triggered the
     * rebuild.
     */
    private fun handleMessage(updateType: String) {
        launch(ThreadPools.background()) {
            // Controller messages come first, so when a uuid appears in both lists the
            // controller's copy is kept and the queried copy is dropped.
            val currentList = (messageController?.getMessages() ?: emptyList()) + viewModel.selectedMessages
            val temp = HashSet<String>()
            val messages = mutableListOf<Message>()
            currentList.forEach {
                // HashSet.add returns false for a uuid already seen, which skips every later
                // duplicate.
                if (temp.add(it.uuid)) {
                    messages.add(it)
                }
            }
            // CreatedAtComparator orders newest first. For example, createdAt values 100, 300 and
            // 200 become 300, 200, 100.
            val sorted = messages.sortedWith(CreatedAtComparator()).toMutableList()
            // The store is updated before the view model so that time formatting during the next
            // bind sees the same list.
            selectedMessageStore.update(sorted)
            viewModel.updateConversationDetail(sorted, updateType, selectedMessageStore)
        }
    }

    // Flushes pending pre-draw work once the activity is stopped
    private fun forceDraw() {
        // Dispatches pre-draw only when EnterTransitionCrashOptimizer has a context and the device
        // runs Lollipop or newer; any throwable from the dispatch is swallowed.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (ignored: Throwable) {
            }
        }
    }

    companion object {
        const val KEY_CONVERSATION_ID = "conversation_id"
        const val KEY_SELECTED_MESSAGE = "selected_message"
        const val KEY_TARGET_USER = "target_user_info"

        /**
         * Builds the only intent shape onCreate accepts. The user info travels as a Serializable
         * extra and the selection as a Parcelable extra, matching the getters used there.
         */
        fun createIntent(activity: FragmentActivity, conversationId: String, targetUserInfo: SimpleUserInfo, selectedMessages: ReportMessageList) = Intent().apply {
            setClass(activity, MessageReportActivity::class.java)
            putExtra(KEY_CONVERSATION_ID, conversationId)
            putExtra(KEY_TARGET_USER, targetUserInfo)
            putExtra(KEY_SELECTED_MESSAGE, selectedMessages)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_message_report)
        // A missing or empty id, a missing selection or a target that is not a SimpleUserInfo
        // finishes the screen and returns before initView. The lateinit fields that are not
        // reached stay unset.
        val id = intent.getStringExtra(KEY_CONVERSATION_ID)
        if (id.isNullOrEmpty()) {
            finish()
            return
        }
        conversationId = id
        selectedMessages = intent.getParcelableExtra(KEY_SELECTED_MESSAGE) ?: run {
            finish()
            return
        }
        targetUserInfo = intent.getSerializableExtra(KEY_TARGET_USER) as? SimpleUserInfo ?: run {
            finish()
            return
        }
        // Scoped to this activity, so the view model's picks survive a configuration change.
        viewModel = ViewModelProvider(this)[ReportMessageViewModel::class.java]
        initView()

        // Each page load asks for 20 messages.
        messageController = MessageListModel(conversationId).apply {
            setPageSize(20)
        }
        messageController?.addObserver(object : MessageListenerAdapter() {
            // Both page callbacks ignore the delivered list and rebuild from getMessages, so the
            // full accumulated history is rendered each time.
            override fun onLoadMessages(p0: List<Message>?, p1: Int, extra: ListOptions) {
                handleMessage("msg_load")
            }

            override fun onLoadMoreMessages(p0: MutableList<Message>?, p1: Boolean) {
                handleMessage("msg_load")
            }

            override fun onQueryMessages(messages: List<Message>?) {
                handleMessage("msg_query_friend")
            }

        })
        // The store answers a load at once, so the listener above is registered first.
        if (selectedMessages.messages.isNotEmpty()) {
            viewModel.setReportMessages(selectedMessages.messages)
            // Loading starts from one below the index of the last preselected message, and the
            // preselection is pushed to the view model before any load result arrives.
            messageController?.loadFromIndex(selectedMessages.messages.last().index - 1, true)
        } else {
            messageController?.load()
        }

        val conversation = ConversationManager.getInstance().getConversation(conversationId)
        // Only stranger conversations query extra messages. A successful result becomes
        // viewModel.selectedMessages and is merged by handleMessage.
        if (conversation != null && conversation.isStranger) {
            StrangerManager.getInstance().queryStrangerMessages(conversationId, object : ResultCallback<List<Message>> {
                override fun onSuccess(result: List<Message>?) {
                    // A null success result leaves the previous selectedMessages and the list
                    // untouched.
                    if (result != null) {
                        viewModel.selectedMessages = result
                        handleMessage("msg_query_friend")
                    }
                }

                override fun onFailure(e: ResponseError?) {
                    // On failure the extra messages are cleared, then the list is rebuilt from
                    // controller messages alone.
                    viewModel.selectedMessages = emptyList()
                    handleMessage("msg_query_friend")
                }
            })
        }

        findViewById<RecyclerView>(R.id.recycler_view)?.run {
            layoutManager = LinearLayoutManager(this@MessageReportActivity)
        }
        val animator = findViewById<RecyclerView>(R.id.recycler_view)?.itemAnimator
        (animator as? SimpleItemAnimator)?.changeDuration = 0
        multiTypeAdapter = SafeMultiTypeAdapter().also {
            val presenter = object : ConversationPresenter {
                // Always reports select mode, so the shared item delegates render selection
                // controls instead of chat actions.
                override fun isSelectMode(): Boolean = true

                var eventParamHelper: EventParamHelper = this@MessageReportActivity.getEventParamHelper()

                // A fixed LiveData built once from the intent's user; a missing user id becomes 0L
                // and a missing name becomes an empty string.
                val targetUser: LiveData<SimpleUserInfoEntity> = MutableLiveData(
                    SimpleUserInfoEntity(
                        targetUserInfo.userId ?: 0L,
                        targetUserInfo.name ?: "",
                        targetUserInfo
                    )
                )

                override fun getUserInfo(): LiveData<SimpleUserInfoEntity> = targetUser

                override fun formatMessageTime(startTimeStamp: Long): RelativeTimeText {
                    return selectedMessageStore.timeTextOf(startTimeStamp)
                }

                override fun selectMessage(dataModel: ConversationDetailModel, selected: Boolean) {
                    if (selected) {
                        // Uses >= so that a tap is rejected once the count equals maxCount. With
                        // maxCount 5 and 5 picked, a sixth tap shows the toast and nothing is
                        // added.
                        if (viewModel.currentMessages.size >= viewModel.maxCount) {
                            ToastUtils.showMessage(this@MessageReportActivity.getString(R.string.ali), Toast.LENGTH_SHORT)
                        } else {
                            viewModel.addMessage(dataModel.message, targetUserInfo)
                        }
                    } else {
                        // Deselecting has no limit check and always forwards to the view model.
                        viewModel.removeMessage(dataModel.message, targetUserInfo)
                    }
                }

                override fun reportMessage(activity: FragmentActivity, message: Message) {
                    // no op
                }

                override fun resendMessage(dataModel: ConversationDetailModel) {
                    // no op
                }

                override fun deleteMessage(message: Message) {
                    // no op
                }
            }
            it.register(
                DividerItem::class.java,
                DividerDelegate(presenter)
            )
            it.register(
                SendTextItem::class.java,
                SendTextItemBinder(presenter)
            )
            it.register(
                ImageMessageItem::class.java,
                ImageMessageDelegate(presenter)
            )
            it.register(
                StatusMessageItem::class.java,
                StatusMessageDelegate(presenter)
            )
            it.register(
                TextMessageItem::class.java,
                TextMessageDelegate(presenter)
            )
            it.register(
                SelfSendItem::class.java,
                SendImageBinder(presenter)
            )
            it.register(
                CardMessageItem::class.java,
                CardMessageDelegate(presenter)
            )
            it.register(
                StrangerInfoItem::class.java,
                SelfSendAdapter(presenter)
            )
            it.register(
                SystemInlineItem::class.java,
                StrangerInfoAdapter(presenter)
            )
        }
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = multiTypeAdapter
        // Reaching either the top or the bottom calls the same load(), and handleMessage then
        // merges whatever page arrives.
        findViewById<RecyclerView>(R.id.recycler_view)?.addOnScrollListener(object : ConversationScrollListener() {
            override fun onReachTop() {
                messageController?.load()
            }

            override fun onReachBottom() {
                messageController?.load()
            }

            override fun onScrollDown() {
            }

            override fun onScrollUp() {
            }
        })
        var firstInit = true
        // The local flag outlives each callback and limits the initial scroll to the first
        // non-null detail.
        viewModel.detailLiveData.observe(this) {
            if (it != null) {
                multiTypeAdapter.setItems(it.newList)
                // The new list is set on the adapter, then diffed against the store's previous
                // list and dispatched, which also moves the store to the new list.
                conversationDetailStore.update(it.newList).calculateDiff().dispatchUpdatesTo(multiTypeAdapter)

                if (firstInit) {
                    // The first screen scrolls to the earliest selected row if there is one,
                    // otherwise to the last row.
                    val index = it.newList.indexOfFirst { it.dataModel.selectState }
                    if (index >= 0) {
                        findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(index)
                    } else {
                        findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(it.newList.lastIndex)
                    }
                    firstInit = false
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        forceDraw()
    }

    /**
     * Generic only in name. Each argument is cast to Message, so a non-Message element throws
     * ClassCastException.
     */
    class CreatedAtComparator<T> : Comparator<T> {

        override fun compare(a: T?, b: T?): Int {
            // Arguments are swapped (b before a), which makes the order descending by createdAt.
            return compareValues((b as Message).createdAt, (a as Message).createdAt)
        }
    }

    class ReportMessageComparator<T> : Comparator<T> {

        override fun compare(a: T?, b: T?): Int {
            // Compares a to b, which gives ascending timestamp order; the arguments are cast to
            // ReportMessage in the same way.
            return compareValues((a as ReportMessage).timestamp, (b as ReportMessage).timestamp)
        }
    }
}
