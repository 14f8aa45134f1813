/*
 * Binds a notification row that carries an audio bubble and a media thumbnail. The shared
 * NotificationItemBinder.bindNotificationItem fills the icon, time, text, bubble, live avatar and
 * badge views, and then this class loads the thumbnail. onViewRecycled releases the bubble when
 * the holder is recycled, before the holder can be bound to another item.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.ss.android.uilib.utils.DimensionUtils as DensityUtils
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper as UriUtils
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.imagepipeline.common.ResizeOptions
import com.ss.android.buzz.notification.base.ui.holder.MediaViewHolder
import com.ss.android.buzz.notification.base.ui.holder.audioview.NotificationAudioBubbleView
import com.ss.android.notification.entity.NotificationPlaceholderItem
import com.ss.android.notification.listener.NotificationListener
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * Binds a notification item with an audio bubble and a media thumbnail.
 */
class NotificationAudioBinder(
    private val listener: NotificationListener,
    private val lifecycleOwner: LifecycleOwner
) : ItemViewBinder<NotificationPlaceholderItem, MediaViewHolder>() {

    /**
     * Calls release on the audio bubble view each time the holder is recycled, so the bubble does
     * not stay tied to the previous item.
     */
    override fun onViewRecycled(holder: MediaViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.findViewById<NotificationAudioBubbleView>(R.id.notification_audio_bubble).release()
    }

    companion object {
        /**
         * Thumbnail edge in pixels, converted from 42 dp once when the companion is initialised.
         * For example, it is 84 px at a density of 2.
         */
        private val IMAGE_SIZE = DensityUtils.dp2px(42).toInt()
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): MediaViewHolder = MediaViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: MediaViewHolder, item: NotificationPlaceholderItem) {
        // Reports a show on every bind, so a row that scrolls off and is bound again reports a
        // show again.
        listener.onNotificationShow(item.bean.logPb, item.bean.type)
        val bean = item.bean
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

        // Loads only when the url is non-empty and parses to a non-null uri, and the decode is
        // resized to an IMAGE_SIZE square. In every other case the thumbnail only gets the
        // placeholder drawable.
        if (!bean.contentMedia?.url.isNullOrEmpty()) {
            val uri = bean.contentMedia?.url?.let { UriUtils.parse(it) }
            if (uri != null) {
                holder.itemView.findViewById<FrescoImageView>(R.id.iv_media_view).loadImage(
                    uri,
                    requestConfig = { setResizeOptions(ResizeOptions(IMAGE_SIZE, IMAGE_SIZE)) },
                    hierarchyConfig = { setPlaceholderImage(R.drawable.pz) }
                )
                // Returns here so the fallback placeholder call below is skipped once a load has
                // been requested.
                return
            }
            (holder.itemView.findViewById<FrescoImageView>(R.id.iv_media_view).hierarchy as GenericDraweeHierarchy).setPlaceholderImage(R.drawable.pz)
        } else {
            (holder.itemView.findViewById<FrescoImageView>(R.id.iv_media_view).hierarchy as GenericDraweeHierarchy).setPlaceholderImage(R.drawable.pz)
        }
    }
}
