/*
 * Renders a row of topic badges from TopicTagInfo: a trending badge with a click-through deep
 * link, a plain badge, and an opinion badge. canShowLogic checks the same conditions that make
 * onBindView add a badge, so the section appears only when at least one badge will be added.
 * onBindView logs a show event, then clears and rebuilds the row on every bind. createView
 * supplies the horizontal 28dp LinearLayout that it fills.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.android.jigsaw2.helper.getEventParamHelper
import com.bytedance.i18n.business.topic.refactor.rebranding.view.TopicTagView
import com.bytedance.i18n.business.topic.refactor.trends.events.HotTopicBadgeClickEvent
import com.bytedance.i18n.business.topic.refactor.trends.events.HotTopicBadgeShowEvent
import com.bytedance.i18n.router.openUrlWithBundle
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventLogger

/**
 * 话题标签
 *
 */
class TopicTagSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) :
    Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * onBindView calls fetch directly, relying on canShowLogic having seen a non-null value.
     */
    val topicTagData = fetcherFor<TopicTagInfo>(this)

    override fun canShowLogic(): Boolean {
        // if trendInfo has the trending type show trendInfo badge
        // else if isTrendRank is true show plain text badge
        // if isOpinionTopic show opinion topic badge
        if (topicTagData.fetchOrNull() != null &&
            (topicTagData.fetch().trendInfo?.trendType == 0
                || (topicTagData.fetch().trendInfo == null && topicTagData.fetch().isTrendRank)
                || topicTagData.fetch().isOpinionTopic)) {
            return true
        }
        return false
    }

    override fun onInitView() {
    }

    override fun onBindView() {
        val tagInfo = topicTagData.fetch()
        // The show event is dispatched before the cast, so it fires even if sectionView is not a
        // LinearLayout.
        AsyncEventDispatcher.dispatch(HotTopicBadgeShowEvent(tagInfo.topicId, "hot_topic_detailpage"))
        val rootView = sectionView as? LinearLayout
        rootView?.apply {
            // Clearing first means repeated binds rebuild the row instead of appending duplicate
            // badges.
            removeAllViews()
            // count tracks badges added so far; the opinion badge uses it to decide whether to add
            // a left margin.
            var count = 0
            if (tagInfo.trendInfo?.trendType == 0) {
                addView(TopicTagView(this@TopicTagSection.context).apply {
                    setTrendingNoStyle(tagInfo.trendInfo?.rank) {
                        // Without a link the click does nothing: no click event is sent and
                        // nothing is opened.
                        val deepLink = tagInfo.trendInfo?.link ?: return@setTrendingNoStyle
                        // 点击事件
                        sendEvent(HotTopicBadgeClickEvent(tagInfo.topicId, "hot_topic_detailpage"))
                        val args = Bundle()
                        val eventParamHelper = getEventParamHelper(this@TopicTagSection)
                        // The entry position is set on the helper before EventLogger copies the
                        // helper's params into args for the opened URL.
                        getEventParamHelper(this@TopicTagSection).putParam(
                            "enter_trends_list_position",
                            "hot_topic_badge"
                        )
                        openUrlWithBundle(
                            deepLink,
                            context,
                            EventLogger.putEventParams(args, eventParamHelper)
                        )
                    }
                    ++count
                })
            } else if (tagInfo.trendInfo == null && tagInfo.isTrendRank) {
                addView(TopicTagView(this@TopicTagSection.context).apply {
                    setPlainStyle()
                    ++count
                })
            }
            if (tagInfo.isOpinionTopic) {
                addView(TopicTagView(this@TopicTagSection.context).apply {
                    setDefaultStyle()
                    // Pre-increment: after a trending or plain badge, count becomes 2 and the
                    // opinion badge gets a 4dp left margin. Alone, count becomes 1 and there is no
                    // margin.
                    if (++count > 1) {
                        (this.layoutParams as? LinearLayout.LayoutParams)?.setMargins(
                            4.dpToPx().toInt(), 0, 0, 0
                        )
                    }
                })
            }
        }
    }

    override fun createView(group: ViewGroup): View {
        return LinearLayout(context).apply {
            // The row has wrap-content width and a fixed 28dp height; badges sit in one horizontal
            // line, centred vertically.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                28.dpToPx().toInt()
            )
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
    }
}
