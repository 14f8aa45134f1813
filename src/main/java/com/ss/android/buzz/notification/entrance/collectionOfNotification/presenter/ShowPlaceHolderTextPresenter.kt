/*
 * Drives a notification collection list: it shows a placeholder for the list type when the list is
 * empty and handles digg and reply actions on comment notifications. Both actions first pass
 * checkReplyAllowed, which shows a toast and stops when the comment can't be acted on, then derive
 * event parameters from the bean's reply info. A digg sends a digg or undigg action through the
 * reporter and, only when that action reports success, flips the item's digg status in listModel
 * by swapping in a copied bean. A reply opens the comment input with a title, event parameters and
 * a target comment built from the same bean.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.report.ReporterProvider
import com.ss.android.application.app.callback.ResultCallback
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.CommentConfig
import com.ss.android.buzz.comment.CommentOptions
import com.ss.android.buzz.comment.event.CommentEventReporter
import com.ss.android.buzz.notification.base.ui.binder.NotificationItemBinder
import com.ss.android.buzz.notification.entrance.state.NotificationEntranceStates
import com.ss.android.coremodel.ItemType
import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.ActionEvent
import com.ss.android.detailaction.ActionListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.input.ReplyInputConfig
import com.ss.android.notification.ActivityInfo2
import com.ss.android.notification.entity.BaseNotificationItem
import com.ss.android.notification.entity.ListType
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.entity.NotificationCommentItem
import com.ss.android.notification.entity.NotificationExtraConfig
import com.ss.android.notification.entity.PlaceHolderInfo
import com.ss.android.notification.repository.NotificationDataSource
import com.ss.android.notification.util.NotificationDataStatus
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

open class ShowPlaceHolderTextPresenter(
    adapter: CollectionPresenterConfig,
    repository: NotificationDataSource,
    getMoreArgs: () -> HashMap<String, Any>,
    notificationData: NotificationExtraConfig? = null,
) : CollectionNotificationPresenter(adapter, repository, getMoreArgs, notificationData) {

    /**
     * Only shows a toast built with the application context; the list itself is not touched here.
     */
    override fun onReset() {
        NotificationItemBinder.createToast(
            R.string.bc8,
            AppContextHolder.instance.applicationContext
        ).show()
    }

    /**
     * Flips the local status only; no action is sent on this path.
     */
    override fun onItemDiggChanged(msgId: Long) {
        updateDiggStatus(msgId)
    }

    /**
     * Delegates to buildStatusItem, so a NO_DATA status goes through the placeholder branch of the
     * override below.
     */
    override fun createStatusItem(status: NotificationDataStatus): Any? {
        return buildStatusItem(status)
    }

    /**
     * List types without an entry get a null icon, which is passed on as is to the no-data state.
     */
    private fun getPlaceHolderIcon(type: ListType) : Int? {
        return when (type) {
            ListType.All -> R.drawable.ahi
            ListType.LikeV2 -> R.drawable.ahu
            ListType.CommentV2 -> R.drawable.ahm
            ListType.MentionV2 -> R.drawable.ahx
            ListType.Repost -> R.drawable.aif
            ListType.Share -> R.drawable.aij
            ListType.Official -> R.drawable.aia
            ListType.SystemV2 -> R.drawable.aim
            else -> null
        }
    }

    private fun checkReplyAllowed(data: NotificationBean): Boolean {
        // If any of the reply info, its three flags or isFollowing is null, the method returns
        // false without a toast.
        val info = data.commentReplyInfo ?: return false
        val commentAvailable = info.isCommentAvailable ?: return false
        val articleAvailable = info.isArticleAvailable ?: return false
        val privacy = info.isPrivacy ?: return false
        val following = data.isFollowing ?: return false
        val context = AppContextHolder.instance.applicationContext

        // The checks run in order and only the first failure shows a toast; for example, privacy
        // true, following false and comment unavailable shows only the privacy toast.
        return when {
            privacy && !following -> {
                ToastUtils.showToast(context.getString(R.string.axb), Toast.LENGTH_SHORT)
                false
            }
            !commentAvailable -> {
                ToastUtils.showToast(context.getString(R.string.axa), Toast.LENGTH_SHORT)
                false
            }
            !articleAvailable -> {
                ToastUtils.showToast(context.getString(R.string.ax_), Toast.LENGTH_SHORT)
                false
            }
            else -> true
        }
    }

    /**
     * Rebuilds the whole item list, replacing only comment items whose msgId matches; items with a
     * null digg status are kept as they are, and calling this twice for the same id restores the
     * original status.
     */
    private fun updateDiggStatus(msgId: Long) {
        listModel.setItems(listModel.items?.map {
        if (it is NotificationCommentItem && it.bean.msgId == msgId) {
            val bean = it.bean
            val info = bean.commentReplyInfo

            val diggStatus = info?.userDiggStatus
            if (diggStatus != null) {
                // isFollowing is saved before copy() and set again on the new bean, so the copy
                // keeps the following flag whatever copy() carries over.
                val isFollowingState = bean.isFollowing
                val newBean = bean.copy()
                // The reply info is copied rather than mutated, so the old item still holds the
                // previous status when the differ compares old and new, for example true on the
                // old item and false on the new one.
                newBean.commentReplyInfo = info.copy(userDiggStatus = !diggStatus)
                newBean.isFollowing = isFollowingState

                // If withBean returns null, the original item is kept and its status stays
                // unflipped.
                it.withBean(newBean) ?: it
            } else {
                it
            }
        } else {
            it
        }
        })
    }

    private fun buildCommentItem(data: NotificationBean): CommentOptions? {
        // Without reply info there is no target comment; missing ids become 0 and missing names or
        // text become empty strings.
        val info = data.commentReplyInfo ?: return null
        val comment = Comment().apply {
            id = info.commentId ?: 0
            userName = data.user?.userName ?: ""
            text = info.commentText ?: ""
            replyToCommentId = info.rootCommentId ?: 0
            relatedRepostGid = info.relatedRepostGid ?: 0
            userId = data.user?.userId ?: 0
        }
        return CommentOptions.Builder()
            .setGroupId(info.groupId)
            .setItemId(info.articleAuthorId)
            .setComment(comment)
            .setRichContents(info.richContents)
            .build()
    }

    override fun buildStatusItem(dataStatus: NotificationDataStatus): BaseNotificationItem? {
        return when (dataStatus) {
            NotificationDataStatus.NO_DATA -> {
                // 列表无数据 显示占位图
                val type = ListType.fromValue(moreArgs["list_id"] as? Int)
                val textId = type.placeHolderTextId
                val iconId = getPlaceHolderIcon(type)
                // The registry flag chooses between a no-data state with an icon and a placeholder
                // that has text only; every other status falls through to the parent.
                if (ClassRegistry.require(ActivityInfo2::class.java, 206, 2).isEnabled()) {
                    NotificationEntranceStates.createNoDataState(iconId, textId)
                } else {
                    PlaceHolderInfo(textId)
                }
            }
            else -> super.buildStatusItem(dataStatus)
        }
    }

    private fun buildReplyTarget(userName: String, replyHelper: EventParamHelper): ReplyInputConfig {
        return ReplyInputConfig().apply {
            // The reply box title is a string resource formatted with the replied-to user's name,
            // which is empty when the bean has no user.
            setTitle(String.format(AppContextHolder.instance.applicationContext.getString(R.string.b7a), userName))
            channel = "notification"
            setEventParamHelper(replyHelper)
        }
    }

    private fun buildEventParams(data: NotificationBean, eventParamHelper: EventParamHelper): EventParamHelper {
        val info = data.commentReplyInfo
        val articleClass = info?.articleClass
        val authorId = info?.articleAuthorId ?: 0L
        val groupId = info?.groupId ?: 0L
        val relatedRepostGid = info?.relatedRepostGid ?: 0L
        val commentId = info?.commentId ?: 0L

        // Wraps the incoming helper in a new one; ids missing from the reply info are sent as 0L,
        // while article_class may be null.
        return EventParamHelper(eventParamHelper, "notification reply comment").apply {
            addParam("article_class", articleClass)
            addParam("group_id", groupId)
            addParam("comment_id", commentId)
            addParam("repost_gid", relatedRepostGid)
            addParam("media_id", authorId)
            addParam("enter_sub_tab", "notification")
            addParam("comment_position", "notification")
            addParam("comment_area", "notification")
            addParam("if_zero_comment", 0)
        }
    }

    override fun onDiggClick(data: NotificationBean, eventParamHelper: EventParamHelper) {
        // Beans without reply info are ignored silently, and the same reply checks also block a
        // digg, showing their toast.
        val info = data.commentReplyInfo ?: return

        if (!checkReplyAllowed(data)) return

        val replyHelper = buildEventParams(data, eventParamHelper)
        val comment = Comment().apply {
            id = info.commentId ?: 0
            relatedRepostGid = info.relatedRepostGid ?: 0
        }
        // The click is reported before the action is sent, whatever the outcome of the action.
        ClassRegistry.require(CommentEventReporter::class.java, 466, 2)
            .reportClick(comment, replyHelper)
        // Only an explicit false sends "digg"; true or a null status both send "undigg".
        val state = if (info.userDiggStatus == false) "digg" else "undigg"

        ClassRegistry.require(ReporterProvider::class.java, 531, 2).createReporter(AppContextHolder.instance.applicationContext).sendAction(
            state,
            info.commentId ?: 0,
            SpipeItem(
                ItemType.BUZZ,
                info.groupId ?: 0,
                0L,
                0
            ),
            object : ActionListener {
                override fun onActionSent(success: Boolean, item: ActionEvent, actionType: Int, extraFlag: Boolean, callback: ResultCallback<Any>?) {
                    // On failure nothing is reported and the list keeps its current status.
                    if (success) {
                        ClassRegistry.require(CommentEventReporter::class.java, 466, 2).report(
                            comment,
                            replyHelper
                        )
                        updateDiggStatus(data.msgId)
                    }
                }
            }
        )

    }

    override fun onReplyClick(
        data: NotificationBean,
        activity: FragmentActivity,
        eventParamHelper: EventParamHelper
    ) {
        // Because checkReplyAllowed already rejects beans without reply info, buildCommentItem
        // never reaches its null branch on this path.
        if (!checkReplyAllowed(data)) return

        val replyHelper = buildEventParams(data, eventParamHelper)
        val userName = data.user?.userName ?: ""
        val commentConfig = ClassRegistry.require(CommentConfig::class.java, 465, 2)
        // The input is launched with the activity's own fragment manager, and it uses the same
        // wrapped event parameters as the title config.
        commentConfig.launch(
            activity,
            activity.supportFragmentManager,
            replyHelper,
            buildReplyTarget(userName, replyHelper),
            buildCommentItem(data)
        )
    }

    companion object
}
