/*
 * Shows a time-section label row in the notification list. Each TimeFlagItem's text is written
 * straight into the inflated layout, whose root is expected to be the TextView itself.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.notification.entity.TimeFlagItem
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class TimeTagBinder : ItemViewBinder<TimeFlagItem, TimeTagBinder.TimeTagViewHolder>() {

    class TimeTagViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TimeTagViewHolder {
        val view = inflater.inflate(R.layout.notification_time_tag, parent, false)
        return TimeTagViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: TimeTagViewHolder, timeFlag: TimeFlagItem) {
        (viewHolder.view as? TextView)?.let {
            it.text = timeFlag.text
        }
    }
}
