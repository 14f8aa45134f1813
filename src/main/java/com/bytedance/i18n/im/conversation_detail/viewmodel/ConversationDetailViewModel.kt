/*
 * Runs a single chat screen. setInitData checks the launch bundle and works out the conversation
 * id. Its LaunchUtils block then loads or creates the conversation, builds the
 * ConversationViewModel and the sender, binds observers, loads history and fetches the receiver's
 * user info. Each callback of DetailMessageObserver rebuilds the item list from the presenter's
 * full message list and posts it to messageEvents as a MessageGroup tagged with its source.
 * loadingFlow is completed once the conversation is ready or has failed, and refreshes queued on
 * it wait until then. Banner visibility combines local closed-key sets, message-request or
 * listening mode and the receiver's follow relation.
 */
package com.bytedance.i18n.im.conversation_detail.viewmodel

import android.os.Bundle
import android.text.format.DateUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.im.action.ConversationExitAction
import com.bytedance.i18n.im.action.MessageRequestUpdateAction
import com.bytedance.i18n.im.conversation_detail.component.ConversationMessageSender
import com.bytedance.i18n.im.conversation_detail.event.reportConversationEvent
import com.bytedance.i18n.im.conversation_detail.event.reportConversationLoaded
import com.bytedance.i18n.im.conversation_detail.event.reportEnter
import com.bytedance.i18n.im.conversation_detail.event.reportFailure
import com.bytedance.i18n.im.conversation_detail.adapter.BaseItem
import com.bytedance.i18n.im.conversation_detail.builder.ConversationItemBuilder
import com.bytedance.i18n.im.conversation_detail.model.ConversationAction
import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel
import com.bytedance.i18n.im.conversation_detail.model.MessageExtraInfo
import com.bytedance.i18n.im.conversation_detail.model.MessageGroup
import com.bytedance.i18n.im.framework.LaunchUtils
import com.bytedance.i18n.im.framework.observer.ConversationObserver
import com.bytedance.i18n.im.framework.observer.MessageObserver
import com.bytedance.i18n.im.init.IIMInitializer
import com.bytedance.i18n.im.notification.LocalPushNotifier
import com.bytedance.i18n.im.report.sendReport
import com.bytedance.i18n.im.settings.IMLocalSettings
import com.bytedance.i18n.im.userinfo.SimpleUserInfoEntity
import com.bytedance.i18n.im.userinfo.UserInfoSynchronizer
import com.bytedance.i18n.im.util.cache.MessageInfo
import com.bytedance.i18n.im.util.cache.MessageInfoCache
import com.bytedance.i18n.im.util.time.RelativeTimeText
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.account.IAccountService
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.collection.safeGet
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.im.core.client.callback.ResultCallback
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationManager
import com.bytedance.im.core.model.ConversationModel
import com.bytedance.im.core.model.ListOptions
import com.bytedance.im.core.model.MessageManager
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.ResponseError
import com.bytedance.im.core.model.MessageSendInfo
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class ConversationDetailViewModel :
  ViewModel(),
  DefaultLifecycleObserver,
  ConversationPresenter {
  /**
   * Assigned last in setInitData, after bundle, comeFrom and receiverUid pass their checks.
   * Reading it before then throws UninitializedPropertyAccessException, so lifecycle callbacks
   * test hasInitData first.
   */
  private lateinit var conversationId: String
  private lateinit var bundle: Bundle
  lateinit var eventParamHelper: EventParamHelper
  private lateinit var comeFrom: String
  /**
   * Stays 0 until setInitData parses a user_id. A value of 0 or below is rejected there with a
   * navigation event.
   */
  private var receiverUid = 0L
  /**
   * Null until initEventParams runs inside the launch block, so every use goes through a safe
   * call.
   */
  private var conversationPresenter: ConversationViewModel? = null
  private var detailComponent: ConversationMessageSender? = null
  private val messageCache: MessageInfoCache = MessageInfoCache()
  private var userInfoLoaded = false
  private var isVisible = false
  private var isReadOnly = false

  val messageEvents: MutableLiveData<MessageGroup> = MutableLiveData()
  val navigationEvents = MutableLiveData<Unit>()
  /**
   * Completed with true when an existing non-temp conversation is found or a new one is created,
   * and with false when creation fails. invokeOnCompletion handlers run for either result, and
   * they run immediately if it is already complete.
   */
  val loadingFlow = CompletableDeferred<Boolean>()
  val topMessageVisible = MutableLiveData(false)
  val topFollowVisible = MutableLiveData(false)
  /**
   * Written both by the synchronizer stream added in fetchUserInfo and by the one-shot
   * loadUserInfo result.
   */
  val userInfoLiveData: MediatorLiveData<SimpleUserInfoEntity> = MediatorLiveData()
  private val messageObserver = MessageListener()

  fun isReadOnly(): Boolean {
    return isReadOnly
  }

  /**
   * Does nothing until initEventParams has created detailComponent.
   */
  fun sendText(text: String) {
    detailComponent?.sendText(text)
  }

  /**
   * On success, MessageListener reposts the whole rebuilt list. A failure posts nothing because
   * its onFailure is empty.
   */
  fun onNewMessage(message: Message) {
    MessageManager.sendMessage(message, messageObserver)
  }

  fun getConversationPresenter(): ConversationViewModel? {
    return conversationPresenter
  }

  /**
   * Reads comeFrom, so it throws if called before setInitData has stored enter_im_from.
   */
  private val isMsgRequest: Boolean
    get() {
      return comeFrom == "msg_request"
    }

  /**
   * Once a presenter exists, its listening state decides the result and comeFrom is ignored.
   * Example: entered from "msg_request", then the presenter stops listening after the friend
   * switch, so this returns false.
   */
  private fun isMsgRequestOrPresenter(): Boolean {
    conversationPresenter?.apply {
      return isListening()
    }
    return isMsgRequest
  }

  fun getComeFrom(): String {
    return comeFrom
  }

  fun getConversationId(): String {
    return conversationId
  }

  fun getBundle(): Bundle {
    return bundle
  }

  /** True once setInitData has accepted its bundle: conversationId is the last field it sets. */
  fun hasInitData(): Boolean = ::conversationId.isInitialized

  /**
   * Drops cached sender info and lets the presenter release its resources when the ViewModel is
   * destroyed.
   */
  override fun onCleared() {
    super.onCleared()
    messageCache.clear()
    conversationPresenter?.release()
  }

  /**
   * Older and newer paging both just queue a full refresh behind loadingFlow, so a refresh never
   * starts before the conversation has been resolved.
   */
  fun loadMoreOlder() {
    loadingFlow.invokeOnCompletion {
      getConversationPresenter()?.refresh()
    }
  }

  fun loadMoreNewer() {
    loadingFlow.invokeOnCompletion {
      getConversationPresenter()?.refresh()
    }
  }

  /**
   * The listener and observer are attached before the first refresh so that its results reach
   * both.
   */
  private fun bindPresenters() {
    conversationPresenter?.setListener(createDetailPresenter())
    conversationPresenter?.setObserver(createMessagePresenter())
    conversationPresenter?.refresh()
  }

  fun getConversationType(): Int? {
    return conversationPresenter?.getConversation()?.conversationType
  }

  private fun createMessagePresenter(): ConversationObserver {
    // The hex hash in the name ties the observer to this ViewModel instance.
    return object : ConversationObserver("ConversationDetailPresenter@" + Integer.toHexString(hashCode())) {
      private val friendModeSwitched = AtomicBoolean(false)

      override fun onMessageChanged(message: Message?) {
        super.onMessageChanged(message)
        getConversationPresenter()?.refresh()
      }

      override fun onCreateConversation(conversation: Conversation?) {
        // Events for other conversations are dropped before the base class sees them.
        if (getConversationId() != conversation?.conversationId) {
          return
        }
        super.onCreateConversation(conversation)
      }

      /**
       * Recomputes both banners on every matching update. In message-request mode, the first
       * update showing a non-stranger conversation stops the presenter listening. After that,
       * isMsgRequestOrPresenter turns false, the stranger header is dropped and query callbacks
       * stop posting.
       */
      override fun onUpdateConversation(conversation: Conversation?, reason: Int) {
        if (getConversationId() != conversation?.conversationId) {
          return
        }
        super.onUpdateConversation(conversation, reason)
        updateTopMessageVisible()
        updateTopFollowVisible()
        if (!isMsgRequest) {
          return
        }
        // The AtomicBoolean makes the stop happen at most once for each observer.
        if (friendModeSwitched.get()) {
          return
        }
        // A message request that is no longer from a stranger switches once to the friend mode.
        if (conversation == null || conversation.isStranger) {
          return
        }
        friendModeSwitched.set(true)
        getConversationPresenter()?.stopListening()
      }
    }
  }

  private fun createDetailPresenter(): MessageObserver {
    return DetailMessageObserver(this, "ConversationDetailViewModel@" + Integer.toHexString(hashCode()))
  }

  /**
   * Shown only when this user and conversation key is absent from the closed set and the screen is
   * in request or listening mode. Example: the set holds "42:c1" for user 42 and conversation c1,
   * so the result is false.
   */
  private fun updateTopMessageVisible() {
    val closedSet =
      IMLocalSettings.getInstance().topMessageClosed ?: mutableSetOf<String>()
    topMessageVisible.postValue(
      if (!closedSet.contains(topClosedKey) && isMsgRequestOrPresenter()) {
        true
      } else {
        false
      }
    )
  }

  // Key of the closed banners: current user and conversation.
  private val topClosedKey: String
    get() = "${ServiceManager.get(AccountService::class.java, 299, 1).getCurrentUserId()}:$conversationId"

  /**
   * Starts IM initialization with the tag "conversation_detail" only while the account service
   * reports not ready. It runs after history loading inside the same launch block.
   */
  private fun checkIMInit() {
    if (!ServiceManager.get(IAccountService::class.java, 660, 2).isReady()) {
      ServiceManager.get(IIMInitializer::class.java, 611, 2)
        .initialize("conversation_detail")
    }
  }

  private fun fetchUserInfo() {
    val property = userInfoLiveData
    // User info arrives from two places: the observed stream (first element only, set on the main
    // thread) and a one-shot fetch (also set on the main thread). Both write the same LiveData.
    property.addSource(
      UserInfoSynchronizer.getUserInfoLiveData(
        listOf(
          receiverUid
        )
      )
    ) { list ->
      list.safeGet(0)?.let {
        property.value = it
      }
    }
    // userInfoLoaded is set only when the fetch returned no exception. updateTopFollowVisible
    // needs both this flag and a value, so the follow banner waits for a successful one-shot fetch
    // even if the stream delivered first.
    UserInfoSynchronizer.loadUserInfo(receiverUid) { val result = this
      if (result.exception == null) {
        userInfoLoaded = true
        result.users.firstOrNull()?.let { simpleUserInfo ->
          simpleUserInfo.userId?.let { uid ->
            simpleUserInfo.name?.let { nick ->
              viewModelScope.launch(Dispatchers.Main) {
                userInfoLiveData.value = SimpleUserInfoEntity(uid, nick, simpleUserInfo)
                updateTopFollowVisible()
              }
            }
          }
        }
      }
    }
  }

  /**
   * Persists the key so later calls to updateTopMessageVisible keep the banner hidden, then hides
   * it at once.
   */
  fun closeTopMessage() {
    val closedSet =
      IMLocalSettings.getInstance().topMessageClosed ?: mutableSetOf<String>()
    closedSet.add(topClosedKey)
    IMLocalSettings.getInstance().topMessageClosed = closedSet
    topMessageVisible.postValue(false)
  }

  /**
   * Same as closeTopMessage, but uses the separate follow closed set.
   */
  fun closeTopFollow() {
    val closedSet =
      IMLocalSettings.getInstance().topFollowClosed ?: mutableSetOf<String>()
    closedSet.add(topClosedKey)
    IMLocalSettings.getInstance().topFollowClosed = closedSet
    topFollowVisible.postValue(false)
  }

  /**
   * Returns without posting until user info is present and the fetch has succeeded, so the banner
   * keeps its previous value (initially false). Otherwise it is hidden when mFollowRelation is 1,
   * when the key was closed, or in request or listening mode.
   */
  private fun updateTopFollowVisible() {
    val simpleUserInfoEntity = userInfoLiveData.value ?: return
    if (!userInfoLoaded) {
      return
    }
    val isFollowed = simpleUserInfoEntity.userInfo.mFollowRelation == 1
    val closedSet =
      IMLocalSettings.getInstance().topFollowClosed
        ?: mutableSetOf<String>()
    val isClosed = closedSet.contains(topClosedKey)
    topFollowVisible.postValue(
      if (isFollowed || isClosed || isMsgRequestOrPresenter()) {
        false
      } else {
        true
      }
    )
  }

  /**
   * A listening presenter, or a conversation that already has a last message, is refreshed right
   * away. Otherwise a "first_show" group built from no messages is posted with count 0, and a
   * refresh is queued until loadingFlow completes.
   */
  private fun loadHistoryMessages() {
    val presenter = conversationPresenter
    if (presenter != null && presenter.isListening()) {
      conversationPresenter?.refresh()
      return
    }
    val message = conversationPresenter?.getConversation()?.lastMessage
    if (message != null) {
      conversationPresenter?.refresh()
    } else {
      viewModelScope.launch(ThreadPools.dispatcher()) {
        messageEvents.postValue(
          MessageGroup("first_show", buildMessageList(null), 0)
        )
      }
      loadingFlow.invokeOnCompletion {
        getConversationPresenter()?.refresh()
      }
    }
  }

  fun getReceiverUid() = receiverUid

  /**
   * impr_id and group_id arrive as strings. A missing or non-numeric value becomes 0, e.g. "abc"
   * gives 0 and "123" gives 123.
   */
  private fun initEventParams() {
    eventParamHelper.putLong(
      "impr_id",
      bundle.getString("impr_id")?.toLongOrNull() ?: 0L
    )
    eventParamHelper.putLong(
      "group_id",
      bundle.getString("group_id")?.toLongOrNull() ?: 0L
    )
    eventParamHelper.putString("enter_im_from", comeFrom)
    // The presenter is created with the request flag, and the sender then shares this presenter,
    // loadingFlow and the helper. flushPendingActions runs immediately after construction.
    conversationPresenter =
      ConversationViewModel(
        conversationId,
        isMsgRequest
      )
    detailComponent =
      ConversationMessageSender(
        viewModelScope.coroutineContext,
        conversationPresenter,
        loadingFlow,
        eventParamHelper
      ).apply {
        flushPendingActions()
      }
  }

  /**
   * isVisible gates card handling in handleCardMessage.
   */
  override fun onResume(owner: LifecycleOwner) {
    isVisible = true
  }

  /**
   * Only dispatches when init data exists, the screen came from a message request, and a presenter
   * exists that is no longer listening.
   */
  override fun onCreate(owner: LifecycleOwner) {
    isVisible = false
    if (!hasInitData() || !isMsgRequest) {
      return
    }
    val presenter = conversationPresenter
    if (presenter != null && !presenter.isListening()) {
      ActionDispatcher.dispatch(
        MessageRequestUpdateAction()
      )
    }
  }

  /**
   * Refreshes and resets the notifier's current conversation on every pause. The exit action is
   * dispatched only in request or listening mode, and it carries the presenter's messages or an
   * empty list.
   */
  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    isVisible = false
    conversationPresenter?.refresh()
    LocalPushNotifier.currentConversationId = ""
    if (!hasInitData() || !isMsgRequestOrPresenter()) {
      return
    }
    ActionDispatcher.dispatch(
      ConversationExitAction(
        conversationId,
        conversationPresenter?.getMessages() ?: mutableListOf()
      )
    )
  }

  /**
   * Filled by the query, load, send and add callbacks of DetailMessageObserver.
   */
  fun getUserInfo(uid: Long): MessageInfo? {
    return messageCache.get(uid)
  }

  /**
   * A null action is ignored. The content is sent as a system message through the sender once it
   * exists.
   */
  fun onConversationAction(action: ConversationAction?) {
    action?.let { detailComponent?.sendSystemMessage(it.content) }
  }

  /**
   * In request or listening mode, a stranger header built from the current user info is inserted
   * at position 0. No header is added while user info is still missing.
   */
  private fun buildMessageList(list: List<Message>?): List<BaseItem> {
    return if (isMsgRequestOrPresenter()) {
      ConversationItemBuilder.buildItems(
        list,
        null
      ).toMutableList().apply {
        userInfoLiveData.value?.let {
          add(0, ConversationItemBuilder.buildStrangerItem(it))
        }
      }
    } else {
      ConversationItemBuilder.buildItems(
        list,
        null
      )
    }
  }

  /**
   * Returns true when an existing non-temp conversation is found, or when creation has merely been
   * started. The creation result arrives later through the callback. Returns false only when there
   * is no network, which makes the caller post a navigation event.
   */
  private fun loadConversation(uid: Long): Boolean {
    val conversation = ConversationManager.getInstance()
      .getConversation(conversationId)
    if (conversation != null && conversation.isTemp.not()) {
      updateTopMessageVisible()
      updateTopFollowVisible()
      // updateTopFollowVisible does nothing at this point unless user info has already loaded,
      // because fetchUserInfo runs later in the launch block.
      loadingFlow.complete(true)
      return true
    }
    reportEnter()
    if (CoreUtils.network.isAvailable()) {
      ConversationManager.getInstance().createConversation(uid, object : ResultCallback<Conversation> {
        private val startTime = System.currentTimeMillis()

        // A null conversation is only reported, and loadingFlow then stays incomplete.
        override fun onSuccess(conversation: Conversation?) {
          conversation?.let {
            ConversationManager.getInstance().syncConversation(it.conversationId)
            updateTopMessageVisible()
            updateTopFollowVisible()
            loadingFlow.complete(true)
          }
          reportConversationLoaded(conversation, startTime)
        }

        override fun onFailure(error: ResponseError?) {
          loadingFlow.complete(false)
          reportFailure(
            error,
            getConversationPresenter()?.getConversation()?.conversationType,
            startTime
          )
        }
      })
      return true
    }
    return false
  }

  /**
   * Each failed check posts navigationEvents and returns before conversationId is set: a null
   * bundle, a missing enter_im_from, or a user_id that is not positive. hasInitData stays false in
   * those cases.
   */
  fun setInitData(bundle: Bundle?, helper: EventParamHelper) {
    eventParamHelper = helper
    if (bundle == null) {
      navigationEvents.postValue(Unit)
      return
    }
    this.bundle = bundle
    bundle.getString("enter_im_from")
      ?.let {
        comeFrom = it
      } ?: run {
      navigationEvents.postValue(Unit)
      return
    }
    receiverUid = bundle.getString("user_id")?.toLongOrNull() ?: 0L
    if (receiverUid <= 0L) {
      navigationEvents.postValue(Unit)
      return
    }
    conversationId = run {
      bundle.getString("conversation_id") ?: ""
    }
    // An empty or missing conversation_id is looked up from the receiver uid.
    if (conversationId.isEmpty()) {
      conversationId =
        ConversationModel.findConversationIdByUid(receiverUid)
    }
    // loadConversation must run first: initEventParams, which builds the presenter, runs only
    // after it returns true.
    LaunchUtils.launch("DetailVM") {
      if (!loadConversation(getReceiverUid())) {
        navigationEvents.postValue(Unit)
      } else {
        initEventParams()
        bindPresenters()
        loadHistoryMessages()
        checkIMInit()
        fetchUserInfo()
      }
    }
    // The uid is narrowed with toInt, which keeps only its low 32 bits, to give the notification
    // id.
    LocalPushNotifier.cancelNotification(receiverUid.toInt())
    LocalPushNotifier.currentConversationId = conversationId
  }

  override fun getUserInfo(): LiveData<SimpleUserInfoEntity>? = userInfoLiveData

  override fun resendMessage(data: ConversationDetailModel) {
    detailComponent?.resendMessage(data)
  }

  /**
   * Relative to the current time, e.g. a timestamp from five minutes ago gives text like "5
   * minutes ago".
   */
  override fun formatMessageTime(createdAt: Long): RelativeTimeText? =
    RelativeTimeText(DateUtils.getRelativeTimeSpanString(createdAt).toString())

  // Messages are picked only on the report page.
  override fun isSelectMode(): Boolean = false

  override fun selectMessage(data: ConversationDetailModel, selected: Boolean) {
  }

  override fun deleteMessage(message: Message) {
    conversationPresenter?.deleteMessage(message, null)
    // The store tells no listener of a deletion: the list is posted again as after a send.
    messageObserver.onSuccess(message)
  }

  /**
   * Does nothing until user info is loaded. It reports only the single given message, with the
   * source "chat_window".
   */
  override fun reportMessage(activity: FragmentActivity, message: Message) {
    userInfoLiveData.value?.userInfo?.let {
      sendReport(activity, conversationId, it, listOf(message), "chat_window")
    }
  }

  fun onData(data: ConversationAction, z: Boolean) {
  }

  /**
   * Handles the result of onNewMessage and deleteMessage by reposting the full rebuilt list with
   * count 1.
   */
  private inner class MessageListener : ResultCallback<Message> {
    override fun onFailure(error: ResponseError?) {
    }

    override fun onSuccess(message: Message?) {
      viewModelScope.launch(ThreadPools.dispatcher()) {
        messageEvents.postValue(
          MessageGroup("msg_del", buildMessageList(getConversationPresenter()?.getMessages()), 1)
        )
      }
    }
  }

  /**
   * Every callback rebuilds from the presenter's full message list, not the delivered one, on
   * ThreadPools.dispatcher, and so uses postValue. When several posts happen before the main
   * thread runs, only the last one reaches observers. The third MessageGroup argument is the
   * delivered list size, or 1 for events about a single message.
   */
  class DetailMessageObserver(private val model: ConversationDetailViewModel, s: String) : MessageObserver(s) {
    override fun onDelMessage(message: Message?) {
      super.onDelMessage(message)
      model.viewModelScope.launch(ThreadPools.dispatcher()) {
        val list = model.getConversationPresenter()?.getMessages()
        model.messageEvents.postValue(
          MessageGroup("msg_del", model.buildMessageList(list), 1)
        )
      }
    }

    override fun onQueryError(error: ResponseError?) {
      super.onQueryError(error)
      // Skips posting when a presenter exists and is not listening. A null presenter still leads
      // to a post.
      model.getConversationPresenter()?.apply {
        if (!isListening()) {
          return
        }
      }
      model.viewModelScope.launch(ThreadPools.dispatcher()) {
        val list = model.getConversationPresenter()?.getMessages()
        model.messageEvents.postValue(
          MessageGroup("msg_query_stranger", model.buildMessageList(list), list?.size)
        )
      }
    }

    override fun onUpdateMessages(list: List<Message>?) {
      super.onUpdateMessages(list)
      model.viewModelScope.launch(ThreadPools.dispatcher()) {
        val messages = model.getConversationPresenter()?.getMessages()
        model.messageEvents.postValue(
          MessageGroup("msg_update", model.buildMessageList(messages), list?.size)
        )
      }
    }

    /**
     * The full list is cached before posting so that getUserInfo(uid) can find the senders.
     */
    override fun onQueryResult(list: List<Message>?) {
      model.getConversationPresenter()?.apply {
        if (!isListening()) {
          return
        }
      }
      model.viewModelScope.launch(ThreadPools.dispatcher()) {
        val messages = model.getConversationPresenter()?.getMessages()
        if (messages != null) {
          model.messageCache.cacheMessages(messages)
        }
        model.messageEvents.postValue(
          MessageGroup("msg_query_stranger", model.buildMessageList(messages), messages?.size)
        )
      }
    }

    /**
     * The cache is updated before posting, and card handling runs after the list has been posted.
     */
    override fun onSendMessage(status: Int, message: Message?, extra: MessageSendInfo?) {
      super.onSendMessage(status, message, extra)
      model.viewModelScope.launch(ThreadPools.dispatcher()) {
        if (message != null) {
          model.messageCache.updateMessages(listOf(message))
        }
        val messages = model.getConversationPresenter()?.getMessages()
        model.messageEvents.postValue(
          MessageGroup("msg_send", model.buildMessageList(messages), 1)
        )
        if (message != null) {
          handleCardMessage(message)
        }
      }
    }

    override fun onGetMessages(list: List<Message>?, reason: Int, extra: ListOptions) {
      super.onGetMessages(list, reason, extra)
      model.viewModelScope.launch(ThreadPools.dispatcher()) {
        if (list != null) {
          model.messageCache.updateMessages(list)
        }
        val messages = model.getConversationPresenter()?.getMessages()
        model.messageEvents.postValue(
          MessageGroup("msg_get", model.buildMessageList(messages), list?.size)
        )
      }
    }

    override fun onLoadMore(list: List<Message>?, isRemind: Boolean) {
      super.onLoadMore(list, isRemind)
      // A null or empty page posts nothing.
      if (list.isNullOrEmpty()) {
        return
      }
      model.viewModelScope.launch(ThreadPools.dispatcher()) {
        model.messageCache.cacheMessages(list)
        val messages = model.getConversationPresenter()?.getMessages()
        model.messageEvents.postValue(
          MessageGroup("msg_load", model.buildMessageList(messages), list.size)
        )
      }
    }

    override fun onLoadHistory(list: List<Message>?, isRemind: Boolean) {
      super.onLoadHistory(list, isRemind)
      if (list.isNullOrEmpty()) {
        return
      }
      model.viewModelScope.launch(ThreadPools.dispatcher()) {
        model.messageCache.cacheMessages(list)
        val messages = model.getConversationPresenter()?.getMessages()
        model.messageEvents.postValue(
          MessageGroup("msg_load", model.buildMessageList(messages), list.size)
        )
      }
    }

    // Shows the card of a sent message whose payload has type 0, only while the page is visible.
    private fun handleCardMessage(message: Message) {
      // Only msgStatus 3 is handled, and any other status does nothing.
      when (message.msgStatus) {
        3 -> {
          model.isVisible.apply {
            if (!this) {
              return
            }
          }
          val extraInfo = MessageExtraInfo.parse(message)
          val content = extraInfo?.inlineMsg
          // Stops when the extra info cannot be parsed or its inlineMsg is empty.
          if (content.isNullOrEmpty() || extraInfo == null) {
            return
          }
          extraInfo.inlineMsg?.let { payloadContent ->
            var cardType: Int? = null
            // A payload that is not JSON or has no integer "type" leaves cardType null, so nothing
            // is sent. Example: {"type":0} is sent as a system message, and {"type":2} is not.
            try {
              cardType = JSONObject(payloadContent).getInt("type")
            } catch (e: Exception) {
            }
            if (cardType == 0) {
              model.detailComponent?.sendSystemMessage(payloadContent)
            }
          }
        }
      }
    }

    override fun onAddMessage(status: Int, message: Message?) {
      super.onAddMessage(status, message)
      model.viewModelScope.launch(ThreadPools.dispatcher()) {
        if (message != null) {
          model.messageCache.updateMessages(listOf(message))
        }
        val messages = model.getConversationPresenter()?.getMessages()
        model.messageEvents.postValue(
          MessageGroup("msg_add", model.buildMessageList(messages), 1)
        )
      }
    }

    override fun onQueryMessages(list: List<Message>?, queryLimit: Int, code: String?) {
      super.onQueryMessages(list, queryLimit, code)
      val size = list?.size
      // The size is reported even when it is null or 0.
      reportConversationEvent(
        size,
        model.getConversationId(),
        model.getConversationPresenter()
          ?.getConversation()?.conversationType
      )
      // An empty or null result still posts when the conversation has a last message. It returns
      // without posting when there is no presenter or no last message.
      if (list.isNullOrEmpty()) {
        model.getConversationPresenter()
          ?.getConversation()?.lastMessage ?: return
      }
      model.viewModelScope.launch(ThreadPools.dispatcher()) {
        val messages = model.getConversationPresenter()?.getMessages()
        if (messages != null) {
          model.messageCache.cacheMessages(messages)
        }
        model.messageEvents.postValue(
          MessageGroup("msg_query_friend", model.buildMessageList(messages), size)
        )
      }
    }
  }
}
