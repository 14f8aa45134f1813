/*
 * Runs the long-press menu for a chat message and opens links and profiles from a conversation.
 * showMessageMenu gets its rows from buildMenuItems, shows them in an AlertDialog and maps the
 * tapped position to copy, delete or report. Copy and delete also send analytics events through
 * the private report helpers. Row order is the contract between those two functions.
 */
package com.bytedance.i18n.im.conversation_detail.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.bytedance.common.utility.l
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.im.conversation_detail.model.ConversationDetailModel
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationPresenter
import com.bytedance.i18n.im.event.LinkClickEvent
import com.bytedance.i18n.im.event.MessageCopyEvent
import com.bytedance.i18n.im.event.MessageDeleteEvent
import com.bytedance.i18n.im.event.conversationTypeOf
import com.bytedance.i18n.im.event.messageTypeOf
import com.bytedance.i18n.im.util.ConversationDeleteUtils
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.im.core.model.Message
import com.ss.android.application.app.icon.MenuIcons
import com.ss.android.buzz.comment.util.MenuAdapter
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.framework.statistic.params.EventParamHelper

import world.social.group.video.share.R

/**
 * Rows are copy at 0, the delete-icon row at 1 and the report-icon row at 2, and the last is added
 * only when isSelf is false. showMessageMenu switches on position, so reordering here changes
 * which action a tap runs.
 */
fun FragmentActivity.buildMenuItems(isSelf: Boolean): List<MenuAdapter.MenuItem> {
    val copyItem = MenuAdapter.MenuItem(
        VectorDrawableCompat.create(resources, R.drawable.bb1, null),
        R.string.ec
    )
    val forwardItem = MenuAdapter.MenuItem(
        MenuIcons.deleteIcon(this),
        R.string.a63
    )
    val deleteItem = MenuAdapter.MenuItem(
        MenuIcons.reportIcon(this),
        R.string.en
    )

    return mutableListOf<MenuAdapter.MenuItem>().apply {
        add(copyItem)
        add(forwardItem)
        if (!isSelf) {
            add(deleteItem)
        }
    }
}

fun Context.openLink(
    url: String?,
    model: ConversationDetailModel?
) {
    // The exact value "gp" opens the app market instead of a link, and a null url then returns
    // silently on the next line.
    if (url == "gp") {
        CoreUtils.marketHelper.openMarket(this)
        return
    }

    var realUrl = url ?: return
    if (!CoreUtils.urlHelper.hasScheme(realUrl)) {
        realUrl = "http://$realUrl"
    }
    // The click event is sent only when a model is given, and the link opens either way.
    model?.message?.let {
        sendEvent(LinkClickEvent(it.conversationId, conversationTypeOf(it), url))
    }

    realUrl.openUrlInContext(this)
}


fun showMessageMenu(
    itemView: View,
    data: ConversationDetailModel,
    presenter: ConversationPresenter,
    content: String?
): Boolean {
    // Returns false, showing nothing, when the view's context is not a FragmentActivity; otherwise
    // it returns true after the dialog is shown.
    val activity = itemView.context as? FragmentActivity
    if (activity == null) return false

    val items = activity.buildMenuItems(data.message.isSelf)
    val dialogBuilder = AlertDialog.Builder(activity)
        .setAdapter(MenuAdapter(items.toTypedArray())) { _, which ->
            when (which) {
                // Content may be null and is copied as given, with no label.
                0 -> {
                    (activity.getSystemService("clipboard") as? ClipboardManager)?.setPrimaryClip(
                        ClipData.newPlainText(null, content)
                    )
                    reportCopyEvent(data.message)
                }

                1 -> {
                    presenter.deleteMessage(data.message)
                    reportDeleteEvent(data.message)
                }

                2 -> {
                    presenter.reportMessage(activity, data.message)
                }
            }
        }

    val dialog = dialogBuilder.show()
    dialog.window?.setBackgroundDrawableResource(R.drawable.qf)
    // Width is 0.778 times what l.a returns for the context and height is -2 (wrap content), both
    // set on the window of the dialog already shown.
    dialog.window?.setLayout((l.a(itemView.context) * 0.778).toInt(), -2)

    return true
}

fun Context.openProfile(
    userId: Long?,
    secUid: String?,
    eventClickBy: String,
    eventPosition: String,
    imprId: Long
) {
    // Nothing happens for a null userId, and the three event values ride along in the param
    // helper.
    if (userId != null) {
        val profileService = ClassRegistry.require(ProfileService::class.java, 234, 2)
        val paramHelper = EventParamHelper(
            null,
            ConversationDeleteUtils::class.java.simpleName
        )
        paramHelper.putString("enter_profile_click_by", eventClickBy)
        paramHelper.putString("enter_profile_position", eventPosition)
        paramHelper.putLong("impr_id", imprId)
        profileService.openProfile(userId, secUid, paramHelper)
    }
}

/**
 * Copy and delete events carry the same fields, with the numeric message id sent as a string.
 */
private fun reportCopyEvent(message: Message) {
    sendEvent(
        MessageCopyEvent(
            message.conversationId,
            conversationTypeOf(message),
            messageTypeOf(message),
            message.msgId.toString(),
            message.uuid
        )
    )
}

private fun reportDeleteEvent(message: Message) {
    sendEvent(
        MessageDeleteEvent(
            message.conversationId,
            conversationTypeOf(message),
            messageTypeOf(message),
            message.msgId.toString(),
            message.uuid
        )
    )
}
