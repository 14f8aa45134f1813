/*
 * Saves the images, GIFs and video of an article to the device and records the favorite action
 * that goes with a save. saveArticleImages checks network and deletion state and splits the
 * gallery into still images and GIFs. It then waits on a login check on the UI thread, updates the
 * favorite counters and starts the per-file downloads: still images go through saveImage and
 * saveFileToDir, GIFs through saveGifs and saveGifItem. downloadVideo decides whether to hand the
 * video to downloadVideoAsync. Each finished download is reported through reportDownloadResult,
 * which fills a fresh map with timing and size and passes it to the report service.
 */
package com.ss.android.buzz.bridge.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.android.ss.fresco.FrescoImageLoader
import com.bytedance.common.utility.StringChecks
import com.bytedance.i18n.business.service.stat.StatParamsService as EventParamProvider
import com.bytedance.i18n.business.video.facade.service.definition.VideoDefinitionService
import com.bytedance.i18n.business.video.facade.service.report.VideoReportService as VideoDownloadReporter
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.bytedance.i18n.sdk.fresco.download.DownloadListener
import com.ss.android.application.app.permission.PermissionHelper
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.application.download.service.FileDownloadService
import com.ss.android.application.repost.RepostNotifier
import com.ss.android.application.report.ReporterProvider
import com.ss.android.application.social.fetcher.ImageDownloadInfo
import com.ss.android.application.social.fetcher.ShareDownloadFetcher
import com.ss.android.application.social.fetcher.buildImageListRequest
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.detailaction.ActionListener
import com.ss.android.framework.permission.PermissionsResultAction
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.ContextScopes
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.buzz.section.interactionbar.handler.reportInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * Media save helper (saves images, gifs and videos of an article)
 */
object MediaSaveHelper {

    /**
     * Works from the favorite model built from the article. When the article is a repost, the
     * gallery of the reposted article is saved. isFavorite comes from model.userRepin, which
     * updateFavorite reads but never changes, so every later check sees the same state.
     */
    fun saveArticleImages(
        activity: Activity,
        article: ArticleModel,
        eventParamHelper: EventParamHelper,
        isFromSave: Boolean,
        actionListener: ActionListener?
    ) {
        val model = article.buildFavoriteActionModel()
        val isFavorite = model.userRepin
        // Uses the reposted article when there is one and falls back to the model's own article.
        // The result may still be null, and then no URLs are collected below.
        val realArticle = model.article?.repostArticle ?: model.article

        // Stops early, with a toast, when the device is offline or when a favorited article has
        // been deleted.
        if (!checkDownloadAllowed(activity, isFavorite, realArticle)) return

        // An item that is already favorited and whose save action is disabled gets a message and
        // no download.
        if (!model.userAction.isSaveEnabled() && isFavorite) {
            ToastUtils.showResource(R.string.o6, Toast.LENGTH_SHORT)
            return
        }

        val gallery = arrayListOf<String>()
        val gifGallery = arrayListOf<String>()
        // GIFs are kept by their uri, which saveGifs later turns into download entries. Other
        // images keep the url of the first entry in their url list as the direct download source.
        realArticle?.galleryList?.forEach {
            if (it.image?.isGif == true) {
                it.image?.uri?.let { url ->
                    gifGallery.add(url)
                }
            } else {
                it.image?.urlList?.get(0)?.url?.let { url -> gallery.add(url) }
            }
        }

        // The rest runs on the UI thread, inside a coroutine whose context comes from the
        // activity's context scope, so the login prompt can be shown from here.
        GlobalScope.launch(ContextScopes.contextOf(activity) + ThreadPools.ui()) {
            // requireLoginAsync needs a FragmentActivity. AppCompatActivity is a subclass of it,
            // so this check makes the cast below hold. Any other activity type skips the save
            // without a message.
            if (activity !is AppCompatActivity) {
                return@launch
            }
            val needLogin =
                AccountUtils.requireLoginAsync(
                    activity as FragmentActivity,
                    "favourite"
                )
            // Favorite counters are updated and files saved only when the login check resolves to
            // true. Otherwise nothing more happens.
            if (needLogin.await()) {
                // repost is passed as false, so a save started here is reported as a plain
                // favorite and never as a repost favorite.
                updateFavorite(
                    activity, model, eventParamHelper, isFromSave, false, actionListener
                )
                gallery.forEach { url ->
                    // list style 66 keys the saved image by url and item id
                    val uri = if (realArticle?.listStyle == JigsawCellModel.LIST_STYLE_PURE_IMAGE_TEXT) {
                        url + model.itemId
                    } else {
                        url
                    }
                    // Keys that are already downloaded are skipped. saveImage repeats this check
                    // with the key it builds itself.
                    val isUriSaved = FrescoImageLoader.isDownloaded(uri)
                    // Images are saved only while the item is favorited and the model index is 0.
                    // The report callback is handed to saveImage and runs once for each image
                    // actually sent to download.
                    if (model.userRepin && !isUriSaved && model.index == 0) {
                        saveImage(
                            activity,
                            url,
                            model,
                            eventParamHelper
                        ) {
                            ClassRegistry.require(
                                VideoDownloadReporter::class.java,
                                543,
                                2
                            ).report(
                                eventParamHelper, article.reportInfo
                            )
                        }
                    }
                }
                // GIFs are fetched whatever the model index is. Their callback sends the same
                // report once for each GIF that saveGifItem starts downloading.
                saveGifs(gifGallery, model, activity, eventParamHelper) {
                    ClassRegistry.require(
                        VideoDownloadReporter::class.java,
                        543,
                        2
                    ).report(
                        eventParamHelper, article.reportInfo
                    )
                }
            }
        }
    }

    /**
     * Turns the GIF uris into download entries, then hands each entry to saveGifItem. The
     * coroutine suspends until the fetcher resumes the continuation it was given. A null list
     * means no GIF is saved and the callback never runs.
     */
    private fun saveGifs(
        gifUris: List<String>, model: FavoriteActionModel, activity: Activity,
        eventParamHelper: EventParamHelper, callback: () -> Unit
    ) {
        CoroutineScope(ContextScopes.contextOf(activity) + ThreadPools.ui()).launch {
            val gifDownloadList = suspendCoroutineUninterceptedOrReturn<List<ImageDownloadInfo>?> { ClassRegistry.require(
                ShareDownloadFetcher::class.java,
                696,
                1
            ).fetchDownloadList(
                buildImageListRequest(gifUris),
                "favorite_and_save", it
            ) }
            gifDownloadList?.forEach { gifItem ->
                saveGifItem(gifItem, model, activity, eventParamHelper, callback)
            }
        }
    }

    /**
     * Starts a download only when the quality setting is off, when the definition is auto-closed,
     * or when the video lacks the newer url structure. In every other case this method does
     * nothing.
     */
    fun downloadVideo(
        activity: Activity,
        article: ArticleModel,
        videoDownloadUtils: IVideoDownloadUtils,
        eventParamHelper: EventParamHelper
    ) {
        val video = article.video
        val urlList = video?.urlList

        // The newer structure needs a non-empty url list whose entries pass hasValidUrls. A null
        // video gives a null list and counts as the older structure.
        val isNewVideoStruct = !urlList.isNullOrEmpty() && hasValidUrls(urlList)

        val videoDefService = ClassRegistry.require(
            VideoDefinitionService::class.java,
            546,
            2
        )

        if (!videoDefService.isQualitySettingEnabled() || videoDefService.isDefinitionAutoClosed() || !isNewVideoStruct) {
            downloadVideoAsync(activity, article, videoDownloadUtils, eventParamHelper)
        }
    }

    /**
     * Returns the part of the key before its first dot, so "clip.tar.gz" gives "clip". A key
     * without a dot makes indexOf return -1, substring then throws, and the catch turns that into
     * an empty string.
     */
    fun baseName(downloadKey: String): String {
        return try {
            val start = downloadKey.indexOf('.')
            downloadKey.substring(0, start)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns true when saving may go on. The network is checked first, so an offline device gets
     * the network message even for a deleted article. The deletion check needs both delete == 1
     * and a favorited item, and a null article passes it.
     */
    private fun checkDownloadAllowed(
        activity: Activity,
        isFavorite: Boolean,
        realArticle: ArticleModel?
    ): Boolean {
        if (!CoreUtils.network.isAvailable()) {
            ToastUtils.showMessage(
                activity.getString(R.string.nw),
                Toast.LENGTH_SHORT
            )
            return false
        }

        if (realArticle?.delete == 1 && isFavorite) {
            ToastUtils.showResource(R.string.lt, Toast.LENGTH_SHORT)
            return false
        }

        return true
    }

    /**
     * Scans every entry. An entry that matches the first test sets hasFirst and skips the second
     * test, so the result is true only when different entries set the two flags. An empty list
     * returns false.
     */
    private fun hasValidUrls(urlList: List<BuzzVideo.UrlInfo>): Boolean {
        var hasFirst = false
        var hasSecond = false
        for (info in urlList) {
            if (info.text.contains("")) {
                hasFirst = true
                continue
            }
            if (info.text.contains("")) {
                hasSecond = true
            }
        }
        return hasFirst && hasSecond
    }

    /**
     * Fills the receiver map with the base event params, the outcome, the elapsed time, the
     * download position, the network, the file size and the speed, then sends it through the
     * download report service. Every caller passes a new empty map, so nothing carries over
     * between reports.
     */
    private fun MutableMap<String, Any?>.reportDownloadResult(
        eventParamHelper: EventParamHelper,
        startTime: Long,
        success: Boolean,
        imgFile: File? = null
    ) {
        val duration = System.currentTimeMillis() - startTime
        val eventParamProvider = ClassRegistry.require(
            EventParamProvider::class.java,
            163,
            2
        )
        eventParamProvider.addBaseParams(
            eventParamHelper, this
        )
        // Speed is in bytes per second. A 2,000,000-byte file over 500 ms gives 1000 * 2,000,000 /
        // 500 = 4,000,000. A zero duration yields 0 instead of dividing by zero, and a missing
        // file counts as 0 bytes.
        val speed = if (duration == 0L) 0L else 1000 * (imgFile?.length() ?: 0L) / duration
        putAll(
            mapOf(
                "result" to if (success) "success" else "fail",
                "duration" to duration,
                "position" to eventParamHelper.getParam("download_position", ""),
                "network" to eventParamHelper.getParam("network", "")
            )
        )

        putAll(mapOf("size" to (imgFile?.length() ?: 0L), "speed" to speed))
        ClassRegistry.require(
            VideoDownloadReporter::class.java,
            543,
            2
        ).report(eventParamHelper, this)
    }

    /**
     * Appends an empty string so a nullable string can be passed where a String is needed.
     */
    private fun String?.asString() = this + ""

    /**
     * Runs on the UI thread. The share download url is used when present. Otherwise a processed
     * url is fetched on the IO pool, and the coroutine awaits it before going on.
     */
    private fun downloadVideoAsync(
        activity: Activity,
        article: ArticleModel,
        videoDownloadUtils: IVideoDownloadUtils,
        eventParamHelper: EventParamHelper
    ) {
        GlobalScope.launch(ThreadPools.ui()) {
            var downloadUrl: String? = article.video?.videoShareDownloadUrl
            if (StringUtils.isEmpty(downloadUrl)) {
                downloadUrl = GlobalScope.async(ThreadPools.io()) {
                    videoDownloadUtils.getProcessedUrl(article.video?.id)
                }.await()
            }

            // When a url is found, the download goes to the video utils with the action-bar
            // position. When none is found, a failure is reported with a start time of now, which
            // makes the duration and speed close to zero, and a toast is shown.
            if (!StringChecks.isEmpty(downloadUrl)) {
                videoDownloadUtils.tryDownloadVideoByUrl(
                    activity,
                    article.video?.id.asString(),
                    downloadUrl,
                    eventParamHelper,
                    VideoCoreModel.Position.BuzzFeedActionBarH5
                )
            } else {
                mutableMapOf<String, Any?>().reportDownloadResult(
                    eventParamHelper, System.currentTimeMillis(), false
                )
                ToastUtils.showMessage(
                    activity.getString(R.string.b_r),
                    Toast.LENGTH_SHORT
                )
            }
        }
    }

    /**
     * GIFs are keyed by uri plus ".gif", and the same key names the saved file. An item already on
     * disk, or an item that is no longer favorited, is skipped. The callback runs before the
     * download starts, so it fires whether or not the download succeeds.
     */
    private fun saveGifItem(
        gifItem: ImageDownloadInfo, model: FavoriteActionModel, activity: Activity,
        eventParamHelper: EventParamHelper, callback: () -> Unit
    ) {
        val isSaved = FrescoImageLoader.isDownloaded(gifItem.uri + ".gif")

        if (!isSaved && model.userRepin) {
            callback()
            // The download starts on the IO pool. Its results come back through the listener
            // below, which shows a toast and reports the outcome in both cases.
            GlobalScope.launch(ThreadPools.io()) {
                FrescoImageLoader.downloadGif(activity,
                    gifItem.downloadUrl,
                    FrescoImageLoader.fileNameOf(gifItem.uri + ".gif"),
                    object : DownloadListener {
                        var startTime = 0L

                        override fun onFailure(downloadKey: String?, throwable: Throwable?) {
                            super.onFailure(downloadKey, throwable)
                            ToastUtils.showResource(
                                R.string.a70,
                                Toast.LENGTH_SHORT
                            )
                            mutableMapOf<String, Any?>().reportDownloadResult(
                                eventParamHelper,
                                startTime,
                                false
                            )
                        }

                        override fun onSuccess(imgFile: File) {
                            super.onSuccess(imgFile)
                            // The saved file is scanned through the media utils before the toast
                            // shows the folder that contains it.
                            CoreUtils.mediaUtils.scanFile(activity, imgFile)
                            val msg = activity.getString(
                                R.string.bft,
                                imgFile.parent
                            )
                            ToastUtils.showMessage(
                                msg,
                                Toast.LENGTH_SHORT
                            )
                            mutableMapOf<String, Any?>().reportDownloadResult(
                                eventParamHelper,
                                startTime,
                                true
                            )
                        }
                    }, true)
            }
        }
    }

    /**
     * Builds the download key, which is the source url plus the item id for the pure image-text
     * list style. Returns early for a blank source or for a key that is already downloaded.
     * Otherwise it saves directly, or saves after a permission prompt.
     */
    private fun saveImage(
        context: Context, sourceKey: String,
        model: FavoriteActionModel,
        eventParamHelper: EventParamHelper,
        callback: () -> Unit
    ) {
        val downloadKey =
            if (model.article?.listStyle == JigsawCellModel.LIST_STYLE_PURE_IMAGE_TEXT)
                sourceKey + model.itemId
            else
                sourceKey
        if (sourceKey.isBlank() || FrescoImageLoader.isDownloaded(downloadKey)) {
            return
        }
        val hasPermission = PermissionHelper.hasPermissions()
        // Without permission, the request is made only when the context is an Activity. A
        // non-Activity context or a denial ends the save without a message, and the callback never
        // runs.
        if (!hasPermission) {
            context.let { context ->
                (context as? Activity)?.let {
                    PermissionHelper.requestPermissions(it, object : PermissionsResultAction() {
                        override fun onGranted() {
                            saveFileToDir(context, sourceKey, downloadKey, model, eventParamHelper, callback)
                        }

                        override fun onDenied(permissions: List<String>) {
                        }
                    })
                }
            }
        } else {
            saveFileToDir(context, sourceKey, downloadKey, model, eventParamHelper, callback)
        }
    }

    /**
     * Runs the callback first, then starts the file download. It passes the model's watermark for
     * this source, the loader's download config, and a file name derived from downloadKey, so
     * later isDownloaded checks find it under that key.
     */
    private fun saveFileToDir(
        context: Context,
        sourceKey: String,
        downloadKey: String,
        model: FavoriteActionModel,
        eventParamHelper: EventParamHelper,
        callback: () -> Unit
    ) {
        callback()
        ClassRegistry.require(
            FileDownloadService::class.java,
            697,
            2
        )
            .download(
                context,
                object : FileDownloadService.DownloadCallback {
                    // Set in onStart, so the success and failure reports measure time from the
                    // actual start of the transfer.
                    var startTime = 0L
                    override fun onStart() {
                        startTime = System.currentTimeMillis()
                    }

                    override fun onSuccess(imgFile: File) {
                        CoreUtils.mediaUtils.scanFile(context, imgFile)
                        val msg = context.getString(
                            R.string.bft,
                            imgFile.parent
                        )
                        ToastUtils.showMessage(
                            msg,
                            Toast.LENGTH_SHORT
                        )
                        mutableMapOf<String, Any?>().reportDownloadResult(
                            eventParamHelper,
                            startTime,
                            true
                        )
                    }

                    override fun onFail(errorCode: Int) {
                        ToastUtils.showResource(
                            R.string.a70,
                            Toast.LENGTH_SHORT
                        )
                        mutableMapOf<String, Any?>().reportDownloadResult(
                            eventParamHelper,
                            startTime,
                            false
                        )
                    }
                },
                model.getWatermark(context, sourceKey),
                FrescoImageLoader.getDownloadConfig(),
                FrescoImageLoader.fileNameOf(downloadKey)
            )
    }

    /**
     * Applies the current userRepin state. When it is set, the action type is 4; if the call came
     * from a save, the repost notifier gets a favorite or repost-favorite event; likeHeight and
     * the article's repinNum each rise by one. When it is clear, the action type is 5, an
     * unfavorite event is sent, and both counters drop by one. A FavoriteEvent is then posted on
     * the default EventBus. The action goes to the reporter through sendAction when a listener is
     * given, and through report otherwise.
     */
    private fun updateFavorite(
        context: Context,
        model: FavoriteActionModel,
        eventParamHelper: EventParamHelper,
        isFromSave: Boolean,
        repost: Boolean?,
        actionListener: ActionListener?
    ) {
        val actionType: Int
        if (model.userRepin) {
            actionType = 4
            if (isFromSave) {
                // A null repost value counts as a plain favorite, the same as false.
                if (repost == true) {
                    ClassRegistry.require(
                        RepostNotifier::class.java,
                        539,
                        2
                    ).onRepostFavorite(eventParamHelper)
                } else {
                    ClassRegistry.require(
                        RepostNotifier::class.java,
                        539,
                        2
                    ).onFavorite(eventParamHelper)
                }
            }

            model.likeHeight += 1
            val article = model.article
            if (article != null) {
                article.repinNum += 1
            }
        } else {
            actionType = 5
            if (isFromSave) {
                ClassRegistry.require(
                    RepostNotifier::class.java,
                    539,
                    2
                ).onUnfavorite(eventParamHelper)
            }

            model.likeHeight -= 1
            val article = model.article
            if (article != null) {
                article.repinNum -= 1
            }
        }
        EventBus.getDefault().post(BuzzEvent.FavoriteEvent(model.groupId, model.itemId, model.userRepin))
        if (actionListener != null) {
            ClassRegistry.require(
                ReporterProvider::class.java,
                531,
                2
            ).let {
                it.create(AppContextHolder.instance().context())
                    .sendAction(actionType, model.buildSpipeItem(), actionListener)
            }
        } else {
            ClassRegistry.require(
                ReporterProvider::class.java,
                531,
                2
            ).let {
                it.create(AppContextHolder.instance().context())
                    .report(actionType, model.buildSpipeItem())
            }
        }
    }
}
