/*
 * Stateless helpers for publishing from a topic detail page: opening the forum FAQ page, choosing
 * the input hint, showing the post dialog, and launching the topic publisher. openTopicPublisher
 * reads the current topic from TopicDataProvider for the activity. It then builds the title bean,
 * feed-card position, restrict bean and click source, folds them into TopicUgcStartParams, and
 * hands these to TopicFragmentProvider. Every service and setting is looked up through
 * ClassRegistry at call time, so nothing is cached between calls.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.utils

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.general.service.TopicFragmentProvider
import com.bytedance.i18n.business.topic.general.service.ugc.FeedCardInUgcParams
import com.bytedance.i18n.business.topic.general.service.ugc.TopicUgcStartParams
import com.bytedance.i18n.business.topic.refactor.trends.events.PostTopicDiscussionEvent as TopicDiscussionTabEvent
import com.bytedance.i18n.business.topic.refactor.trends.ugc.TrendsTopicPostDialog
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.service.UgcService
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.isTrendsOrLongTimeTopic
import com.ss.android.buzz.settings.BuzzSettings3 as LaunchOptSetting
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

object TopicPublishHelper {

    /**
     * Passed as sendChannel by openTopicPublisher. Topics with enableUploadInAllTab map to
     * TOPIC_DETAIL_ALL; all others map to TOPIC_DETAIL.
     */
    private fun getUploadDoneSendChannel(topic: BuzzTopic): UploadDoneEvent.UploadDoneSendChannel {
        return if (topic.enableUploadInAllTab) UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL_ALL else UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL
    }

    /**
     * Returns null when the activity's topic holder has no topic; openTopicPublisher then stops
     * without opening anything.
     */
    private fun fetchTopic(activity: FragmentActivity): BuzzTopic? {
        val dataProvider =
            ClassRegistry.require(TopicDataProvider::class.java, 521, 2)
        val topicHolder = dataProvider.getTopicHolder(activity)
        return topicHolder.getTopic()
    }

    /**
     * Yields null when the activity has no topic content fragment, or when FeedCardService returns
     * no card info for it. Otherwise it copies the card's category, group id and position.
     */
    private fun buildFeedCardParams(activity: FragmentActivity): FeedCardInUgcParams? {
        val dataProvider =
            ClassRegistry.require(TopicDataProvider::class.java, 521, 2)
        val feedCard = dataProvider.getTopicContentFragment(activity)
            ?: return null
        val feedCardInfo = ClassRegistry.require(FeedCardService::class.java, 137, 2).getCardInfo(feedCard)
            ?: return null
        return FeedCardInUgcParams(feedCardInfo.category, feedCardInfo.groupId, feedCardInfo.position)
    }

    /**
     * Example: innerForumType 1 gives enter_from "long_time_topic_detail_page_faq", while null or
     * any other value gives "hot_topic_detail_page_faq". The inner_forum_type parameter is added
     * only when the type is non-null.
     */
    fun openCreateForumFaq(innerForumType: Int?) {
        openUrlSimple(CoreUtils.UrlBuilder.create(ClassRegistry.require(LaunchOptSetting::class.java, 513, 2).getTopicFaqUrl()).apply {
            add("enter_from", if (innerForumType == 1) "long_time_topic_detail_page_faq" else "hot_topic_detail_page_faq")
            add("create_forum_scene", "topic_detail_page")
            innerForumType?.run {
                add("inner_forum_type", this)
            }
        }.build())
    }

    /**
     * The return inside run exits getClickSource at once with a non-empty ugc_click_by value. An
     * empty or missing value falls through to the forum type: 3 gives "hot_topic_detail_page", 1
     * gives "long_time_topic_detail_page", and anything else, null included, gives
     * "topic_detail_fab".
     */
    private fun getClickSource(topic: BuzzTopic, eventParamHelper: EventParamHelper): String {
        return eventParamHelper.getString("ugc_click_by")
            ?.takeIf { it.isNotEmpty() }
            ?.run { return this }
            ?: when (topic.innerForumType) {
                3 -> {
                    "hot_topic_detail_page"
                }
                1 -> {
                    "long_time_topic_detail_page"
                }
                else -> {
                    "topic_detail_fab"
                }
            }
    }

    /**
     * Precedence: a non-blank ugcInputTips is returned first. Next, a talk count at or above the
     * configured threshold gives the plural string with the formatted count. Otherwise a fixed
     * string is returned. Example: with threshold 100 and talkCount 250, the plural is chosen for
     * quantity 250.
     */
    fun getUgcInputHint(activity: FragmentActivity, topic: BuzzTopic): String {
        topic.ugcInputTips?.let {
            if (it.isNotBlank()) {
                return it
            }
        }

        val talkCount = topic.talkCount
        val threshHold = ClassRegistry.require(LaunchOptSetting::class.java, 513, 2).topicConfig.talkCountThreshold
        if (talkCount >= threshHold) {
            return activity.resources.getQuantityString(
                R.plurals.ah,
                talkCount.toInt(),
                CountFormatter.format(activity, talkCount)
            )
        }
        return activity.getString(R.string.bv6)
    }

    /**
     * The discussion event is sent before the dialog is shown. The same traceId goes both into the
     * event and into the dialog, so the two share one id. The dialog is added under the tag
     * "topic_publisher".
     */
    fun showPublisherDialog(manager: FragmentManager, initialState: Int, topic: BuzzTopic?) {
        val traceId = ClassRegistry.require(UgcService::class.java, 455, 1).getCurrentId()
        sendEvent(TopicDiscussionTabEvent(traceId, "hot_topic_discussion_tab"))
        TrendsTopicPostDialog().apply {
            setInitialState(initialState)
            setTopic(topic)
            setTraceId(traceId)
        }.show(manager, "topic_publisher")
    }

    fun openTopicPublisher(
        activity: FragmentActivity,
        eventParamHelper: EventParamHelper,
        clickBy: String? = null,
        videoDuration: Int? = null
    ) {
        // Without a topic there is nothing to publish into, so no publisher opens.
        val topic = fetchTopic(activity) ?: return
        val ugcTitleBean = UgcTitleBean.UgcTitleBeanBuilder().apply {
            appendTopic(topic)
        }.build()

        // Only topicType 3 gets a title edit hint; every other type passes null.
        val editHint = if (topic.topicType == 3) {
            activity.getString(R.string.buv)
        } else {
            null
        }
        val feedCardParams = buildFeedCardParams(activity)
        // The check reads the activity's launch intent, not eventParamHelper. The bean only
        // reaches the start params for trends or long-time topics, because it is set inside that
        // branch.
        val publishRestrictBean = if (activity.intent.getStringExtra("ugc_click_by") == "z_lucky_cat") {
            PublishRestrictBean(restrictScene = "first_post_rewards")
        } else {
            null
        }

        val startParams = TopicUgcStartParams.TopicUgcStartParamsBuilder().apply {
            setUgcTitleBean(ugcTitleBean)
            setTitleEditHint(editHint)
            // Trends and long-time topics open with the keyboard shown, smart topic disabled, and
            // the target page from the topic settings. Other topics keep the builder's defaults
            // for these options.
            if (topic.isTrendsOrLongTimeTopic()) {
                setKeyBoardShow(true)
                setCreateForumScene("topic_detail_page")
                setEnableSmartTopic(false)
                setTargetPage(ClassRegistry.require(LaunchOptSetting::class.java, 513, 2).topicConfig.defaultForumType)
                setPublishRestrictBean(publishRestrictBean)
            }
        }.build(
            clickBy = clickBy?.takeIf {
                it.isNotBlank()
            } ?: getClickSource(topic, eventParamHelper),
            feedCardInUgcParams = feedCardParams,
            sendChannel = getUploadDoneSendChannel(topic), enterFromTopicId = topic.id.toString()
        )
        // Start params must be fully built before this call, since the topic UGC flow is opened
        // with them here.
        ClassRegistry.require(TopicFragmentProvider::class.java, 516, 2).openUgcTopic(activity, eventParamHelper, startParams)
    }
}
