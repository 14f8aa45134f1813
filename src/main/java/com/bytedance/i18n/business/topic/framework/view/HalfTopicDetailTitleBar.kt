/*
 * Fills a half-height topic panel's title bar from a BuzzTopic. The constructor inflates one of
 * two layouts, chosen by a setting. bindTopic fills views of the older layout (the
 * half_topic_detail_* ids). bindTopicNewStyle, also reached as bindTrends, fills the newer
 * layout's iv_icon, tv_trending_no, tv_name and iv_close, which it looks up through
 * findViewCached. The caller must use the bind method that matches the inflated layout, because
 * the other one looks up ids that layout lacks. Both paths pick a rank label or an icon from
 * trendStyle, rank and forumLabel, prefix the name with "#", close the hosting Activity from the
 * close view and keep clicks on the bar from passing through.
 */
package com.bytedance.i18n.business.topic.framework.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils.DrawableUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.util.setOnClickListenerDebounce
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.view.ViewFinder
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.base.SSTextView
import java.util.HashMap
import world.social.group.video.share.R

public class HalfTopicDetailTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        // The layout depends on whether the new title bar style is enabled
        if (ClassRegistry.get(BuzzSettingsKey::class.java, 183, 2).isNewStyleEnabled()) {
            inflate(context, R.layout.topicframework_half_title_bar, this)
        } else {
            inflate(context, R.layout.topicframework_view_half_topic_detail_title_bar, this)
        }
    }

    public fun bindTopic(topic: BuzzTopic) {
        // A missing trendInfo or rank counts as 0, so the ranked branch needs trendStyle 1 and a
        // rank of at least 1. For example, style 1 with rank 0 falls through to the icon branch,
        // which shows acb.
        val rank = topic.trendInfo?.rank ?: 0
        if (topic.trendStyle == 1 && rank > 0) {
            val trendingBar = findViewById<View>(R.id.half_topic_detail_right_style_bar)
            val styleBar = ViewFinder.prepare<View>(trendingBar)
            val trendingNo = styleBar.findViewById<SSTextView>(R.id.half_topic_detail_no)
            trendingNo.text = styleBar.resources.getString(
                R.string.am3, rank
            )
        } else {
            val basicBar = findViewById<View>(R.id.half_topic_detail_center_style_bar)
            val styleBar = ViewFinder.prepare(basicBar) as ConstraintLayout
            styleBar.findViewById<AppCompatImageView>(R.id.half_topic_detail_icon).apply {
                setImageResource(getTopicIconRes(topic.trendStyle, topic.forumLabel))
            }
        }

        findViewById<TextView>(R.id.half_topic_detail_topic_name).apply {
            // The name is kept if it already starts with "#" and gets one added otherwise: "news"
            // becomes "#news" and "#news" stays as it is.
            text = topic.name.takeIf {
                it.startsWith("#")
            } ?: "#${topic.name}"
        }

        findViewById<View>(R.id.half_topic_detail_close).apply {
            // The listener holds the bar so it can reach the Activity through the bar's context
            // when clicked.
            setOnClickListener(FinishClickListener(DebouncedClickListener.DEFAULT_INTERVAL, bar = this@HalfTopicDetailTitleBar))
        }
        // Consume clicks so they don't reach the views underneath
        setOnClickListener(NoOpClickListener)
    }

    /** The new style's binding, under the name the topic detail fragment calls. */
    public fun bindTrends(topic: BuzzTopic) = bindTopicNewStyle(topic)

    public fun bindTopicNewStyle(topic: BuzzTopic) {
        val rank = topic.trendInfo?.rank ?: 0
        // The branches are tried in order: a ranked trend wins over the opinion label, and the
        // opinion label wins over trendStyle 2. So trendStyle 2 with a forumLabel containing
        // "opinion_topic" gets a8d tinted with b2.
        if (topic.trendStyle == 1 && rank > 0) {
            findViewCached<SimpleImageView>(R.id.iv_icon)!!.setImageDrawable(
                DrawableUtils.getTintedDrawable(context, R.drawable.a85, R.color.q)
            )
            findViewCached<HeloTextView>(R.id.tv_trending_no)?.apply {
                visibility = VISIBLE
            }
            // The rank is formatted into string am3. The view is made visible here and set GONE in
            // every other branch, so a rank from an earlier bind does not stay on screen.
            findViewCached<HeloTextView>(R.id.tv_trending_no)!!.text = resources.getString(
                R.string.am3, rank
            )
        } else if (topic.forumLabel?.contains("opinion_topic") == true) {
            findViewCached<SimpleImageView>(R.id.iv_icon)!!.setImageDrawable(
                DrawableUtils.getTintedDrawable(context, R.drawable.a8d, R.color.b2)
            )
            findViewCached<HeloTextView>(R.id.tv_trending_no)?.apply {
                visibility = GONE
            }
        } else if (topic.trendStyle == 2) {
            findViewCached<SimpleImageView>(R.id.iv_icon)!!.setImageDrawable(
                DrawableUtils.getTintedDrawable(context, R.drawable.a78, R.color.q)
            )
            findViewCached<HeloTextView>(R.id.tv_trending_no)?.apply {
                visibility = GONE
            }
        } else {
            findViewCached<SimpleImageView>(R.id.iv_icon)!!.setImageDrawable(
                DrawableUtils.getTintedDrawable(context, R.drawable.a85, R.color.q)
            )
            findViewCached<HeloTextView>(R.id.tv_trending_no)?.apply {
                visibility = GONE
            }
        }
        findViewCached<HeloTextView>(R.id.tv_name)!!.apply {
            text = topic.name.takeIf {
                it.startsWith("#")
            } ?: "#${topic.name}"
        }
        findViewCached<SimpleImageView>(R.id.iv_close)!!.apply {
            setOnClickListener(CloseClickListener(DebouncedClickListener.DEFAULT_INTERVAL, bar = this@HalfTopicDetailTitleBar))
        }
        // An empty debounced listener on the bar itself, which does the job NoOpClickListener does
        // in bindTopic.
        this@HalfTopicDetailTitleBar.setOnClickListenerDebounce {  }
    }

    /**
     * The opinion label is checked before the style. Styles 0, 1 and any unknown value all map to
     * acb, and only style 2 maps to aca.
     */
    private fun getTopicIconRes(trendStyle: Int, forumLabel: String?) : Int {
        return when {
            forumLabel?.contains("opinion_topic") == true -> R.drawable.axb
            trendStyle == 0 -> R.drawable.acb
            trendStyle == 1 -> R.drawable.acb
            trendStyle == 2 -> R.drawable.aca
            else -> R.drawable.acb
        }
    }

    /**
     * Created on first use and keyed by view id. A lookup that finds nothing stores null, so a
     * missing id is searched again on every call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun <T : View?> findViewCached(id: Int): T? {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        var view = viewCache!![id]
        if (viewCache!![id] == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        // The cast to T is unchecked. A caller that asks for the wrong view type fails only where
        // it uses the result as that type.
        return view as T?
    }

    private class CloseClickListener(
        val interval: Long,
        val bar: HalfTopicDetailTitleBar
    ) : DebouncedClickListener(interval) {

        /**
         * A click with no view is ignored. The Activity is finished only when the bar's context is
         * itself an Activity; otherwise the click does nothing.
         */
        override fun onDebouncedClick(v: View?) {
            v ?: return
            val activity = bar.context as? Activity
            activity?.finish()
        }
    }

    private class FinishClickListener(
        val interval: Long,
        val bar: HalfTopicDetailTitleBar
    ) : DebouncedClickListener(interval) {

        /**
         * Behaves the same as CloseClickListener and is the one bindTopic uses.
         */
        override fun onDebouncedClick(v: View?) {
            v ?: return
            val activity = bar.context as? Activity
            activity?.finish()
        }
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }
}
