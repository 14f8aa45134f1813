/*
 * Renders one topic row into the inflated TopicItemView: the title, an optional trend icon, a
 * subtitle, a background icon and, for create-topic lists, an action button. Three public bind
 * methods take different list models. Each unwraps the BuzzTopic and decides whether the caller's
 * description may be used. Each then delegates to bindTopic, which fills the subtitle through
 * resolveDescription and the icon through setImage. highlightEnabled is computed once at
 * construction and is read by both resolveDescription and bindTopic, so the view keeps the value
 * it was built with.
 */
package com.bytedance.i18n.search.main.result.topic.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.bytedance.i18n.search.model.SearchItemModel
import com.bytedance.i18n.search.setting.ISearchSettings
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.isSuperTopic
import com.ss.android.buzz.isTrendTopic
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.buzz.view.TopicItemView
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

public class BuzzTopicPickListDataItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleImpressionConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 热点服务开启且开启创建话题高亮时为 true
     */
    val highlightEnabled: Boolean =
        ClassRegistry.require(PKTrendsService::class.java, 125, 2).getTrendsConfig().isEnabled() &&
            obtainSettings(ISearchSettings::class).enableCreateTopicHighlight()

    init {
        // The bind methods look up R.id.topic_item on every call and dereference it directly, so
        // the inflated layout must contain that id.
        inflate(context, R.layout.search_buzz_topic_pick_list_data_item_v2, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.qy))
    }

    private fun setImage(topic: BuzzTopic) {
        // A background URL must be present and non-empty to show the icon. Otherwise the icon is
        // hidden, so a topic bound earlier on this view does not leave its icon visible.
        if (topic.background != null && !TextUtils.isEmpty(topic.background?.url)) {
            findViewById<TopicItemView>(R.id.topic_item).topicIconView.let {
                it.setLabelEnable(false)
                it.bindTopic(topic)
                it.isVisible = true
            }
        } else {
            findViewById<TopicItemView>(R.id.topic_item).topicIconView.let {
                it.isVisible = false
            }
        }
    }

    public fun bindSearchItem(data: SearchItemModel) {
        // Search results pass showImage false and no description, so the subtitle always comes
        // from the topic's own fields.
        data.topic?.let { bindTopic(it, false) }
    }

    public fun bindUgcTopicItem(data: TopicListItem.TopicTabItem) {
        data.topic.topic?.let {
            // Sticky entries pass an empty description, which makes resolveDescription skip the
            // caller's text and fall through to the count-based branches.
            val desc = if (!data.sticky) data.topic.description else ""
            bindTopic(it, data.selected, desc)
        }
    }

    public fun bindUgcTopicEvent(data: TopicListItem.TopicItem) {
        data.topic.topic?.let {
            val desc = if (!data.pinned) data.topic.description else ""
            // Only this entry point passes isCreate true, which is the only way bindTopic
            // configures the create button; the hot flag picks its style.
            bindTopic(it, data.selected, desc, true, data.hot)
        }
    }

    /**
     * The first matching branch wins. A non-empty similar-forum text beats the caller's desc, and
     * the desc beats any counts. With an empty desc and onlineCount 0, one of two fixed strings is
     * returned, chosen by highlightEnabled, even if followerCount is positive. For a super topic
     * with followerCount 1200 and a non-zero onlineCount, the result is the formatted count, a
     * space and the suffix string.
     */
    private fun resolveDescription(topic: BuzzTopic, desc: String): String {
        val similarForumDesc = topic.similarForumDesc
        val showCountText = topic.showCountText

        var newDesc = ""
        if (ClassRegistry.require(PKTrendsService::class.java, 125, 2).getTrendsConfig().isEnabled() &&
            topic.isSimilarForum &&
            !similarForumDesc.isNullOrBlank()
        ) {
            newDesc = similarForumDesc
        } else if (!TextUtils.isEmpty(desc)) {
            newDesc = desc
        } else if (topic.onlineCount == 0L) {
            if (highlightEnabled) {
                return context.getString(R.string.bv9)
            } else {
                return context.getString(R.string.rx)
            }
        } else if (topic.isSuperTopic() && topic.followerCount > 0) {
            newDesc = CountFormatter.format(context, topic.followerCount) +
                " " + context.getString(R.string.beb)
        } else if (!showCountText.isNullOrEmpty()) {
            return showCountText
        } else if (!topic.isSuperTopic() && topic.talkCount > 0) {
            val count = CountFormatter.format(context, topic.talkCount)
            // The plural form is chosen by talkCount itself, while the displayed number is the
            // formatted text.
            return rootView.resources.getQuantityString(
                R.plurals.ac,
                topic.talkCount.toInt(),
                count
            )
        } else {
            // When no branch matches, the subtitle is set to an empty string.
            return ""
        }
        return newDesc
    }

    private fun bindTopic(topic: BuzzTopic, showImage: Boolean, desc: String = "", isCreate: Boolean = false, hotSearch: Boolean = false) {
        // Only super topics show their bare name; a topic named cats that is not a super topic is
        // titled #cats.
        findViewById<TopicItemView>(R.id.topic_item).setTopicTitle(if (topic.isSuperTopic()) topic.name else "#${topic.name}")
        findViewById<TopicItemView>(R.id.topic_item).customizedImage?.let {
            it.isVisible = showImage
        }
        // All three checks must pass: the topic is a trend, the topic config enables the trend
        // icon, and the trends service is enabled. Otherwise clearCustomized removes any drawee
        // left by an earlier bind.
        if (topic.isTrendTopic() &&
            ClassRegistry.require(BuzzSettings3::class.java, 513, 2).getTopicConfig().isTrendIconEnabled() &&
            ClassRegistry.require(PKTrendsService::class.java, 125, 2).getTrendsConfig().isEnabled()
        ) {
            findViewById<TopicItemView>(R.id.topic_item).customizedDrawee(16, 16)?.let {
                it.isVisible = true
                it.setActualImageResource(R.drawable.acb)
            }
        } else {
            findViewById<TopicItemView>(R.id.topic_item).clearCustomized()
        }

        findViewById<TopicItemView>(R.id.topic_item).setSubtitle(resolveDescription(topic, desc), true)
        setImage(topic)

        if (highlightEnabled && isCreate) {
            findViewById<TopicItemView>(R.id.topic_item).customizedButton?.let {
                it.setTextStyle(1)
                it.setText(it.context.getString(R.string.bv8))
                // The button shows only when onlineCount is 0, the same case in which
                // resolveDescription returns one of its two fixed strings.
                it.isVisible = topic.onlineCount == 0L
                if (hotSearch) {
                    it.setStyle(7)
                } else {
                    it.setStyle(0)
                }
            }
        }
    }
}
