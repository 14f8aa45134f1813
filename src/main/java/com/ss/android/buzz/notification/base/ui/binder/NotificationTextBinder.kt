/*
 * Binds a notification row without media. It first stretches the text view between the icon layout
 * and the row's right edge, then hands all views, the bean and the listener to the shared
 * NotificationItemBinder.bindNotificationItem. The show event is reported to the listener before
 * any view work.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.notification.base.ui.holder.NormalViewHolder
import com.ss.android.notification.entity.NotificationEmptyItem
import com.ss.android.notification.listener.NotificationListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * Binds a notification item whose text is laid out between the icon and the parent's end.
 */
class NotificationTextBinder(
    private val listener: NotificationListener,
    private val lifecycleOwner: LifecycleOwner
) : ItemViewBinder<NotificationEmptyItem, NormalViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): NormalViewHolder = NormalViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: NormalViewHolder, item: NotificationEmptyItem) {
        listener.onNotificationShow(item.bean.logPb, item.bean.type)
        val bean = item.bean
        val layoutParams = holder.itemView.findViewById<SSTextView>(R.id.notification_text).layoutParams
        // Builds fresh ConstraintLayout params from the current ones on every bind, so the text
        // gets the same layout however the holder was used before.
        val textLayoutParams = ConstraintLayout.LayoutParams(layoutParams)
        // Horizontal margins are 10 dp on the left and 16 dp on the right, converted with the app
        // context. At a density of 3 that is 30 px and 48 px. Top and bottom margins are zero.
        textLayoutParams.setMargins(
            ViewUtils.dp2px(AppContextHolder.getInstance().getContext(), 10).toInt(), 0,
            ViewUtils.dp2px(AppContextHolder.getInstance().getContext(), 16).toInt(), 0
        )
        // The right edge is tied to parent_view and the left edge to the right side of
        // notification_icon_layout, so the text fills the gap between them.
        textLayoutParams.rightToRight = R.id.parent_view
        textLayoutParams.leftToRight = R.id.notification_icon_layout
        holder.itemView.findViewById<SSTextView>(R.id.notification_text).layoutParams = textLayoutParams

        NotificationItemBinder.bindNotificationItem(
            lifecycleOwner,
            holder.itemView.findViewById(R.id.notification_icon),
            holder.itemView.findViewById(R.id.notification_time),
            holder.itemView.findViewById(R.id.notification_text),
            audioBubbleView = holder.itemView.findViewById(R.id.notification_audio_bubble),
            liveAvatarBg = holder.itemView.findViewById(R.id.live_avatar_bg),
            liveAvatarBadge = holder.itemView.findViewById(R.id.live_avatar_badge),
            shiningView = holder.itemView.findViewById(R.id.shining_view),
            iconBadge = holder.itemView.findViewById(R.id.notification_icon_badge),
            itemView = holder.itemView,
            bean = bean,
            listener = listener
        )
    }
}
