/*
 * Shows a trending topic's name, prefixed with #, in one of three styles.
 * TrendsTopicNameDataParser fills topicNameFetcher, and canShowLogic shows the section only when
 * the fetcher holds a value. onBindView then picks the style: a plain single line at 16dp when
 * trend info exists, the fire-icon variant when the topic is trend-ranked, and otherwise a name
 * that shrinks until it fits on one line. The view comes from ViewPreloader, and one more view is
 * scheduled for preload when the lifecycle owner is destroyed.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.topicname

import android.text.Layout
import android.text.StaticLayout
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.android.synthetic.main.trendstopic_section_trends_topic_name.*
import world.social.group.video.share.R

class TrendsTopicNameSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(
    sectionPlaceHolderView,
    sectionContext,
    parent
) {
    private val topicNameFetcher = fetcherFor<TopicNameStyle>()

    /**
     * Holds the inflated text size of trends_topic_name0 in pixels. bindTopicNameAutoSize resets
     * the view to it, so a smaller size from an earlier bind does not carry over.
     */
    private var topicNameDefaultTextSize = 0f

    /**
     * Exposed for the data parser, which dispatches the TopicNameStyle into this fetcher.
     */
    fun isCanShowSet() = topicNameFetcher

    private val topicActivityLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            ViewPreloader.scheduleActivityPreload(context, R.layout.trendstopic_section_trends_topic_name, viewCount = 1)
            // The observer removes itself, so the preload is scheduled only once for each time it
            // is added.
            sectionContext.lifecycleOwner.lifecycle.removeObserver(this)
        }
    }

    override fun canShowLogic(): Boolean {
        return topicNameFetcher.fetchOrNull() != null
    }

    override fun onInitView() {
        sectionContext.lifecycleOwner.lifecycle.addObserver(topicActivityLifecycleObserver)
        // Captured here, before onBindView can change the size.
        topicNameDefaultTextSize = trends_topic_name0.textSize
    }

    override fun onBindView() {
        val topicNameStyle = topicNameFetcher.fetch()
        val information = topicNameStyle.trendInfo
        // Trend info takes precedence over isTrendRank, so a topic that has both shows the plain
        // style.
        if (information != null) {
            showPlainTopicName("#${topicNameStyle.topicName}")
        } else if (topicNameStyle.isTrendRank){
            showFireTopicName("#${topicNameStyle.topicName}")
        } else {
            bindTopicNameAutoSize("#${topicNameStyle.topicName}")
        }
    }

    override fun createView(parent: ViewGroup): View =
        ViewPreloader.obtainLayoutView(context, R.layout.trendstopic_section_trends_topic_name, null)

    /**
     * 话题名可用宽度：屏幕宽度减去32dp，带fire图标时再减去26dp
     */
    private fun setCanShowInternal(trendRank: Boolean): Float {
        // Example: on a 1080px screen where 32dp is 96px, the usable width is 984px. The fire
        // branch subtracts a further 26dp. In this file, only the false branch is called.
        val widthCanUse = (ViewUtils.getScreenWidth(context) - CoreUtils2.DimensionUtils.dpToPx(32)).toFloat()
        return if (trendRank) {
            widthCanUse - CoreUtils2.DimensionUtils.dpToPx(26)
        } else {
            widthCanUse
        }
    }

    private fun showPlainTopicName(topicName: String){
        // The plain style hides both fire-style views and reuses trends_topic_name0 at a fixed
        // 16dp on one line.
        trends_fire_icon.visibility = View.GONE
        trends_topic_name.visibility = View.GONE
        trends_topic_name0.apply {
            visibility = View.VISIBLE
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
            maxLines = 1
            text = topicName
        }
    }

    private fun showFireTopicName(topicName: String){
        // The fire style uses the separate trends_topic_name view at the size its layout defines.
        trends_topic_name.apply {
            visibility = View.VISIBLE
            text = topicName
        }
        trends_fire_icon.visibility = View.VISIBLE
        trends_topic_name0.visibility = View.GONE
    }

    @Suppress("DEPRECATION")
    private fun bindTopicNameAutoSize(topicName: String) {
        trends_topic_name.visibility = View.GONE
        trends_fire_icon.visibility = View.GONE
        trends_topic_name0.visibility = View.VISIBLE
        // Measures against the full usable width, since no fire icon shares the row.
        val width = setCanShowInternal(false).toInt()
        // Resets the size before measuring, because the view may still be at 18dp or 16dp from an
        // earlier bind.
        trends_topic_name0.setTextSize(TypedValue.COMPLEX_UNIT_PX, topicNameDefaultTextSize)
        // 超过一行时改用18dp，仍超过一行则改用16dp
        if (StaticLayout(topicName, trends_topic_name0.paint,
                width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true).lineCount > 1
        ) {
            trends_topic_name0.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                18.0f
            )
            // setTextSize above also updated the paint, so this second measurement is taken at
            // 18dp.
            if (StaticLayout(
                    topicName,
                    trends_topic_name0.paint,
                    width,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0.0f,
                    true
                ).lineCount > 1
            ) {
                // 16dp is the smallest size tried. A name that still overflows is set at 16dp with
                // no further shrinking.
                trends_topic_name0.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16.0f
                )
            }
            trends_topic_name0.text = topicName
        } else {
            trends_topic_name0.text = topicName
        }
    }
}
