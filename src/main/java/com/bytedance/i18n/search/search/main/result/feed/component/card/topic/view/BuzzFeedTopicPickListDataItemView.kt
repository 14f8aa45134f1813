/*
 * Renders one topic row of a search topic card. bind fills the title from a TopicPickListDataItem,
 * hides the check mark, then writes a count line and sets up the avatar from its BuzzTopic. Every
 * child view is reached through findCachedView, which keeps findViewById results in a map made on
 * first use, so repeated lookups of one id cost a map read.
 */
package com.bytedance.i18n.search.search.main.result.feed.component.card.topic.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.search.search.main.result.feed.component.card.topic.model.TopicPickListDataItem
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzTopicUtils
import com.ss.android.buzz.topic.BuzzTopicAvatarView
import com.ss.android.utils.app.ActivityLocaleHelper
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R
import java.util.HashMap

class BuzzFeedTopicPickListDataItemView constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    // Child views looked up by id, kept after the first lookup
    private var viewCache: HashMap<Int, View?>? = null

    init {
        // The layout is inflated into this view itself, so findViewById on this view reaches its
        // children.
        inflate(context, R.layout.et, this)
    }

    private fun setImage(topic: BuzzTopic) {
        (findCachedView(R.id.topic_icon) as BuzzTopicAvatarView).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        (findCachedView(R.id.topic_icon) as BuzzTopicAvatarView).setLabelEnable(BuzzSettings.topicLabelConfig.value)
        (findCachedView(R.id.topic_icon) as BuzzTopicAvatarView).bindTopic(topic)
    }

    /**
     * A followable topic shows its bare name, and any other topic gets a leading '#', so the name
     * cats becomes #cats. The check mark is hidden on every bind.
     */
    fun bind(data: TopicPickListDataItem) {
        (findCachedView(R.id.topic_title) as TextView).text = if (BuzzTopicUtils.isFollowable(data.topic)) data.topic.name else "#" + data.topic.name
        (findCachedView(R.id.topic_checked) as AppCompatImageView).visibility = View.GONE
        setDescription(data.topic)
        setImage(data.topic)
    }

    private fun setDescription(topic: BuzzTopic) {
        // Branches are tried in order, so an online count of 0 wins over any follower or talk
        // count. A followable topic with 0 followers, or a non-followable one with 0 talks, falls
        // to the else branch and clears the text. For example, a followable topic with onlineCount
        // 5 and followerCount 1200 shows the formatted 1200 followed by the follower label.
        when {
            topic.onlineCount == 0L -> {
                (findCachedView(R.id.topic_title_posts) as TextView?)?.text = context.getString(R.string.oz)
            }
            BuzzTopicUtils.isFollowable(topic) && topic.followerCount > 0 -> {
                (findCachedView(R.id.topic_title_posts) as TextView?)?.text = "${CountFormatter.format(context, topic.followerCount, ActivityLocaleHelper.getLocale())} ${context.getString(R.string.ay_)}"
            }
            !BuzzTopicUtils.isFollowable(topic) && topic.talkCount > 0 -> {
                (findCachedView(R.id.topic_title_posts) as TextView?)?.text = "${CountFormatter.format(context, topic.talkCount, ActivityLocaleHelper.getLocale())} ${context.getString(R.string.aqt)}"
            }
            else -> {
                (findCachedView(R.id.topic_title_posts) as TextView?)?.text = ""
            }
        }
    }

    /**
     * Calls findViewById only when the map holds no non-null entry for id. A null result is
     * stored, but it is treated as a miss and looked up again on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
