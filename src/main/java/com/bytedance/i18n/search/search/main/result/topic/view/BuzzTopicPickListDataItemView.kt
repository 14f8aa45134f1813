/*
 * Shows one topic row in a topic pick list: a title, a check mark when selected, a count line and
 * either a plain icon or a background avatar. The three public bind methods each unwrap a nullable
 * topic and pass it to bindTopicData. That method sets the title and check mark, then calls
 * updatePostCount and then setImage. The layout is inflated once in init, and views are looked up
 * by id on every bind, so the same row can be rebound to another topic.
 */
package com.bytedance.i18n.search.search.main.result.topic.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bytedance.i18n.search.search.model.TopicSearchModel
import com.bytedance.i18n.search.search.ugc.topic.model.TopicPickItem
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzTopicHelper
import com.ss.android.buzz.topic.BuzzTopicAvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.ss.android.utils.app.ActivityLocaleHelper
import com.ss.android.utils.app.CountFormatter

import world.social.group.video.share.R

class BuzzTopicPickListDataItemView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SimpleImpressionConstraintLayout(context, attrs, defStyleAttr) {

    init {
        ConstraintLayout.inflate(context, R.layout.l5, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.wl))
    }

    /**
     * Search models are never shown as selected and pass no count text, so the count line always
     * comes from the topic's own counters.
     */
    fun bindSearchModel(data: TopicSearchModel) {
        data.topic?.let {
            bindTopicData(it, false)
        }
    }

    fun bindTopicResult(data: TopicPickItem.Recommended) {
        data.topicInfo.topic?.let {
            // When hidePostCount is set, an empty string is passed, which makes updatePostCount
            // fall back to the topic's counters rather than hiding the line.
            bindTopicData(it, data.isSelected, if (!data.hidePostCount) data.topicInfo.postCountText else "")
        }
    }

    private fun setImage(topic: BuzzTopic) {
        val topic_icon = findViewById<SSImageView>(R.id.topic_icon)
        // The icon is reset before any branch runs, so an image from an earlier bind is not left
        // on a reused row.
        topic_icon.reset()
        topic?.let {
            // Topics with a background image use the avatar view, others the plain icon
            if (topic.background == null || TextUtils.isEmpty(topic.background?.firstUrl)) {
                findViewById<BuzzTopicAvatarView>(R.id.topic_icon_with_bg).setVisibility(View.GONE)
                findViewById<SSImageView>(R.id.topic_icon).setVisibility(View.VISIBLE)
                findViewById<SSImageView>(R.id.topic_icon).setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            } else {
                // The label flag is applied before bindTopic so the avatar binds with the current
                // setting.
                findViewById<BuzzTopicAvatarView>(R.id.topic_icon_with_bg).setLabelEnable(BuzzSPModel.topicLabelConfig.value)
                findViewById<BuzzTopicAvatarView>(R.id.topic_icon_with_bg).bindTopic(it)
                findViewById<BuzzTopicAvatarView>(R.id.topic_icon_with_bg).setVisibility(View.VISIBLE)
                findViewById<SSImageView>(R.id.topic_icon).setVisibility(View.GONE)
            }
        }
    }

    fun bindSearchedResult(data: TopicPickItem.Searched) {
        data.topicInfo.topic?.let {
            bindTopicData(it, data.isSelected, if (!data.hidePostCount) data.topicInfo.postCountText else "")
        }
    }

    private fun updatePostCount(topic: BuzzTopic, postCount: String) {
        // Caller-supplied text takes priority over every counter field.
        if (postCount.isNotEmpty()) {
            findViewById<TextView>(R.id.topic_title_posts)?.text = postCount
        } else {
            // An onlineCount of zero wins over the follower and talk counts and shows a fixed
            // string.
            if (topic.onlineCount == 0L) {
                findViewById<TextView>(R.id.topic_title_posts)?.text = getContext().getString(R.string.oz)
            } else if (BuzzTopicHelper.isGroupTopic(topic) && topic.followerCount > 0) {
                // Group topics show followers, others show talks. For example, a group topic with
                // followerCount 1200 shows CountFormatter's locale-formatted 1200, a space and the
                // R.string.ay_ text.
                findViewById<TextView>(R.id.topic_title_posts)?.text = CountFormatter.format(context, topic.followerCount, ActivityLocaleHelper.getLocale()) + " " + context.getString(R.string.ay_)
            } else if (!BuzzTopicHelper.isGroupTopic(topic) && topic.talkCount > 0) {
                findViewById<TextView>(R.id.topic_title_posts)?.text = CountFormatter.format(context, topic.talkCount, ActivityLocaleHelper.getLocale()) + " " + context.getString(R.string.aqt)
            } else {
                // Clearing the text keeps a reused row from showing the previous topic's count.
                findViewById<TextView>(R.id.topic_title_posts)?.text = ""
            }
        }
    }

    private fun bindTopicData(topic: BuzzTopic, isSelect: Boolean, postCount: String = "") {

        // Group topics show the bare name, other topics get a "#" prefix, so "cats" becomes
        // "#cats".
        val nameStr = if (BuzzTopicHelper.isGroupTopic(topic)) {
            topic.name
        } else {
            "#" + topic.name
        }
        findViewById<TextView>(R.id.topic_title).text = nameStr

        findViewById<AppCompatImageView>(R.id.topic_checked).visibility = if (isSelect) View.VISIBLE else View.GONE

        updatePostCount(topic, postCount)

        setImage(topic)
    }
}
