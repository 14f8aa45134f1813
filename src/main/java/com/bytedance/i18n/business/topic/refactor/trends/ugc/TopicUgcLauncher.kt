/*
 * Starts the posting flows from a topic detail screen: the publisher, a create-topic guide page
 * and a mixed media chooser. Each entry point gets the current topic from the activity's topic
 * view model and returns silently if the activity or topic is missing. It then builds a
 * TopicUgcStartParams carrying the topic, the feed card the user came from and an upload channel,
 * and hands it to TopicFragmentProvider.openUgcTopic. The GIF path takes two steps:
 * showCommentSheet opens a GIF-only picker, and its GifSelectCallback passes the chosen GIF back
 * into openPublisher.
 */
package com.bytedance.i18n.business.topic.refactor.trends.ugc

import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.general.service.TopicFragmentProvider
import com.bytedance.i18n.business.topic.general.service.ugc.FeedCardInUgcParams
import com.bytedance.i18n.business.topic.general.service.ugc.TopicUgcStartParams
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.AddMediaType
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.UgcEffectMediasBean
import com.ss.android.article.ugc.bean.UgcPathType
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.comment.CommentConfig
import com.ss.android.buzz.comment.CommentConfig2
import com.ss.android.buzz.comment.CommentSheetCallback
import com.ss.android.buzz.isTrendTopic
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

import org.json.JSONObject

import world.social.group.video.share.R

object TopicUgcLauncher {

    /**
     * Picks the channel the finished upload is reported to: a topic with enableUploadInAllTab
     * gives TOPIC_DETAIL_ALL, any other gives TOPIC_DETAIL. Every launcher uses it when no channel
     * is passed in.
     */
    internal fun getUploadSendChannel(topic: TrendsTopic): UploadDoneEvent.UploadDoneSendChannel =
        if (topic.enableUploadInAllTab) {
            UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL_ALL
        } else {
            UploadDoneEvent.UploadDoneSendChannel.TOPIC_DETAIL
        }

    /**
     * Returns the topic held by the activity's topic view model, or null if none is loaded.
     * Because of the cast, any loaded data must be a TrendsTopic, or a ClassCastException is
     * thrown.
     */
    private fun loadTopic(activity: FragmentActivity): TrendsTopic? {
        val dataProvider = ClassRegistry.require(TopicDataProvider::class.java, 521, 2)
        return dataProvider.getTopicViewModel(activity).getTopicData() as TrendsTopic?
    }

    /**
     * Describes the feed card (category, group id, position) that the topic content fragment is
     * showing. Returns null when the activity has no content fragment or the feed card service
     * finds no card for it.
     */
    private fun buildFeedCardParams(activity: FragmentActivity): FeedCardInUgcParams? {
        val dataProvider = ClassRegistry.require(TopicDataProvider::class.java, 521, 2)
        val fragment = dataProvider.getTopicContentFragment(activity)
        return fragment?.let { f ->
            ClassRegistry.require(FeedCardService::class.java, 137, 2).getCardInfo(f)?.let {
                FeedCardInUgcParams(it.category, it.groupId, it.position)
            }
        }
    }

    /**
     * Chooses the click source for event reporting. A non-empty ugc_click_by in the event params
     * wins; otherwise the topic type decides. For example, type 3 that is not a trend topic gives
     * long_time_topic_detail_page, and any type outside 1 to 3 gives topic_detail_fab.
     */
    private fun resolveClickSource(topic: BuzzTopic, params: EventParamHelper): String? {
        val source = params.getString("ugc_click_by")
        if (!source.isNullOrEmpty()) {
            return source
        }
        // 1: ranked super topic, 2: super topic, 3: hot topic
        return when (topic.topicType) {
            1 -> "rank_super_topic_detail_page"
            2 -> "super_topic_detail_page"
            3 -> if (topic.isTrendTopic()) {
                "hot_topic_detail_page"
            } else {
                "long_time_topic_detail_page"
            }
            else -> "topic_detail_fab"
        }
    }

    /**
     * Opens the publisher with the topic in the title and the keyboard shown. Each optional
     * argument replaces a default: publishPageText the title hint, clickSource the derived source,
     * uploadSendChannel the result of getUploadSendChannel. emojiImageInfo attaches a GIF as an
     * online media item. Does nothing when activity is null or no topic is loaded.
     */
    fun openPublisher(activity: FragmentActivity?, params: EventParamHelper,
        emojiImageInfo: BzImage? = null, targetPage: Int? = null, clickSource: String? = null,
        amount: Int? = null, publishPageText: String? = null,
        uploadSendChannel: UploadDoneEvent.UploadDoneSendChannel? = null) {
        activity?.let {
            val topic = loadTopic(activity) ?: return
            val ugcTitleBean = UgcTitleBean.UgcTitleBeanBuilder()
                .apply { appendTopic(topic) }
                .build()
            // Only type 3 topics get a title hint, and publishPageText still takes precedence over
            // it.
            val titleEditHint = if (topic.topicType == 3) {
                activity.getString(R.string.buv)
            } else null
            val feedCardParams = buildFeedCardParams(activity)
            val emojiAttr = emojiImageInfo?.let {
                UgcEffectMediasBean(AddMediaType.ONLINE_GIF, listOf(EffectMediaItem(MediaItem.fromImage(it))))
            }
            // The first-post reward restriction is added only for the exact click source
            // z_lucky_cat.
            val bonusOption = if (clickSource == "z_lucky_cat") {
                PublishRestrictBean(
                    restrictScene = "first_post_rewards")
            } else null
            val topicUgcParams = TopicUgcStartParams.TopicUgcStartParamsBuilder()
                .setUgcTitleBean(ugcTitleBean)
                .setKeyBoardShow(true)
                .setTitleEditHint(publishPageText ?: titleEditHint)
                .setCreateForumScene("topic_detail_page")
                .setMediaItem(emojiAttr)
                .setTargetPage(targetPage)
                .setEnableSmartTopic(false)
                .setPublishRestrictBean(bonusOption)
                .build(
                    if (clickSource.isNullOrBlank()) {
                        // Reached only when clickSource is null or blank, so a source the caller
                        // supplies never goes through resolveClickSource.
                        resolveClickSource(topic, params).orEmpty()
                    } else clickSource,
                    feedCardParams,
                    uploadSendChannel ?: getUploadSendChannel(topic),
                    topic.id.toString()
                )
            ClassRegistry.require(TopicFragmentProvider::class.java, 516, 2).openUgcTopic(activity, params, topicUgcParams)
        }
    }

    /**
     * Reports the GIF entrance click, then shows a GIF-only picker over the activity. Picking a
     * GIF reopens the publisher through GifSelectCallback with the same targetPage. The event is
     * sent before the panel is created, so the click is reported even when createGifPanel returns
     * null and nothing is shown.
     */
    fun showCommentSheet(activity: FragmentActivity?, params: EventParamHelper, targetPage: Int?) {
        activity?.let {
            // report the gif entrance click
            AsyncEventDispatcher.dispatch(GifMediaClickEvent().apply {
                addParams(JSONObject().apply {
                    put("position", "topic_detail_page")
                })
            })
            val commentService = ClassRegistry.require(CommentConfig::class.java, 465, 2)
            val gifPanel = commentService.createGifPanel(0L, 0L) ?: return
            commentService.showGifPanel(
                gifPanel,
                activity.supportFragmentManager,
                PickerOptions(),
                false,
                false,
                GifSelectCallback(activity, params, targetPage)
            )
        }
    }

    /**
     * Opens the publish page with the create_topic_guide guide instead of a prefilled title,
     * reporting hot_topic_guide as the click source. Does nothing when the activity or topic is
     * missing.
     */
    fun openCreateTopicGuide(activity: FragmentActivity?, params: EventParamHelper) {
        activity?.let {
            val topic = loadTopic(activity) ?: return
            val feedCardParams = buildFeedCardParams(activity)
            val topicUgcParams = TopicUgcStartParams.TopicUgcStartParamsBuilder()
                .setPublishPageGuide(
                    PublishPageGuide("create_topic_guide")
                )
                .setCreateForumScene("topic_detail_page")
                .build("hot_topic_guide", feedCardParams, getUploadSendChannel(topic), topic.id.toString())
            ClassRegistry.require(TopicFragmentProvider::class.java, 516, 2).openUgcTopic(activity, params, topicUgcParams)
        }
    }

    /** The publisher, from an entrance of the given style; the extras stay with the caller. */
    fun launchPublish(activity: FragmentActivity?, params: EventParamHelper, entranceStyle: Int, extras: Any?) =
        openPublisher(activity, params)

    /** The media chooser that the posting entrance of the given style leads to. */
    fun openEntry(activity: FragmentActivity?, params: EventParamHelper, entranceStyle: Int) =
        openMixMediaChooser(activity, params)

    /**
     * Opens the publish flow on the mixed media chooser (entrance tab 1, MIX_MEDIA type) with
     * hot_topic_icon as the click source. It shows the topic in the title and uses the same type 3
     * title hint as openPublisher.
     */
    fun openMixMediaChooser(activity: FragmentActivity?, params: EventParamHelper) {
        activity?.let {
            val topic = loadTopic(activity) ?: return
            val ugcTitleBean = UgcTitleBean.UgcTitleBeanBuilder()
                .apply { appendTopic(topic) }
                .build()
            val feedCardParams = buildFeedCardParams(activity)
            val topicUgcParams = TopicUgcStartParams.TopicUgcStartParamsBuilder()
                .setUgcTitleBean(ugcTitleBean)
                .setKeyBoardShow(true)
                .setTitleEditHint(if (topic.topicType == 3) {
                    activity.getString(R.string.buv)
                } else null)
                .setCreateForumScene("topic_detail_page")
                .setEntranceTab(1)
                .setUgcPathType(UgcPathType.MIX_MEDIA_CHOOSER_TYPE)
                .setUgcType(UgcType.MIX_MEDIA)
                .build("hot_topic_icon", feedCardParams, getUploadSendChannel(topic), topic.id.toString())
            ClassRegistry.require(TopicFragmentProvider::class.java, 516, 2).openUgcTopic(activity, params, topicUgcParams)
        }
    }

    /**
     * Picker settings passed to showGifPanel: GIF-only, with scene, group id and item id all zero.
     */
    class PickerOptions: CommentConfig2 {
        override fun getScene() = 0

        override fun getGroupId() = 0L

        override fun getItemId() = 0L

        override fun isGifOnly() = true
    }

    /**
     * Async event for a tap on the GIF entrance; showCommentSheet adds the position parameter
     * before dispatching it.
     */
    class GifMediaClickEvent: AsyncEvent() {
        override fun getEventName(): String = "gif_media_click"
    }

    /**
     * Keeps the activity, event params and target page so that a GIF picked in the panel can be
     * sent on to openPublisher.
     */
    class GifSelectCallback: CommentSheetCallback {
        private val activity: FragmentActivity
        private val param: EventParamHelper
        private val targetPage: Int?

        constructor(activity: FragmentActivity, param: EventParamHelper, targetPage: Int?) {
            this.activity = activity
            this.param = param
            this.targetPage = targetPage
        }

        /**
         * Ignores the pick unless keyword, url and path are all non-empty. The path becomes the
         * image source, with the given size; the url is kept as originalUri and the image is
         * marked as a GIF. The fixed source hot_topic_detail_page_gif skips resolveClickSource and
         * is not z_lucky_cat, so no reward restriction is added.
         */
        override fun onGifSelected(keyword: String?, url: String?, path: String?,
            width: Int, height: Int, emojiCategoryId: String?, emojiCategoryName: String?,
            emojiShowModule: String?) {
            if (keyword.isNullOrEmpty()) {
                return
            }
            if (url.isNullOrEmpty()) {
                return
            }
            if (path.isNullOrEmpty()) {
                return
            }
            val emojiImageInfo = BzImage.fromUrl(path, path, width, height).copy(
                originalUri = url,
                mimeType = "image/gif",
                isGif = true
            )
            openPublisher(activity, param, emojiImageInfo, targetPage,
                "hot_topic_detail_page_gif")
        }
    }
}
