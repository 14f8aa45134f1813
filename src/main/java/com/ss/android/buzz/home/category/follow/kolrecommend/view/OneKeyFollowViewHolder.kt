/*
 * Shows a one-key follow button for a recommend card and turns a click into a topic follow event.
 * Binding sets the title, the color and a debounced listener, and the listener calls back into the
 * holder, which reaches the follow view model through the activity and posts the event.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.topic.follow.TopicFollowEvent
import com.bytedance.i18n.business.topic.follow.TopicFollowService
import com.ss.android.buzz.home.category.follow.kolrecommend.data.RecommendCard
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.bytedance.i18n.di.ClassRegistry
import world.social.group.video.share.R

class OneKeyFollowViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    val activity: FragmentActivity?
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.follow_buzz_one_key_follow_button_item_layout, parent, false)) {

    /**
     * The card is captured when the listener is built, and each bind installs a new listener, so a
     * recycled holder never acts on its previous card.
     */
    class OneKeyFollowClickListener(
        delay: Long,
        private val holder: OneKeyFollowViewHolder,
        private val model: RecommendCard
    ) : DebouncedClickListener(delay) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                holder.updateFollowState(model.category, model.highlighted)
            }
        }
    }

    fun bind(model: RecommendCard) {
        val view = itemView.findViewById<SSTextView>(R.id.one_key_follow_title)
        view.text = model.title
        view.setTextColor(itemView.context.resources.getColor(model.colorRes))
        view.setOnClickListener(
            OneKeyFollowClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL,
                this,
                model
            )
        )
    }

    private fun updateFollowState(topicId: String, isFollow: Boolean) {
        // Without an activity there is no view model to reach, so the click is dropped.
        activity?.let {
            val topicBinder = ClassRegistry.require(TopicFollowService::class.java, 242, 1).getViewModel(it)?.followEvent
            // The card's highlighted flag sets the state: true sends 1 and false sends 0, for the
            // topic id held in category.
            val event = TopicFollowEvent(topicId, if (isFollow) 1 else 0)
            topicBinder?.b(event)
        }
    }
}
