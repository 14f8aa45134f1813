/*
 * Renders one forum suggestion row and wires up its statistics and click handling. bind first
 * builds a per-row EventParamHelper from the suggestion fields and the activity-level search
 * state. That helper is then used for the impression event, the click event and the bundle passed
 * to the opened link. The row's TopicItemView receives the icon, the title, an optional title
 * image and a count line, and every helper looks that view up again by R.id.topic_item.
 * setOnClickListener replaces the row's click listener on every bind, so a recycled row's clicks
 * act on its newest item.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionView
import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.common.settings.accessors.SettingsAccessor
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.bytedance.i18n.router.openUrlWithBundle
import com.bytedance.i18n.sdk.core.utils.context.ContextUtils as LifecycleUtils
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.setting.ISearchSettings
import com.bytedance.i18n.search.statistics.SearchWordsReporter
import com.bytedance.i18n.search.statistics.SugClickEvent
import com.bytedance.i18n.search.statistics.SugImpressionEvent
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.isSuperTopic
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.buzz.view.TopicItemView
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.withEventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class ForumSugViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * When the setting is off, the method returns without touching the view. A trending topic
     * whose image URL is empty also leaves the view as it is. Otherwise, trending rows show an
     * image sized by the config, and other rows hide it.
     */
    private fun updateTitleImage(isTrending: Boolean) {
        if (!SettingsAccessor.obtain(ISearchSettings::class).getSearchSugTitleImageConfig().enabled) {
            return
        }
        if (isTrending) {
            val sugTitleImageConfig = SettingsAccessor.obtain(ISearchSettings::class).getSearchSugTitleImageConfig()
            if (sugTitleImageConfig.imageUrl.isEmpty()) {
                return
            }
            val titleImageView = rootView.findViewById<TopicItemView>(R.id.topic_item)
                .showTitleImage(sugTitleImageConfig.width, sugTitleImageConfig.height)
            titleImageView?.setUrl(FrescoUriHelper.parse(sugTitleImageConfig.imageUrl))
        } else {
            rootView.findViewById<TopicItemView>(R.id.topic_item).hideTitleImage()
        }
    }

    /**
     * Example: a super topic with 1200 followers gives the formatted count, a space and the
     * R.string.beb text. A super topic with 0 followers, a missing topic, or an ordinary topic
     * with 0 talks gives an empty string. An ordinary topic with 5 talks gives the R.plurals.ac
     * quantity string for 5, filled with the formatted number.
     */
    private fun buildCountText(forumSug: BuzzSearchForumSugItem): String {
        val followerCount = forumSug.topic?.followerCount ?: 0L
        val talkCount = forumSug.topic?.talkCount ?: 0L
        val topic = forumSug.topic
        return if (topic != null && topic.isSuperTopic() && followerCount > 0L) {
            CountFormatter.format(rootView.context, followerCount) + " " + rootView.context.getString(R.string.beb)
        } else {
            val currentTopic = forumSug.topic
            // This reads as (super topic) || talkCount <= 0. A super topic only gets here when it
            // has no followers, and it never falls back to the talk count.
            if (currentTopic != null && currentTopic.isSuperTopic() || talkCount <= 0L) {
                ""
            } else {
                val number = CountFormatter.format(rootView.context, talkCount)
                rootView.resources.getQuantityString(R.plurals.ac, talkCount.toInt(), number)
            }
        }
    }

    /**
     * The new helper is a child of the one passed in, named after this class. word_id falls back
     * to 0 when the item has none.
     */
    private fun buildStatisticHelper(eventParamHelper: EventParamHelper, forumSug: BuzzSearchForumSugItem): EventParamHelper {
        val statisticHelper = EventParamHelper(eventParamHelper, ForumSugViewHolder::class.java.name)
        statisticHelper.putString("enter_profile_click_by", "SUG")
        statisticHelper.putString("topic_click_position", "sug")
        statisticHelper.put("word_id", forumSug.wordId ?: 0L)
        statisticHelper.putString("raw_query", forumSug.rawQuery)
        statisticHelper.put("sug_search_id", forumSug.sugSearchId)
        statisticHelper.put("impr_id", forumSug.imprId)
        // SearchViewModel comes from the activity's ViewModelProvider, so associate_cnt and
        // helo_sug_position reflect the activity-wide search state. When the context has no
        // activity, both keys are left out.
        rootView.context?.let { context ->
            ContextUtils.getActivity(context)?.let { activity ->
                val searchViewModel = ViewModelProvider(activity).get(SearchViewModel::class.java)
                statisticHelper.put("associate_cnt", searchViewModel.page)
                statisticHelper.putString("helo_sug_position", searchViewModel.primaryTypeKey)
            }
        }
        return statisticHelper
    }

    fun bind(
        eventParamHelper: EventParamHelper,
        data: BuzzSearchForumSugItem,
        impressionProvider: SugImpressionParams,
        forumSelect: (String) -> Unit
    ) {
        val statisticHelper = buildStatisticHelper(eventParamHelper, data)
        val activity = rootView.context?.let { ContextUtils.getActivity(it) }
        val lifecycleOwner = activity?.let { LifecycleUtils.getLifecycleOwner(it) }
        // The impression listener is set only when a lifecycle owner is found and the root is a
        // SimpleImpressionConstraintLayout. Otherwise this bind sets none.
        if (lifecycleOwner != null) {
            (rootView as? SimpleImpressionConstraintLayout)?.setImpressionListener { visible ->
                if (visible) {
                    // The key joins word id, topic id and impressionKeySuffix with underscores,
                    // and any null part prints as "null" in the key.
                    SugImpressionEvent(statisticHelper).sendEventNoDuplicate(
                        lifecycleOwner,
                        "${data.wordId}_${data.topic?.id}_${data.impressionKeySuffix}"
                    )
                }
            }
        }
        val topicIconView = rootView.findViewById<TopicItemView>(R.id.topic_item).topicIconView
        topicIconView.setLabelEnable(false)
        topicIconView.setAvatarScaleType(ImageView.ScaleType.CENTER_CROP)
        data.topic?.let { topicIconView.bindTopic(it) }
        // Ordinary topics get a "#" prefix, while super topics show the bare name.
        data.topic?.name?.let { name ->
            val topic = data.topic
            rootView.findViewById<TopicItemView>(R.id.topic_item)
                .setTopicTitle(if (topic == null || !topic.isSuperTopic()) "#$name" else name)
        }
        // The title image is updated only when the trends service config is enabled and the item
        // has a topic.
        if (ClassRegistry.require(PKTrendsService::class.java, 125, 2).getTrendsConfig().isEnabled()) {
            data.topic?.let { updateTitleImage(it.isTrending) }
        }
        rootView.findViewById<TopicItemView>(R.id.topic_item).setTopicDescription(buildCountText(data))
        // statisticHelper is captured from this bind, so a click reports the values built above.
        rootView.setOnClickListener(object : DebouncedClickListener(1000L) {
            override fun onDebouncedClick(view: View?) {
                val onlineCount = data.topic?.onlineCount ?: 0L
                var link = ""
                // Search words are reported only for topics with a positive online count.
                // search_enter_from falls back to an empty string when the helper has none.
                if (onlineCount > 0L) {
                    SearchWordsReporter.report("sug", statisticHelper.getString("search_enter_from") ?: "", data)
                }
                forumSelect(data.topic?.name ?: "")
                AsyncEventDispatcher.dispatch(SugClickEvent(statisticHelper))
                // With no topic or no link, link stays empty and openUrlWithBundle receives an
                // empty string. The same statisticHelper goes into the bundle for the opened page.
                data.topic?.link?.let { link = it }
                openUrlWithBundle(link, rootView.context, Bundle().withEventParamHelper(statisticHelper))
            }
        })
        // The impression manager binding uses the same positive online-count gate as the click
        // reporting. It also requires the root to be an ImpressionView.
        if ((data.topic?.onlineCount ?: 0L) > 0L) {
            (rootView as? ImpressionView)?.let { impressionView ->
                impressionProvider.impressionManager.bindImpression(impressionProvider.impressionGroup, data, impressionView)
            }
        }
    }
}
