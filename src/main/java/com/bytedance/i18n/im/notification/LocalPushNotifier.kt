/*
 * Posts Android notifications for incoming IM messages, either from messages received in the app
 * (notifyNewMessage) or from push payloads built elsewhere (notifyMessage). Both entry points
 * check the local push config and make sure the channel exists. They then pass a PushMessage to
 * showNotification, which drops repeats by client message id, builds a deep-link intent and loads
 * the sender avatar. postStyledNotification renders a MessagingStyle notification keyed by sender
 * id, and reportNotificationShown dispatches an ImPushShowEvent. State shared across calls is the
 * channel flag, the shown-message map and the id of the open conversation.
 */
package com.bytedance.i18n.im.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.feature.config.im.ImLocalPushConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.im.conversation_detail.util.buildPreviewText
import com.bytedance.i18n.im.event.ImPushShowEvent
import com.bytedance.i18n.im.model.PushMessage
import com.bytedance.i18n.im.push.ImPushModeSettings
import com.bytedance.i18n.im.userinfo.SimpleUserInfoEntity
import com.bytedance.i18n.im.userinfo.UserInfoSynchronizer
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.im.core.model.ConversationModel
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.proto.MessageType
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

object LocalPushNotifier {
    /**
     * Set after the first ensureChannel call, even below Android O where no channel is created, so
     * createChannel runs at most once per process.
     */
    private var channelCreated = false
    /**
     * Resolved once, when the object is first used; if it is null, every post and cancel below
     * silently does nothing.
     */
    private val notificationManager: NotificationManager? =
        getContext().getSystemService("notification") as? NotificationManager
    /**
     * Keyed by client message id; nothing in this object removes entries, so each id is shown at
     * most once for the life of the process.
     */
    private val shownMessages = HashMap<String, PushMessage>()
    /**
     * Empty means no conversation is open; while it holds an id, messages for that conversation
     * produce no notification.
     */
    var currentConversationId: String = ""

    private fun getContext(): Context {
        return AppContextHolder.get().getContext() as Context
    }

    /**
     * Filters a message before any lookup: disabled config, conversation open on screen, stranger
     * or muted conversation, or readStatus 1. A conversation that cannot be loaded passes the
     * stranger and mute check.
     */
    fun notifyNewMessage(message: Message) {
        if (!ClassRegistry.require(ImLocalPushConfig::class.java, 475, 2).isEnabled()) {
            return
        }
        // Skip messages of the conversation that is currently open
        if (currentConversationId.isNotEmpty() && message.conversationId == currentConversationId) {
            return
        }
        val conversation = ConversationModel(message.conversationId).conversation
        if (conversation != null && (conversation.isStranger || conversation.isMute)) {
            return
        }
        if (message.readStatus == 1) {
            return
        }
        ensureChannel()
        // The observer is removed after the first non-empty list, which triggers one attempt per entity.
        // Repeated emissions are dropped by the client message id check in showNotification.
        val userInfoLiveData = UserInfoSynchronizer.getUserInfoLiveData(mutableListOf(message.sender))
        userInfoLiveData.observeForever(object : Observer<List<SimpleUserInfoEntity>> {
            override fun onChanged(lists: List<SimpleUserInfoEntity>) {
                if (lists.isNotEmpty()) {
                    userInfoLiveData.removeObserver(this)
                }
                for (entity in lists) {
                    // Shown with isLocal true, so its text goes through buildPreviewText; if ext
                    // has no client message id, nothing is recorded in shownMessages and such
                    // messages are never deduplicated.
                    val pushMessage = PushMessage(
                        message.sender,
                        entity.userInfo.name,
                        message.content,
                        entity.userInfo.avatar?.url,
                        message.createdAt,
                        message.ext["s:client_message_id"],
                        message.conversationId,
                        message.msgType,
                        "",
                        null,
                        message.msgId.toString()
                    )
                    showNotification(pushMessage, true)
                }
            }
        })
    }

    /**
     * A null clientMsgId is rejected because it is the dedupe key; isLocal false keeps the content
     * text exactly as given.
     */
    fun notifyMessage(msg: PushMessage) {
        if (!ClassRegistry.require(ImLocalPushConfig::class.java, 475, 2).isEnabled()) {
            return
        }
        ensureChannel()
        if (msg.clientMsgId == null) {
            return
        }
        showNotification(msg, false)
    }

    private fun ensureChannel() {
        if (!channelCreated) {
            createChannel()
            channelCreated = true
        }
    }

    /**
     * Only acts on Android O and later: the channel has no sound, vibrates with a 100/100/200 ms
     * pattern and shows content on the lock screen.
     */
    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("im_local_push_channel_id", "im_local_push_channel", NotificationManager.IMPORTANCE_HIGH)
            channel.setDescription("IM local push channel")
            channel.canBypassDnd()
            channel.enableVibration(true)
            channel.enableLights(false)
            channel.setSound(null, null)
            channel.setVibrationPattern(longArrayOf(100, 100, 200))
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    /**
     * Takes the id used when posting, which is the sender id as an Int, so it removes the
     * notification for one sender.
     */
    fun cancelNotification(id: Int) {
        if (notificationManager != null) {
            notificationManager.cancel(id)
        }
    }

    fun cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll()
        }
    }

    private fun showNotification(msg: PushMessage, isLocal: Boolean) {
        // Push mode 4 suppresses every notification from this object, and it is checked before the
        // id is recorded.
        if (ClassRegistry.require(ImPushModeSettings::class.java, 611, 2).getPushMode() == 4) {
            return
        }
        try {
            // The id is recorded before anything is posted, so a later call with the same id is
            // dropped even if this one posts nothing, for example on an unsupported type or a
            // failed avatar load.
            if (shownMessages[msg.clientMsgId] != null) {
                return
            }
            val clientMsgId = msg.clientMsgId
            if (clientMsgId != null) {
                shownMessages[clientMsgId] = msg
            }
            // Null fields are written into the link as the text "null", and isLocal becomes
            // is_local_push=true or false.
            val uriString = "snssdk3817://im/conversation_detail?conversation_id=" + msg.conversationId + "&user_id=" + msg.senderId + "&msg_id=" + msg.msgId + "&client_msg_id=" + msg.clientMsgId + "&push_id=" + msg.pushId + "&enter_im_from=push&is_local_push=" + isLocal
            val intent = Intent()
            intent.setAction("android.intent.action.VIEW")
            intent.setData(Uri.parse(uriString))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("from_notification", true)
            // Request code is fixed at 1, but each message has its own data URI, so intents for
            // different messages do not resolve to the same PendingIntent.
            val activity = PendingIntent.getActivity(getContext(), 1, intent, CoreUtils.pendingFlags.adjust(PendingIntent.FLAG_UPDATE_CURRENT))
            val builder = NotificationCompat.Builder(getContext(), "im_local_push_channel_id")
            builder.setSmallIcon(R.drawable.aw8).setWhen(System.currentTimeMillis()).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory("msg").setGroupSummary(true).setAutoCancel(true)
                .setContentIntent(activity).setSound(RingtoneManager.getDefaultUri(2))
            // Only these message types are posted; any other type is still recorded as shown but
            // produces no notification.
            val textContentCollection = listOf(
                MessageType.MESSAGE_TYPE_TEXT.value,
                MessageType.MESSAGE_TYPE_LINK.value,
                MessageType.MESSAGE_TYPE_SYSTEM.value
            )
            // A null or blank avatar URL takes this synchronous path with the bundled drawable and
            // returns, so the async branch below only runs for a non-blank URL.
            if (msg.avatarUrl.isNullOrBlank()) {
                // No avatar URL: use the bundled default avatar
                getContext().getDrawable(R.drawable.nl)?.toBitmap()?.let { bitmap ->
                    if (msg.msgType in textContentCollection) {
                        postStyledNotification(bitmap, msg, builder, isLocal)
                        reportNotificationShown(msg.conversationId ?: "", msg.clientMsgId ?: "", msg.msgId ?: "", isLocal)
                    }
                }
                return
            }
            if (!msg.avatarUrl.isNullOrEmpty()) {
                msg.avatarUrl?.let { avatarUrl ->
                    // Load the sender's avatar off the main thread, then post the notification
                    GlobalScope.launch(ThreadPools.io()) {
                        // The avatar is decoded and cropped to a circle; await suspends the IO
                        // coroutine until the fetch finishes.
                        val result = ImagePrefetcher.fetchBitmapAsync(
                            FrescoUriHelper.parseUri(avatarUrl),
                            {
                                setPostprocessor(com.facebook.imagepipeline.postprocessors.RoundAsCirclePostprocessor())
                                setImageDecodeOptions(ImagePrefetcher.defaultOptions())
                            },
                            FrescoTrace.create()
                        ).await()
                        // Posting moves to the main pool; a null bitmap from a failed load means
                        // nothing is shown and nothing is reported.
                        GlobalScope.launch(ThreadPools.main()) {
                            if (result != null && msg.msgType in textContentCollection) {
                                postStyledNotification(result, msg, builder, isLocal)
                                reportNotificationShown(msg.conversationId ?: "", msg.clientMsgId ?: "", msg.msgId ?: "", isLocal)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Stranger conversations are never reported. A conversation that cannot be loaded counts as
     * individual, a non-single chat counts as group, and the last event field is 0 for local and 1
     * for server pushes.
     */
    private fun reportNotificationShown(conversationId: String, clientMsgId: String, msgId: String, isLocalPush: Boolean) {
        val conversation = ConversationModel(conversationId).conversation
        var conversationType = "individual"
        if (conversation != null) {
            if (conversation.isStranger) {
                return
            }
            if (!conversation.isSingleChat) {
                conversationType = "group"
            }
        }
        AsyncEventDispatcher.dispatch(ImPushShowEvent(conversationId, conversationType, msgId, clientMsgId, if (isLocalPush) 0 else 1))
    }

    /**
     * Shows the sender name and avatar as a one-message MessagingStyle. Local content goes through
     * buildPreviewText, with the type defaulting to text; server content is used as is. A missing
     * createdAt falls back to the current time.
     */
    private fun postStyledNotification(bitmap: Bitmap, msg: PushMessage, builder: NotificationCompat.Builder, isLocal: Boolean) {
        try {
            val person = Person.Builder().setName(msg.senderName).setIcon(IconCompat.createWithBitmap(bitmap)).build()
            val content: CharSequence = if (isLocal) {
                buildPreviewText(getContext(), msg.msgType ?: MessageType.MESSAGE_TYPE_TEXT.value, msg.content ?: "")
            } else {
                msg.content ?: ""
            }
            val messageStyle = NotificationCompat.MessagingStyle(person)
            messageStyle.setConversationTitle(getContext().getString(R.string.aky))
            messageStyle.addMessage(NotificationCompat.MessagingStyle.Message(content, msg.createdAt ?: System.currentTimeMillis(), person))
            messageStyle.setGroupConversation(false)
            builder.setStyle(messageStyle)
            val notification = builder.build()
            if (notificationManager != null) {
                // The id is the sender id, so a new message from sender 123 replaces that sender's
                // earlier notification under id 123; a null sender uses 0, and an id that does not
                // parse as an Int throws, is swallowed and posts nothing.
                notificationManager.notify(msg.senderId?.toInt() ?: 0, notification)
            }
        } catch (e: Exception) {
        }
    }
}
