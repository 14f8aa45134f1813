/*
 * Binds announcement items in a multitype list: each row inflates the pin layout and gets a view
 * holder carrying the topic id and the provider for position, last-item and link lookups. All
 * binding is delegated to the holder.
 */
package com.bytedance.i18n.business.topic.uicommon.view.announcement

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.AnnouncementInfo
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class AnnouncementItemBinder(private val mTopicId: Long, private val annoProvider: AnnoProvider) :
    ItemViewBinder<AnnouncementInfo, AnnouncementViewHolder>() {
    override fun onBindViewHolder(holder: AnnouncementViewHolder, announcement: AnnouncementInfo) {
        holder.bindItem(announcement)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): AnnouncementViewHolder {
        val view = layoutInflater.inflate(R.layout.topicuicommon_helo_topic_detail_pin_view, viewGroup, false)
        return AnnouncementViewHolder(view, mTopicId, annoProvider)
    }

}
