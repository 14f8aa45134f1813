package com.ss.android.buzz.topic.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.topic.usertopic.UserTopicForumData
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * One topic of a user's topic list: its name and subtitle. A tap hands the topic to [clickListener].
 */
class ForumItemBinder(
    private val clickListener: (UserTopicForumData) -> Unit,
    private val uid: Long
) : ItemViewBinder<UserTopicForumData, ForumItemBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.topic_forum_name)
        val subtitle: TextView = view.findViewById(R.id.topic_forum_subtitle)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.profile_topic_forum_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: UserTopicForumData) {
        holder.name.text = item.name
        holder.subtitle.text = item.subtitle
        // A topic without a subtitle leaves the line out.
        holder.subtitle.visibility = if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { clickListener(item) }
    }
}
