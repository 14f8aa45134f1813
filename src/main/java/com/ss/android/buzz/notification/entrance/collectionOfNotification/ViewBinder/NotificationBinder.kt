/*
 * Binds one notification entry to a list row, either fully or, for payload updates, only its like
 * actions. Most view work goes to the helper imported as NotificationBindHelper, and show, click
 * and delete events go to NotificationEventReporter before each action runs. When
 * CollectionNotificationFix is enabled, the holder inflates a layout with a relation label and
 * observes the user's follow-relation LiveData. The holder keeps the observed user id and
 * observer, so a later bind or updateHolderState can detach them before the row is reused.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.follow.service.FollowServiceProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlSimple
import com.google.android.flexbox.FlexboxLayout
import com.ss.android.buzz.RichSpanUtils
import com.ss.android.buzz.notification.base.ui.binder.NotificationItemBinder as NotificationBindHelper
import com.ss.android.buzz.notification.base.ui.holder.audioview.NotificationAudioBubbleView
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationFix
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.CollectionNotificationRepository
import com.ss.android.follow.view.base.RelationshipStatus
import com.ss.android.notification.config.NotificationConfigSource
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.entity.NotificationItem
import com.ss.android.notification.listener.NotificationListener
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

/**
 * The listener receives avatar, content and reply-box callbacks, and lifecycleOwner scopes the
 * relation and audio observers; removeItem and the true flag pass straight to the base binder.
 */
class NotificationBinder(val listener: NotificationListener, val lifecycleOwner: LifecycleOwner, removeItem: (Int?, Int) -> Unit) :
    NotificationItemBinder<NotificationItem, NotificationBinder.ViewHolder>(true, removeItem) {
    /**
     * Resets the audio bubble and detaches the relation observer, so a reused holder neither keeps
     * playback state nor receives relation updates for a user it no longer shows.
     */
    override fun updateHolderState(holder: ViewHolder) {
        super.updateHolderState(holder)
        holder.itemView.findViewById<NotificationAudioBubbleView>(R.id.notification_audio_bubble).reset()
        holder.unbindRelation()
    }

    /**
     * Partial refresh hooks: only the time label, or only the media thumbnail, is redrawn, and the
     * rest of the row is left as bound.
     */
    override fun onCreateTimeChanged(holder: ViewHolder, createTime: Long) {
        NotificationBindHelper.bindTime(holder.itemView.findViewById(R.id.notification_time), createTime)
    }

    override fun onThumbUrlChanged(holder: ViewHolder, thumbUrl: String) {
        NotificationBindHelper.bindMediaView(holder.itemView.findViewById(R.id.iv_media_view), thumbUrl)
    }

    /**
     * An empty payload list means a full rebind. Otherwise only the first payload is read, and
     * only if it is a Bundle. Of its keys, just "digg_status" triggers work, rebinding the
     * reply-box actions from the current bean; every other key is ignored.
     */
    override fun bindItemWithPayloads(
        holder: ViewHolder,
        item: NotificationItem,
        payloads: List<Any>
    ) {
        super.bindItemWithPayloads(holder, item, payloads)

        when {
            payloads.isEmpty() -> {
                bindItem(holder, item)
            }
            else -> {
                (payloads[0] as? Bundle)?.let {
                    it.keySet().forEach { s ->
                        when (s) {
                            "digg_status" -> {
                                NotificationBindHelper.bindActions(
                                    holder.itemView.findViewById(R.id.reply_box_view),
                                    item.notificationBean,
                                    listener = listener
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun bindItem(holder: ViewHolder, item: NotificationItem) {
        super.bindItem(holder, item)
        // Detach before rebinding, because a recycled holder may still observe the previous user's
        // relation LiveData.
        holder.unbindRelation()
        val bean = item.notificationBean
        // Runs on every full bind, so a row that is rebound after scrolling reports a show event
        // again.
        NotificationEventReporter.reportItemShow(item.notificationBean)
        bindIcons(holder, bean)

        holder.itemView.findViewById<NameIconViewLegacy>(R.id.notification_user_name)?.run {
            // Html.fromHtml strips markup, so a name like "<b>Ann</b>" becomes "Ann"; a null user
            // or name gives an empty string, which hides the whole name row below.
            val nameText = Html.fromHtml(bean.user?.name ?: "").toString()
            val authorInfo = bean.user?.authorInfo
            val userProfileSchema = bean.user?.profileSchema
            // 匿名用户直接隐藏
            if (bean.user?.isAnonymous == true || nameText.isNullOrEmpty()) {
                holder.itemView.findViewById<FlexboxLayout>(R.id.name_relation_container)?.visibility = View.GONE
            } else {
                holder.itemView.findViewById<FlexboxLayout>(R.id.name_relation_container)?.visibility = View.VISIBLE
                setName(nameText as CharSequence)
                if (!authorInfo.isNullOrEmpty()) {
                    // Author info that parses to null binds no badge.
                    RichSpanUtils.parseUserAuthorInfo(authorInfo)?.let {
                        bindAuthorIcon(it.authType, it.creatorType)
                    }
                }
                nameTextView.run {
                    setSingleLine()
                    ellipsize = TextUtils.TruncateAt.END
                }
                // Cleared first so a recycled row never keeps the previous user's profile click. A
                // new debounced listener is set only for a non-empty schema, and it ignores repeat
                // taps inside the default interval.
                setOnClickListener(null)
                if (userProfileSchema != null && userProfileSchema.isNotEmpty()) {
                    setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                        override fun onDebouncedClick(view: View?) {
                            view?.run {
                                openUrlSimple(userProfileSchema)
                            }
                        }
                    })
                }
            }
        }

        // The relation label exists only in the layout chosen when this switch is on; bindRelation
        // also returns early if the label view is absent.
        if (CollectionNotificationFix.isNotificationEnabled()) {
            bean.user?.userId?.let {
                holder.bindRelation(it.toLong(), lifecycleOwner)
            }
        }
        // The text view and the whole row get the same long-press handler. adapterPosition is read
        // when the press happens, not at bind time, so it reflects any moves since binding.
        holder.itemView.findViewById<SSTextView>(R.id.notification_text).setOnLongClickListener {
            NotificationEventReporter.reportItemDelete(bean)
            showActionDialog(
                it.context,
                bean,
                CollectionNotificationRepository,
                holder.adapterPosition
            )

            // Returning true consumes the long press, so no click fires when the finger lifts.
            true
        }
        holder.itemView.setOnLongClickListener {
            NotificationEventReporter.reportItemDelete(bean)
            showActionDialog(
                it.context,
                bean,
                CollectionNotificationRepository,
                holder.adapterPosition
            )

            true
        }
        // 匿名消息toast提示
        if (bean.userInfo?.isAnonymous == true) {
            holder.itemView.findViewById<View>(R.id.notification_icon_single).setOnClickListener {
                NotificationEventReporter.reportItemClick(bean)
                NotificationBindHelper.createAnonymousUserToast(it.context).show()
            }
        } else {
            // Cleared first, so a row whose new bean has no profile schema URL keeps no handler
            // from an earlier bind.
            holder.itemView.findViewById<View>(R.id.notification_icon_single).setOnClickListener(null)
            bean.userInfo?.profileSchemaUrl?.let { schemaUrl ->
                holder.itemView.findViewById<View>(R.id.notification_icon_single).setOnClickListener {
                    NotificationEventReporter.reportItemClick(bean)
                    // This is a substring match: ".../user?user_id=0" shows the resource toast,
                    // and so does "user_id=012", while "user_id=42" reaches onClickAvatar.
                    if (schemaUrl.contains("user_id=0")) {
                        ToastUtils.showResource(R.string.d8, 0)
                    } else {
                        listener.onClickAvatar(null, null, schemaUrl)
                    }
                }
            }
        }

        // Content is bound only when the item view has a context. The prefix flag follows the same
        // switch that picks the relation layout.
        holder.itemView.context?.let { context ->
            NotificationBindHelper.bindContent(
                holder.itemView.findViewById(R.id.notification_text),
                bean,
                listener,
                notificationTextColor = ContextCompat.getColor(context, R.color.at),
                showPrefix = CollectionNotificationFix.isNotificationEnabled()
            )
        }
        NotificationBindHelper.setNotificationTypeIcon(holder.itemView.findViewById(R.id.notification_type_icon), bean.type)
        NotificationBindHelper.bindAudioBubble(lifecycleOwner, holder.itemView.findViewById(R.id.notification_audio_bubble), bean)

        NotificationBindHelper.bindDividerDot(holder.itemView.findViewById(R.id.divider_dot), bean.type)

        // A missing setting also shows the reply box
        val replyBoxStyle = ClassRegistry.getService(NotificationConfigSource::class.java, 203, 2).getSettings().replyBoxStyle
        // Any nonzero style shows the reply box. After the first inflate the ViewStub is replaced
        // in the hierarchy, so on later binds findViewById returns null and the safe call skips
        // inflating again.
        if (replyBoxStyle != 0) {
            holder.itemView.findViewById<ViewStub>(R.id.vs_reply_box_view)?.inflate()
            NotificationBindHelper.bindLikeAndCommentReplyBox(
                holder.itemView.findViewById(R.id.reply_box_view),
                bean,
                listener = listener
            )
        }

        NotificationBindHelper.bindTime(holder.itemView.findViewById(R.id.notification_time), createTime = bean.createTime)
        NotificationBindHelper.bindMediaView(holder.itemView.findViewById(R.id.iv_media_view), bean.contentMedia?.url)
        // Row and text clicks are wired last, with no primary or secondary override, so click
        // routing is left to the helper and listener.
        NotificationBindHelper.bindClickListeners(
            view = holder.itemView,
            primaryItemClickListener = null,
            secondaryItemClickListener = null,
            notificationTextView = holder.itemView.findViewById(R.id.notification_text),
            listener = listener,
            notificationBean = bean
        )
    }

    /**
     * The layout is chosen inside the ViewHolder constructor, not here.
     */
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return NotificationBinder.ViewHolder(inflater, parent)
    }

    /**
     * Shows the single avatar and hides the first and second icon slots, so a recycled holder
     * never keeps those slots visible. It then binds the icon by type and applies the author badge
     * from authorInfo.
     */
    private fun bindIcons(holder: ViewHolder, bean: NotificationBean) {
        holder.itemView.findViewById<AvatarView>(R.id.notification_icon_single).setVisibility(View.VISIBLE)
        holder.itemView.findViewById<AvatarView>(R.id.notification_icon_first).setVisibility(View.GONE)
        holder.itemView.findViewById<AvatarView>(R.id.notification_icon_second).setVisibility(View.GONE)
        NotificationBindHelper.bindIconByType(
            holder.itemView.findViewById(R.id.notification_icon_single),
            bean.iconType,
            bean
        )

        NotificationBindHelper.parseIconJson(
            holder.itemView.findViewById(R.id.notification_icon_single),
            bean.user?.authorInfo
        )
    }

    /**
     * relationUserId and relationObserver record the last LiveData subscription, so unbindRelation
     * can remove that exact observer.
     */
    class ViewHolder : NotificationViewHolder {

        var relationUserId: Long? = null
        var relationObserver: Observer<RelationshipStatus>? = null

        /**
         * The layout is fixed once, at creation. Only the relation variant carries the label that
         * bindRelation looks up.
         */
        constructor(
            inflater: LayoutInflater,
            parent: ViewGroup
        ) : super(
            if (CollectionNotificationFix.isNotificationEnabled()) {
                R.layout.notification_collection_media_item_with_relation
            } else {
                R.layout.notification_collection_media_item
            },
            inflater,
            parent
        )

        /**
         * Removes the observer only when both fields are set. The fields are not cleared
         * afterwards; a repeat call removes an observer LiveData no longer holds, which it
         * ignores.
         */
        fun unbindRelation() {
            val userId = relationUserId
            val observer = relationObserver
            if (userId != null && observer != null) {
                FollowServiceProvider.getRelationService().getRelationLiveData(userId)?.removeObserver(observer)
            }
        }

        fun bindRelation(userId: Long, lifecycleOwner: LifecycleOwner) {
            // Unbinding first keeps a holder observing at most one user's relation at a time.
            unbindRelation()

            // Without the label view, nothing is observed and the fields keep their previous
            // values.
            val tv = itemView.findViewById<TextView>(R.id.notification_relation) ?: return
            val observer = object : Observer<RelationshipStatus> {
                override fun onChanged(status: RelationshipStatus?) {
                    updateRelationText(status)
                }

                fun updateRelationText(status: RelationshipStatus?) {
                    // FRIEND, FOLLOWING_ME and FOLLOWED_BY_ME each show their own string, with
                    // FOLLOWING_ME using the plural form for quantity one. A null or any other
                    // status hides the label.
                    when (status) {
                        RelationshipStatus.FRIEND -> {
                            tv.visibility = View.VISIBLE
                            tv.text = itemView.context.getString(R.string.aa5)
                        }
                        RelationshipStatus.FOLLOWING_ME -> {
                            tv.visibility = View.VISIBLE
                            tv.text =
                                itemView.context.resources.getQuantityText(R.plurals.a_, 1)
                                    .toString()
                        }
                        RelationshipStatus.FOLLOWED_BY_ME -> {
                            tv.visibility = View.VISIBLE
                            tv.text = itemView.context.getString(R.string.aa4)
                        }
                        else -> {
                            tv.visibility = View.GONE
                        }
                    }
                }
            }

            // Stored before observing so unbindRelation can find this observer. LiveData delivers
            // its current value once the owner is at least started, which fills the label right
            // away.
            relationObserver = observer
            relationUserId = userId
            FollowServiceProvider.getRelationService().getRelationLiveData(userId)?.observe(
                lifecycleOwner,
                observer
            ) ?: run {
                // A null LiveData from the relation service leaves the label hidden. The fields
                // still point at this observer, so a later removal finds nothing to remove.
                tv.visibility = View.GONE
            }
        }
    }

    companion object
}
