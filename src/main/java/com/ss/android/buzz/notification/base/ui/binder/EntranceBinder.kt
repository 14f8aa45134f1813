package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.buzz.notification.base.ui.holder.OfficialViewHolder
import com.ss.android.notification.entity.NotificationLoadingItem
import com.ss.android.notification.listener.NotificationListener
import com.ss.android.utils.app.TimeFormatUtils
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class EntranceBinder(val listener: NotificationListener, val readMsg: () -> Unit) :
    ItemViewBinder<NotificationLoadingItem, OfficialViewHolder>() {

    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OfficialViewHolder {
        return OfficialViewHolder(inflater,parent)
    }

    public override fun onBindViewHolder(holder: OfficialViewHolder, item: NotificationLoadingItem) {
        listener.reportEntranceShow(item.bean.logPb,item.bean.type)
        holder.containerView?.resources?.apply {
            val cr = getColor(R.color.aw)
            holder.iv_entrance.setBackgroundColor(cr)
        }
        holder.iv_entrance.hierarchy.apply {
            this.setPlaceholderImage(R.drawable.ai3)
            this.roundingParams = RoundingParams.asCircle()
        }
        holder.tv_entrance_name.text =
            AppContextHolder.getInstance().getApplication()?.resources?.getString(R.string.oq)
        NotificationItemBinder.bindContent(holder.tv_entrance_desc,
            item.bean, listener)
        holder.tv_entrance_time.text = item.bean.createTime?.let {
            TimeFormatUtils.formatTime(it)
        }
        holder.tv_entrance_time.visibility = View.VISIBLE
        holder.arrow_icon.visibility = View.GONE
        holder.iv_entrance.setOnClickListener {
            item.bean.type?.toInt()?.let { type ->
                item.bean.logPb?.let {
                    listener.onEntranceClick(item.bean.msgId, type, it)
                }
            }
            // status 0: unread, 2: read
            item.bean.status = 2
            listener.openLink(
                item.bean.user?.userId,
                item.bean.user?.userName,
                item.bean.user?.nickName ?: item.bean.link ?: return@setOnClickListener
            )
        }
        if (item.bean.status == 0) {
            holder.notification_icon_badge.visibility = View.VISIBLE
        } else {
            holder.notification_icon_badge.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            if (item.bean.status == 0) {
                item.bean.status = 2
                holder.notification_icon_badge.visibility = View.GONE
                readMsg()
            }
            item.bean.type?.toInt()?.let { type ->
                item.bean.logPb?.let {
                    listener.onEntranceClick(item.bean.msgId, type, it)
                }
            }
            item.bean.link?.apply {
                listener.openLink(
                    item.bean.user?.userId,
                    item.bean.user?.userName,
                    this
                )
            }
        }
    }
}
