/*
 * Renders one topic row for the search panel: the layout is inflated once in init, and bindTopic
 * fills the inner TopicItemView with a title, an optional icon, a count line and a background
 * image. Every child lookup goes through findCachedView, so the same TopicItemView instance is
 * reused across repeated binds. The icon only appears when the search settings flag is enabled.
 * The setImage step runs last and shows or hides the topic image view from the topic's background
 * URL.
 */
package com.bytedance.i18n.search.ugc.topic.view

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.ss.android.uilib.impression.SimpleImpressionFrameLayout
import com.bytedance.i18n.search.setting.ISearchSettings
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.isSuperTopic
import com.ss.android.buzz.view.TopicItemView
import com.ss.android.utils.app.CountFormatter

import world.social.group.video.share.R

/**
 * 搜索话题的item view。用于在search panel使用。
 */
class PanelTopicItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : SimpleImpressionFrameLayout(context, attributeSet, defStyle) {
    /**
     * Created lazily on the first lookup and keyed by view id; it is shared by every bind of this
     * row.
     */
    private var viewCache: HashMap<Int, View?>? = null
    init {
        // Inflates the panel layout directly into this frame, so the ids looked up later are
        // children of this view.
        inflate(context, R.layout.search_panel_topic_item, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.qy))
    }

    /**
     * Returns the cached child for the id, or calls findViewById and stores the answer. A null
     * answer is stored too, but because null counts as a miss, it is looked up again on the next
     * call.
     */
    private fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun bindTopic(data: BuzzTopic) {
        val titleSpanString = SpannableStringBuilder()
        // Super topics show their bare name, and other topics get a leading '#'. For example, a
        // normal topic named cats becomes "#cats".
        if (data.isSuperTopic()) {
            titleSpanString.append(data.name)
        } else {
            titleSpanString.append("#${data.name}")
        }
        // The emoji is appended after the name with an 11dp AbsoluteSizeSpan, so only the emoji is
        // resized. For example, "#cats" plus an emoji gives "#cats" followed by an 11dp emoji.
        data.emoji?.let {
            val spannableString = SpannableString(data.emoji)
            val sizeSpan = AbsoluteSizeSpan(11, true)
            spannableString.setSpan(sizeSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            titleSpanString.append(spannableString)
        }

        (findCachedView(R.id.topic_item) as TopicItemView).topicTitleView?.text = titleSpanString
        val iconUrl = data.iconUrl

        // The settings flag is read on every bind, so a change takes effect the next time the row
        // is bound.
        val newStyle = obtainSettings(ISearchSettings::class).searchUgcTopicNewStyleConfig.isEnabled()
        if (!newStyle) {
            (findCachedView(R.id.topic_item) as TopicItemView).hideIconView()
        } else {
            // With the flag on, the icon is requested at 14 by 14 and loaded only for a non-empty
            // URL. Otherwise it is hidden, so a reused row never keeps a stale icon.
            if (!iconUrl.isNullOrEmpty()) {
                (findCachedView(R.id.topic_item) as TopicItemView).obtainIconView(14, 14)?.apply {
                    visibility = View.VISIBLE
                    Uri.parse(iconUrl).let {
                        loadImage(it)
                    }
                }
            } else {
                (findCachedView(R.id.topic_item) as TopicItemView).hideIconView()
            }
        }

        // A server-supplied count text wins. Only when it is null or empty is one built from
        // talkCount.
        var currentShowCountText = data.showCountText
        if (currentShowCountText.isNullOrEmpty()) {
            if (data.talkCount > 0) {
                val countStr = CountFormatter.format(context, data.talkCount)
                // The formatted number fills the plural string, and the raw count, as an Int,
                // picks the plural form. A talkCount of zero or less gives empty text.
                currentShowCountText = rootView.resources.getQuantityString(R.plurals.ac, data.talkCount.toInt(), countStr)
            } else {
                currentShowCountText = ""
            }
        }

        (findCachedView(R.id.topic_item) as TopicItemView).setCountText(currentShowCountText, true)

        setImage(data)
    }

    /**
     * Shows the topic image view with its label disabled only when the background exists and has a
     * non-empty URL; otherwise the view is GONE.
     */
    private fun setImage(topic: BuzzTopic) {
        val topicIconView = (findCachedView(R.id.topic_item) as TopicItemView).topicIconView

        if (topic.background != null && !TextUtils.isEmpty(topic.background?.url)) {
            topicIconView.setLabelEnable(false)
            topicIconView.bindTopic(topic)
            topicIconView.visibility = View.VISIBLE
        } else {
            topicIconView.visibility = View.GONE
        }
    }
}
