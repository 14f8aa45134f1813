/*
 * Backs a media-viewer card that reacts to actions sent to it by other parts of the screen.
 * onCreate subscribes five action consumers and onDestroy removes the same instances. A refresh
 * action clears the card model's article and reloads it on a background thread, from the caches
 * first and then the network. It then logs events, rebinds the data and runs the action's
 * callback. The page-index, toggle and visibility actions become payloads, and the download action
 * starts a video download. initJigsawDataParser and initEventParamHelper must run before any
 * handler that reads those lateinit fields.
 */
package com.ss.android.buzz.mediaviewer

import android.text.TextUtils
import android.widget.Toast
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.parser.JigsawDataParser
import com.bytedance.i18n.business.video.facade.download.size.VideoSizeChecker
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.article.event.ArticleEventTracker
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.mediaviewer.action.IndexTipsAction
import com.ss.android.buzz.mediaviewer.action.MediaViewerToggleAction
import com.ss.android.buzz.mediaviewer.action.MediaViewerVisibilityAction
import com.ss.android.buzz.mediaviewer.action.RefreshPhotoAction
import com.ss.android.buzz.section.action.VideoDownloadAction
import com.ss.android.buzz.video.BuzzVideoUtils
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.JsonUtils2
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R
import java.util.Locale

/**
 * If a handler fires before both init methods have run, reading the lateinit fields throws
 * UninitializedPropertyAccessException.
 */
class MediaViewerArticleCard(activity: BuzzAbsActivity) : JigsawCard() {

    private lateinit var jigsawDataParser: JigsawDataParser<MediaViewerCardModel>

    private lateinit var eventParamHelper: EventParamHelper

    private val activity: BuzzAbsActivity = activity

    /**
     * Both utilities are taken from ClassRegistry when the card is built. The plain one is used
     * only for the local file-status check. The cached one resolves fallback URLs and starts the
     * download.
     */
    private var videoDownloadUtils: IVideoDownloadUtils =
        ClassRegistry.require(VideoFacadeService::class.java, 541, 2).getVideoDownloadUtils()
    private var cachedVideoDownloadUtils: IVideoDownloadUtils =
        ClassRegistry.require(VideoFacadeService::class.java, 541, 2).getCachedVideoDownloadUtils()

    /**
     * Gson loses generic arguments through erasure, so this subclass keeps the full
     * BaseResp<ArticleModel> type for fromJson in requestArticle.
     */
    class ArticleResponseType : TypeToken<BaseResp<ArticleModel>>()

    /**
     * Holds the card's MediaViewerCardModel under its key. Its article field is shared state: the
     * refresh handler and getArticle write it, and the download and logging paths read it.
     */
    inner class CardModelSection : JigsawSection.ModelHolder<MediaViewerCardModel>() {
        override fun key() = "media_viewer_card_model"

        override fun modelClass(): Class<MediaViewerCardModel> {
            return MediaViewerCardModel::class.java
        }
    }

    /**
     * Each consumer registered here must be unregistered in onDestroy with the same object.
     * Otherwise the card keeps receiving actions after it is destroyed.
     */
    override fun onCreate() {
        super.onCreate()
        registerActionConsumer(RefreshPhotoAction::class.java, videoDownloadHandler)
        registerActionConsumer(IndexTipsAction::class.java, picIndexHandler)
        registerActionConsumer(VideoDownloadAction::class.java, downloadHandler)
        registerActionConsumer(MediaViewerToggleAction::class.java, clickHandler)
        registerActionConsumer(MediaViewerVisibilityAction::class.java, statHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterActionConsumer(
            RefreshPhotoAction::class.java,
            videoDownloadHandler
        )
        unregisterActionConsumer(IndexTipsAction::class.java, picIndexHandler)
        unregisterActionConsumer(VideoDownloadAction::class.java, downloadHandler)
        unregisterActionConsumer(MediaViewerToggleAction::class.java, clickHandler)
        unregisterActionConsumer(MediaViewerVisibilityAction::class.java, statHandler)
    }

    val cardModelSection = CardModelSection()

    private val videoDownloadHandler = object : HeloActionConsumer<RefreshPhotoAction>() {
        override fun onAction(action: RefreshPhotoAction) {
             // The work starts on the main dispatcher so that binding and notifying happen on the
             // main thread. Only the lookup hops to the background.
             GlobalScope.launch(ThreadPools.mainDispatcher()) {
                 val cardModel = cardModelSection.modelOrNull() ?: return@launch
                 // The article is cleared first so that a failed lookup leaves null and stops at
                 // the check below. Without this, the old article would be logged and rebound.
                 cardModel.article = null
                 withContext(ThreadPools.backgroundDispatcher()) {
                     // The action's startTime is passed as the article id and endTime as the
                     // impression id. getArticle stores its result in cardModel.article, which is
                     // read back after the switch.
                     getArticle(action.startTime, action.endTime)
                 }
                 val article = cardModel.article ?: return@launch
                 logMediaViewerEvent(article)
                 logArticleEvents(article)
                 // Events are logged before rebinding, and the action's callback runs only after
                 // notifyDataChanged, so the caller sees the refreshed data.
                 bindData(cardModel, jigsawDataParser)
                 notifyDataChanged()
                 action.refreshPhotoAction.invoke()
             }
        }
    }

    private val picIndexHandler = object : HeloActionConsumer<IndexTipsAction>() {
        override fun onAction(action: IndexTipsAction) {
            // Forwards the tip text and index as a PageIndexInfo payload keyed by
            // MediaViewerModels, then records the index in the event params.
            notifyPayloads(
                mapOf(
                    MediaViewerModels::class.java to listOf(
                        MediaViewerModels.PageIndexInfo(
                            action.indexTips,
                            action.index
                        )
                    )
                )
            )
            logPicIndex(action.index)
        }
    }

    private val downloadHandler = object : HeloActionConsumer<VideoDownloadAction>() {
        override fun onAction(action: VideoDownloadAction) {
            doVideoDownloadAction()
        }
    }

    private val clickHandler = object : HeloActionConsumer<MediaViewerToggleAction>() {
        override fun onAction(action: MediaViewerToggleAction) {
            // Wraps the toggle's enabled flag in a PageFlag payload. The visibility handler below
            // uses ToggleFlag for its own flag instead.
            notifyPayloads(
                mapOf(
                    MediaViewerModels::class.java to listOf(
                        MediaViewerModels.PageFlag(
                            action.enabled
                        )
                    )
                )
            )
        }
    }

    private val statHandler = object : HeloActionConsumer<MediaViewerVisibilityAction>() {
        override fun onAction(action: MediaViewerVisibilityAction) {
            notifyPayloads(
                mapOf(
                    MediaViewerModels::class.java to listOf(
                        MediaViewerModels.ToggleFlag(
                            action.enabled
                        )
                    )
                )
            )
        }
    }

    init {
        // RebrandingHelper.select picks one of the two layouts, and it must be set before the card
        // inflates its view.
        setLayoutId(RebrandingHelper.select(
            R.layout.feed_buzz_activity_media_viewer_v2, R.layout.feed_buzz_activity_media_viewer_v2_rebranding
        ))
    }

    fun initJigsawDataParser(jigsawDataParser: JigsawDataParser<MediaViewerCardModel>) {
        this.jigsawDataParser = jigsawDataParser
    }

    fun initEventParamHelper(eventParamHelper: EventParamHelper) {
        this.eventParamHelper = eventParamHelper
    }

    /**
     * Stops silently when there is no article or it is not downloadable. A file already fully
     * downloaded shows a toast instead of downloading again.
     */
    private fun doVideoDownloadAction() {
        val result: IVideoDownloadUtils.FILEDOWNLOADSTATUS
        val cardModel = cardModelSection.requireModel()
        val article = cardModel.article
        if (article == null) {
            return
        }
        if (!BuzzItemHelper.isDownloadable(article)) {
            return
        }
        val video = article.video
        result = videoDownloadUtils.getFileDownloadStatus(appendMp4Extension(video?.id))
        if (result === IVideoDownloadUtils.FILEDOWNLOADSTATUS.FULL_DOWNLOAD) {
            ToastUtils.showResource(R.string.pv, Toast.LENGTH_SHORT)
            return
        }

        // Flips userRepin: 0 becomes 1, and any other value (1, 2, …) becomes 0. This happens
        // before the URL is resolved, so it applies even if no download starts.
        article.userRepin = if (article.userRepin == 0) 1 else 0

        GlobalScope.launch(ThreadPools.mainDispatcher()) {
            var url: String?
            if (ClassRegistry.require(VideoSizeChecker::class.java, 540, 2).isOversize(video?.urlExpireTime?.toLong())) {
                url = ""
            } else {
                url = video?.videoShareDownloadUrl
            }
            val itemId = BuzzVideoUtils.getVid(article)
            val userId = BuzzVideoUtils.getUserId(article)
            // TextUtils.isEmpty also treats null as empty, so a missing share URL takes the same
            // fallback. getProcessedUrl runs on the background dispatcher, and its result is
            // awaited on the main one.
            if (TextUtils.isEmpty(url)) {
                url =
                    async(ThreadPools.backgroundDispatcher()) {
                        cachedVideoDownloadUtils.getProcessedUrl(itemId)
                    }.await()
            }
            // If the fallback also yields nothing, no download is started and the user gets no
            // message.
            if (!TextUtils.isEmpty(url)) {
                cachedVideoDownloadUtils.tryDownloadVideoByUrl(
                    activity,
                    userId,
                    url,
                    eventParamHelper,
                    VideoCoreModel.Position.BuzzGallery
                )
            }
        }
    }

    private fun logPicIndex(index: Int) {
        eventParamHelper.putInt("pic_ind", index)
    }

    /**
     * The id "abc" gives "abc.mp4". A null id gives "null.mp4", because a string template prints
     * null as the word.
     */
    private fun appendMp4Extension(videoId: String?): String {
        return "$videoId.mp4"
    }

    /**
     * The params are written into the shared eventParamHelper. Keys are added or overwritten,
     * never removed, so follow_group_type stays set from an earlier article.
     */
    fun logArticleEvents(article: ArticleModel?) {
        if (article == null) {
            return
        }
        if (article.interestForum != null) {
            eventParamHelper.putString("follow_group_type", "joined_topic")
        }
        val richSpanTopicId = article.lazyRichSpanText
        // lazyRichSpanText takes priority as topic_id. Otherwise topic?.id.toString() yields
        // "null" when there is no topic.
        if (richSpanTopicId != null) {
            eventParamHelper.putString("topic_id", richSpanTopicId)
        } else {
            val topic = article.topic
            eventParamHelper.putString("topic_id", topic?.id.toString())
        }
        eventParamHelper.putString("log_extra", article.logExtra)
        // Reposts get repost params and other articles get plain article params, so only one of
        // the two trackers runs.
        if (article.originArticle != null) {
            ArticleEventTracker.addRepostParams(eventParamHelper, article)
        } else {
            ArticleEventTracker.addArticleParams(eventParamHelper, article)
        }
        eventParamHelper.putString("log_pb", article.logPb)
    }

    fun logMediaViewerEvent(article: ArticleModel) {
        var media_type = ""
        var media_category_1 = ""
        var media_category_2 = ""
        // extraInfo is parsed as a JSON map. A missing key still yields the text "null", because
        // toString is called on a null value. The fields stay "" only when there is no extraInfo
        // or parsing returns null.
        article.user?.extraInfo?.let {
            var userInfo = JsonUtils2.toMap(it)
            if (userInfo != null) {
                media_type = userInfo["media_type"].toString()
                media_category_1 = userInfo["media_category_1"].toString()
                media_category_2 = userInfo["media_category_2"].toString()
            }
        }
        // Missing strings default to "", mediaId and fromGid to 0 and topicId to "0". articleClass
        // is lowercased with Locale.ROOT, so the result does not depend on the device language.
        sendEvent(
            MediaViewerGoDetailEvent(
                imprId = article.imprId,
                groupId = article.groupId,
                mediaId = article.mediaId ?: 0L,
                itemId = article.itemId,
                topicId = article.topic?.id?.toString() ?: "0",
                articleClass = article.articleClass.toLowerCase(Locale.ROOT),
                categoryName = eventParamHelper.getString("category_name") ?: "",
                detailType = "img_viewer",
                enterFrom = eventParamHelper.getString("enter_from") ?: "",
                picCnt = article.galleryList?.size ?: 0,
                mediaName = article.user?.name ?: "",
                mediaType = media_type,
                mediaCategory1 = media_category_1,
                mediaCategory2 = media_category_2,
                viewTab = eventParamHelper.getString("view_tab") ?: "",
                viewerFrom = eventParamHelper.getString("viewer_from") ?: "",
                rootGid = article.originArticle?.groupId,
                rootArticleClass = article.originArticle?.articleClass,
                repostLevel = article.repostLevel,
                fromArticleClass = eventParamHelper.getString("from_article_class") ?: "",
                fromGid = eventParamHelper.getString("from_gid")?.toLong() ?: 0L ,
                rootI18nArticleClass = article.originArticle?.i18nArticleClass,
                i18nArticleClass = article.i18nArticleClass
            )
        )
    }

    /**
     * Lookup order: the per-card cache for batchCacheId, then the global cache, then the network. A
     * negative id returns null without touching cardModel.article.
     */
    fun getArticle(articleId: Long, imprId: Long): ArticleModel? {
        if (articleId < 0) {
            return null;
        }
        // With no model there is nowhere to store the result, so it returns null as well.
        val cardModel = cardModelSection.modelOrNull() ?: return null
        // A null per-batch map acts like a miss and falls through to the global cache.
        var article =
            ArticleCache.getArticleMap(cardModel.batchCacheId)?.get(articleId)
        if (article == null) {
            article = ArticleCache.getArticle(articleId)
        }
        if (article == null) {
            article = requestArticle(articleId, imprId)
        }
        // Whatever was found, including null after a failed request, replaces the model's article.
        cardModel.article = article
        return cardModel.article
    }

    /**
     * Runs a blocking request, so it must be called off the main thread; the refresh path does
     * this through the background dispatcher. For articleId 12 and imprId 34, the path is
     * "/article/full/1/12/34/0", with a logo parameter added.
     */
    private fun requestArticle(articleId: Long, imprId: Long): ArticleModel? {
        try {
            val buzzArticleFullUrl = NetworkApiHolder.buildApiUrl("/article/full/1/$articleId/$imprId/0")
            val url = CoreUtils.urlUtils.newBuilder(buzzArticleFullUrl).addParam("logo", "helo").build()
            val result = FrameApiClient.getAsString(url)

            val response: BaseResp<ArticleModel> = GsonProvider.getDefaultGson()
                .fromJson(result, ArticleResponseType().type)
            // A 403 permission status and a non-success response throw different exceptions. The
            // catch below turns both into a logged null.
            if (response.permissionStatus == 403) {
                throw ForbiddenException(response.permissionStatus)
            }
            if (!response.isSuccess) {
                throw ServerRespException(
                    response.errorCode,
                    response = com.google.gson.JsonParser().parse(result)
                )
            }
            // A success with no data throws here and also ends as null. The fetched article is
            // prepared but not put into ArticleCache.
            val article = response.data!!
            ArticleModel.prepare(article)
            return article
        } catch (th: Exception) {
            CoreUtils.logger.logException(th)
            return null
        }
    }

    companion object
}
