/*
 * Runs the download action from an interaction bar, saving either an article's video or its
 * gallery images and GIFs, then reporting each outcome through an ActionCallback as
 * ArticleDownloadStatus values. doInteractiveAction binds the model and callback, pushes an
 * initial "downloading" status, obtains storage permission and enters startDownloadFlow, which
 * splits the work into a video path or per-file image and GIF downloads. Each image or GIF is
 * tracked in an insertion-ordered map whose value is null while pending, true on success and false
 * on failure. Once every tracked entry has settled, and at least one succeeded when a failure
 * triggered the check, a ShareAction is dispatched for the article. Every finished file also emits
 * a SUCCESS or FAIL status and a report event carrying duration, size and speed.
 */
package com.ss.android.buzz.section.interactionbar.handler

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.android.ss.fresco.FrescoImageLoader
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.business.video.facade.service.report.VideoReportService
import com.bytedance.i18n.business.video.facade.service.provider.VideoApiProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.network.utils.NetworkUtils
import com.bytedance.i18n.sdk.fresco.download.DownloadListener
import com.ss.android.application.app.core.AppCoreService
import com.ss.android.application.app.permission.PermissionHelper
import com.ss.android.application.article.share.action.ShareAction
import com.ss.android.application.article.video.api.ErrorMsg
import com.ss.android.application.article.video.api.VideoDownloadCallback
import com.ss.android.application.download.service.FileDownloadService
import com.ss.android.application.download.service.LoginService
import com.ss.android.application.social.fetcher.ImageDownloadInfo
import com.ss.android.application.social.fetcher.ShareDownloadFetcher
import com.ss.android.application.social.fetcher.buildImageListRequest
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.detail.report.BuzzDetailReporter
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.handler.params.DownloadParams as DownloadModel
import com.ss.android.buzz.section.interactionbar.model.ArticleDownloadStatus
import com.ss.android.buzz.util.extensions.getArticleWaterMarkMaterial
import com.ss.android.buzz.video.buildMediaItem
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.framework.permission.PermissionsResultAction
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.ContextScopes
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ArticleImageDownloadHandler : ActionHandler<DownloadModel, ArticleDownloadStatus>() {
    /**
     * Set only by bindModel; every other method reads it, so doInteractiveAction must bind before
     * anything else runs.
     */
    private lateinit var downloadModel: DownloadModel
    private var downloadCallback: ActionCallback<ArticleDownloadStatus>? = null
    /**
     * Chosen by startDownloadFlow before downloads start and read later by showShareAction, so the
     * share dialog reflects which gallery path ran.
     */
    private var shareWithWatermark: Boolean = false
    /**
     * Keyed by image URL: null means pending, true succeeded, false failed; entries are added in
     * startDownloadFlow before any download begins.
     */
    private val imageDownloadStates = linkedMapOf<String, Boolean?>()
    /**
     * Keyed by the GIF download URL with the same null/true/false meaning; filled inside
     * downloadGifs just before each downloadGif call.
     */
    private val gifDownloadStates = linkedMapOf<String, Boolean?>()

    /**
     * Always returns true, whether the download starts now, waits for a permission prompt, or
     * stops because the context is not an Activity and no prompt can be shown.
     */
    override fun doInteractiveAction(
        eventHelper: EventParamHelper,
        model: DownloadModel,
        context: Context,
        callback: ActionCallback<ArticleDownloadStatus>?,
        secondCallback: ActionCallback<ArticleDownloadStatus>?,
        dispatcher: ActionDispatcher?,
    ): Boolean {
        // Binding comes first so that eventParamHelper, used on the next lines and in the
        // permission callbacks, already holds the incoming helper.
        bindModel(eventHelper, model, callback)
        updateDownloadStatus(model.actionModel)
        // When permission is missing, the flow resumes only from onGranted; a denial ends it with
        // a DENY status.
        if (PermissionHelper.checkPermissions()) {
            startDownloadFlow(eventParamHelper, context, model.isFromPhotoViewerMore)
        } else {
            val activity = context as? Activity
            activity?.let {
                PermissionHelper.requestPermissions(
                    activity,
                    object : PermissionsResultAction() {
                        override fun onDenied(permission: MutableList<String>?) {
                            downloadCallback?.onStatusChanged(ArticleDownloadStatus.DENY, model.actionModel)
                        }

                        override fun onGranted() {
                            startDownloadFlow(eventParamHelper, context, model.isFromPhotoViewerMore)
                        }
                    },
                )
            }
        }
        return true
    }

    private fun bindModel(
        eventHelper: EventParamHelper,
        downloadModel: DownloadModel,
        callback: ActionCallback<ArticleDownloadStatus>?,
    ) {
        this.eventParamHelper = eventHelper
        this.downloadModel = downloadModel
        this.downloadCallback = callback
    }

    /**
     * Picks the first "downloading" status whose feature gates hold; with the split gate on,
     * drawable-change wins over the loading view when both are enabled, and with the split gate
     * off the result is always DOWNLOADING_NORMAL.
     */
    private fun updateDownloadStatus(actionModel: BuzzActionModel) {
        val status = when {
            DownloadFeatureGate.isDownloadCollectSplitEnabled && DownloadFeatureGate.isDownloadChangeDrawableOnClick -> ArticleDownloadStatus.DOWNLOADING_WITH_ANIM
            DownloadFeatureGate.isDownloadCollectSplitEnabled && DownloadFeatureGate.isShowDownloadLoadingView -> ArticleDownloadStatus.DOWNLOADING_WITH_LOADING
            else -> ArticleDownloadStatus.DOWNLOADING_NORMAL
        }
        downloadCallback?.onStatusChanged(status, actionModel)
    }

    /**
     * Returns false only when posting is not allowed; otherwise it returns true right after
     * dispatching the video download or launching the image coroutine, before any file has
     * finished.
     */
    private fun startDownloadFlow(
        eventHelper: EventParamHelper,
        context: Context,
        isFromPhotoViewerMore: Boolean,
    ): Boolean {
        // Recorded as 1 or 0 on the shared helper so every later report event carries the login
        // state at the time of the tap.
        eventHelper.addParam("login_status", if (AccountUtils.isLogin()) 1 else 0)
        reportFollowStatus(downloadModel.actionModel, eventParamHelper)
        var articleModel = (downloadModel.actionModel.cacheArticle)
        // A repost's inner article is preferred as the download source; without one the cached
        // article itself is used.
        articleModel = articleModel?.repostArticle ?: (downloadModel.actionModel.cacheArticle)
        // Rejection stops the flow before the prompt, the log call or any download, so no later
        // status is sent for this tap.
        if (!checkPostingAllowed(context, true, articleModel)) {
            return false
        }
        showDownloadPrompt(context)

        ClassRegistry.require<AppCoreService>(AppCoreService::class.java, 275, 2).log(1, "download")

        // State 1 takes the video path; for any other state URLs are still gathered, but image
        // downloads start only when the state is 0.
        if (downloadModel.actionModel.state == 1) {
            downloadVideo(articleModel)
            return true
        } else {
            val imgUrls = arrayListOf<String>()
            val gifUrls = arrayListOf<BzImage>()
            // In the photo viewer case only the image at imageIndex is collected; for example,
            // with three gallery entries index 2 is taken, while index 3 or -1 collects nothing.
            if (isPhotoViewerPosition(downloadModel, isFromPhotoViewerMore)) {
                val position = downloadModel.imageIndex
                val size = articleModel?.galleryList?.size ?: 0
                if (position >= 0 && size > position) {
                    val image = articleModel?.galleryList?.let { list ->
                        list[position].image
                    }
                    // GIFs are kept as whole BzImage objects because downloadGifs may need their
                    // uri or watermark URL; static images keep only their first URL.
                    if (image?.isGif == true) {
                        gifUrls.add(image)
                    } else {
                        image?.urlList?.get(0)?.url?.let { url -> imgUrls.add(url) }
                    }
                }
            } else {
                // Outside the photo viewer every gallery entry is collected, splitting GIFs from
                // static images in gallery order.
                articleModel?.galleryList?.let { list ->
                    list.forEach { gallery ->
                        if (gallery.image?.isGif == true) {
                            gallery.image?.let { gifUrls.add(it) }
                        } else {
                            gallery.image?.urlList?.get(0)?.url?.let { url -> imgUrls.add(url) }
                        }
                    }
                }
            }

            // Registering every image as pending before any callback can run keeps
            // isAllDownloadFinished false until each one reports.
            imgUrls.forEach {
                imageDownloadStates[it] = null
            }
            // Stored so reportDownloadEvent can copy it; any non-Wi-Fi network is recorded as an
            // empty string.
            eventHelper.addParam("network", if (CoreUtils.networkUtils.getNetworkType() == NetworkUtils.NetworkType.WIFI) "wifi" else "")

            GlobalScope.launch(ContextScopes.coroutineContextOf(context) + ThreadPools.getDefaultDispatcher()) {
                // The activity is looked up from the top of the activity stack, then from the
                // context, then by casting the context; with none found the coroutine ends and
                // nothing downloads.
                var appCompatActivity = (ActivityStack.getTopActivity() as? AppCompatActivity) ?: ContextUtils.getActivity(context) ?: context as? AppCompatActivity
                if (appCompatActivity == null) return@launch
                // Suspends until the login check resolves; a false result skips all image and GIF
                // downloads without sending another status.
                val couldOperate = AccountUtils.checkLoginAsync(appCompatActivity, "favourite").await()
                if (couldOperate) {
                    if (isPhotoViewerPosition(downloadModel, isFromPhotoViewerMore)) {
                        // Already-downloaded images here only produce a toast and HAS_DOWNLOAD,
                        // leaving their entry in imageDownloadStates at null.
                        shareWithWatermark = true
                        imgUrls.forEach { imgUrl ->
                            if (FrescoImageLoader.isDownloaded(imgUrl)) {
                                downloadCallback?.onStatusChanged(ArticleDownloadStatus.HAS_DOWNLOAD, downloadModel.actionModel)
                                ToastUtils.showResource(R.string.pv)
                            } else {
                                if (downloadModel.actionModel.state == 0) {
                                    downloadImage(context, imgUrl, downloadModel.actionModel) {
                                        ClassRegistry.require<VideoReportService>(VideoReportService::class.java, 543, 2).report(eventHelper, articleModel?.reportInfo)
                                    }
                                }
                            }
                        }
                    } else {
                        shareWithWatermark = false
                        imgUrls.forEach { imgUrl ->
                            val cacheKey = if (downloadModel.actionModel.cacheArticle?.listStyle == 66) {
                                imgUrl + downloadModel.actionModel.groupId
                            } else {
                                imgUrl
                            }

                            // A cached image is marked true right away, so it counts as finished
                            // and successful in the later share check.
                            val downloaded = FrescoImageLoader.isDownloaded(cacheKey)
                            if (downloaded) {
                                imageDownloadStates[imgUrl] = true
                                downloadCallback?.onStatusChanged(ArticleDownloadStatus.HAS_DOWNLOAD, downloadModel.actionModel)
                                ToastUtils.showMessage(context.getString(R.string.bft))
                            }
                            if (!downloaded && downloadModel.actionModel.state == 0) {
                                downloadImage(context, imgUrl, downloadModel.actionModel) {
                                    ClassRegistry.require<VideoReportService>(VideoReportService::class.java, 543, 2).report(eventHelper, articleModel?.reportInfo)
                                }
                            }
                        }
                    }
                    // GIFs are handled after the image loop; the watermark flag is true only for a
                    // non-null article that BuzzItemHelper reports as repostable.
                    downloadGifs(
                        gifUrls,
                        context,
                        (articleModel != null) && (BuzzItemHelper.isRepostable(articleModel)),
                    ) {
                        ClassRegistry.require<VideoReportService>(VideoReportService::class.java, 543, 2).report(eventHelper, articleModel?.reportInfo)
                    }
                }
            }
            return true
        }
    }

    /**
     * An empty list counts as not having URLs, so downloadGifs never takes its first branch for
     * it.
     */
    private fun List<BzImage>.allImagesHaveUrls() = !isNullOrEmpty() && map { it.url }.all { !it.isNullOrEmpty() }
    /**
     * Because all on an empty collection is true, an empty map counts as finished and also as
     * all-failed.
     */
    private fun Map<String, Boolean?>.allValuesNonNull() = values.all { it != null }
    private fun Map<String, Boolean?>.allValuesFalse() = values.all { it == false }
    /**
     * For example, images {a: true, b: null} are unfinished; once b becomes false, and with an
     * empty GIF map, both maps are settled.
     */
    private fun isAllDownloadFinished() = (imageDownloadStates.allValuesNonNull() && gifDownloadStates.allValuesNonNull())
    /**
     * In that example a is true, so not everything failed and a failure-triggered check still
     * shows the share action.
     */
    private fun isAllDownloadFailed() = (imageDownloadStates.allValuesFalse() && gifDownloadStates.allValuesFalse())

    /**
     * Resolves the article the same way as startDownloadFlow and does nothing when either it or
     * the activity is null.
     */
    private fun showShareAction(activity: Activity?) {
        var articleModel = (downloadModel.actionModel.cacheArticle)
        articleModel = articleModel?.repostArticle ?: (downloadModel.actionModel.cacheArticle)
        if (articleModel != null && activity != null) {
            PageHelper.getDispatcher(activity)?.dispatchAction(
                ShareAction(articleModel, eventParamHelper, false, shareWithWatermark),
            )
        }
    }

    /**
     * Called once per finished file, so a gallery download can emit several SUCCESS or FAIL
     * statuses in a row.
     */
    private fun reportDownloadResult(success: Boolean) {
        val status = if (success) ArticleDownloadStatus.SUCCESS else ArticleDownloadStatus.FAIL
        downloadCallback?.onStatusChanged(status, downloadModel.actionModel)
    }

    private fun reportDownloadEvent(startTime: Long, success: Boolean, file: File? = null) {
        reportDownloadResult(success)
        // Duration is measured from the caller's start time in milliseconds.
        val duration = System.currentTimeMillis() - startTime
        val map = linkedMapOf<String, Any>()
        BuzzDetailReporter.fillParams(eventParamHelper, map)
        // Speed is bytes per second: 2,000,000 bytes in 500 ms gives 2,000,000 * 1000 / 500 =
        // 4,000,000; a zero duration or a missing file yields 0.
        map.putAll(
            mapOf(
                "result" to if (success) "success" else "fail",
                "duration" to duration,
                "position" to eventParamHelper.getParam("download_position", ""),
                "network" to eventParamHelper.getParam("network", ""),
                "size" to (file?.length() ?: 0L),
                "speed" to if (duration != 0L) (file?.length() ?: 0L) * 1000 / duration else 0L,
            ),
        )
        ClassRegistry.require<VideoReportService>(VideoReportService::class.java, 543, 2).report(eventParamHelper, map)
    }

    private fun downloadGifs(gifUrls: List<BzImage>, context: Context, userWatermark: Boolean, sendEvent: () -> Unit) {
        // Returning early adds nothing to gifDownloadStates, so an image-only gallery is judged on
        // imageDownloadStates alone.
        if (gifUrls.isEmpty()) return

        CoroutineScope(ContextScopes.coroutineContextOf(context) + ThreadPools.getDefaultDispatcher()).launch {
            // Source URLs are used when every GIF has one; otherwise, without the watermark flag,
            // only GIFs carrying a watermark URL are kept, and with it the list is fetched
            // remotely.
            val gifFiles = when {
                gifUrls.allImagesHaveUrls() -> gifUrls.map { ImageDownloadInfo(it.uri, it.url.orEmpty()) }
                !userWatermark -> gifUrls.filter { !it.watermarkUrl.isNullOrEmpty() }
                    .map { ImageDownloadInfo(it.uri, it.watermarkUrl.orEmpty()) }
                else -> {
                    // The coroutine's continuation is handed to fetchDownloadList, which either
                    // returns the list directly or resumes the coroutine with it later.
                    val uris = gifUrls.map { it.uri }
                    suspendCoroutineUninterceptedOrReturn<List<ImageDownloadInfo>?> { ClassRegistry.require<ShareDownloadFetcher>(ShareDownloadFetcher::class.java, 696, 1).fetchDownloadList(buildImageListRequest(uris), "download_gif", it) }
                }
            }

            // A null fetch result downloads no GIFs and leaves gifDownloadStates unchanged.
            gifFiles?.forEach {
                gifDownloadStates[it.downloadUrl] = null
                downloadGif(it, context, sendEvent)
            }
        }
    }

    private fun downloadGif(file: ImageDownloadInfo, context: Context, sendEvent: () -> Unit) {
        // An empty download URL skips the cache check and always attempts the download.
        if (file.downloadUrl.isNotEmpty() && FrescoImageLoader.isDownloaded(file.downloadUrl)) {
            ToastUtils.showMessage(context.getString(R.string.bft))
            downloadCallback?.onStatusChanged(ArticleDownloadStatus.HAS_DOWNLOAD, downloadModel.actionModel)
            return // 如果该文件已下载，则直接返回
        }
        // The report callback runs only for GIFs that will actually be downloaded, not for cached
        // ones.
        sendEvent.invoke()
        // The download is started on the IO dispatcher and saved under the GIF's uri with a ".gif"
        // suffix.
        GlobalScope.launch(ThreadPools.getIoDispatcher()) {
            FrescoImageLoader.downloadGif(
                ContextUtils.getActivity(context),
                file.downloadUrl,
                "${file.uri}.gif",
                object : DownloadListener {
                    // Captured when the listener object is created, just before the download call,
                    // so the duration includes any time spent before onStart.
                    var startTime = System.currentTimeMillis()

                    override fun onStart(key: String?) {
                        super.onStart(key)
                    }

                    override fun onProgress(progress: Int) {
                        super.onProgress(progress)
                    }

                    override fun onSuccess(downloadedFile: File) {
                        super.onSuccess(downloadedFile)

                        // Only a logged-in user's result is recorded and can open the share
                        // action; otherwise a toast is shown with the file's parent directory.
                        if (ClassRegistry.require<LoginService>(LoginService::class.java, 266, 2).checkLogin(ContextUtils.getActivity(context))) {
                            gifDownloadStates[file.downloadUrl] = true
                            if (isAllDownloadFinished()) {
                                showShareAction(ContextUtils.getActivity(context))
                            }
                        } else {
                            ToastUtils.showMessage(context.getString(R.string.bft, downloadedFile.parent))
                        }

                        // Scanning and reporting happen on both login branches, so every
                        // successful GIF yields a SUCCESS status and an event.
                        CoreUtils.fileHelper.scanFile(context, downloadedFile)
                        reportDownloadEvent(startTime, true, downloadedFile)
                    }

                    override fun onFailure(message: String?, error: Throwable?) {
                        super.onFailure(message, error)

                        if (ClassRegistry.require<LoginService>(LoginService::class.java, 266, 2).checkLogin(ContextUtils.getActivity(context))) {
                            gifDownloadStates[file.downloadUrl] = false
                            // A failure opens the share action only when it was the last pending
                            // entry and some other file succeeded.
                            if (isAllDownloadFinished() && !isAllDownloadFailed()) {
                                showShareAction(ContextUtils.getActivity(context))
                            }
                        }

                        // The failure toast and FAIL event are sent whether or not the user is
                        // logged in.
                        ToastUtils.showResource(R.string.a70)
                        reportDownloadEvent(startTime, false, null)
                    }
                },
                true,
            )
        }
    }

    /**
     * Both the cache check and the saved image use the same key as startDownloadFlow, with the
     * group id appended for listStyle 66.
     */
    private fun downloadImage(context: Context, downloadUrl: String, model: BuzzActionModel, sendEvent: () -> Unit) {
        val cacheKey = if (model.cacheArticle?.listStyle == 66) {
            downloadUrl + model.groupId
        } else {
            downloadUrl
        }
        // A blank URL or an already cached image is reported as HAS_DOWNLOAD instead of being
        // downloaded.
        if (downloadUrl.isNotBlank() && !FrescoImageLoader.isDownloaded(cacheKey)) {
            if (PermissionHelper.checkPermissions()) {
                downloadFile(context, downloadUrl, cacheKey, sendEvent)
            } else {
                val activity = context as? Activity
                activity?.let {
                    PermissionHelper.requestPermissions(
                        activity,
                        object : PermissionsResultAction() {
                            // A denial here sends no status, leaving the earlier "downloading"
                            // status in place.
                            override fun onDenied(permission: MutableList<String>?) {
                            }

                            override fun onGranted() {
                                downloadFile(context, downloadUrl, cacheKey, sendEvent)
                            }
                        },
                    )
                }
            }
        } else {
            downloadCallback?.onStatusChanged(ArticleDownloadStatus.HAS_DOWNLOAD, downloadModel.actionModel)
        }
    }

    /**
     * The name passed as imageName is the cache key, which becomes the image request handed to the
     * download service.
     */
    private fun downloadFile(context: Context, downloadUrl: String, imageName: String, sendEvent: () -> Unit) {
        // The report callback fires before the download is requested, once per image actually
        // fetched.
        sendEvent.invoke()

        object : FileDownloadService.DownloadCallback {
            // Set in onStart; the other callbacks measure their duration from this value.
            var startTime = 0L

            // Mirrors the GIF failure path: record false when logged in, share only if everything
            // has settled and not all failed, then toast and report.
            override fun onFail(errorCode: Int) {
                if (ClassRegistry.require<LoginService>(LoginService::class.java, 266, 2).checkLogin(ContextUtils.getActivity(context))) {
                    imageDownloadStates[downloadUrl] = false
                    if (isAllDownloadFinished() && !isAllDownloadFailed()) {
                        showShareAction(ContextUtils.getActivity(context))
                    }
                }
                ToastUtils.showResource(R.string.a70)
                reportDownloadEvent(startTime, false)
            }

            override fun onStart() {
                startTime = System.currentTimeMillis()
            }

            // The saved file is scanned first on both branches; only a logged-in user's success is
            // recorded and can trigger sharing.
            override fun onSuccess(imgDir: File) {
                CoreUtils.fileHelper.scanFile(context, imgDir)
                if (ClassRegistry.require<LoginService>(LoginService::class.java, 266, 2).checkLogin(ContextUtils.getActivity(context))) {
                    imageDownloadStates[downloadUrl] = true
                    if (isAllDownloadFinished()) {
                        showShareAction(ContextUtils.getActivity(context))
                    }
                } else {
                    ToastUtils.showMessage(context.getString(R.string.bft, imgDir.parent))
                }
                reportDownloadEvent(startTime, true, imgDir)
            }
        }.also {
            // The listener is registered with the watermark material built for this article and
            // URL, Fresco's download config and a request named by the cache key.
            ClassRegistry.require<FileDownloadService>(FileDownloadService::class.java, 697, 2).download(
                context,
                it,
                getArticleWaterMarkMaterial(downloadModel.actionModel, context, downloadUrl),
                FrescoImageLoader.getDownloadConfig(),
                FrescoImageLoader.getImageRequest(imageName),
            )
        }
    }

    /**
     * Reuses startDownloadFlow's resolved article; a null article or a null media item falls
     * through to the exception log at the end.
     */
    private fun downloadVideo(articleModel: ArticleModel?) {
        // The detail flag only selects which action bar position the media item is built for.
        val position = if (downloadModel.isDetail) VideoCoreModel.Position.BuzzDetailActionBar else VideoCoreModel.Position.BuzzFeedActionBar
        articleModel?.let { article ->
            val mediaItem = buildMediaItem(article, position)
            mediaItem?.let { mediaItem ->
                if (ClassRegistry.require<VideoFacadeService>(VideoFacadeService::class.java, 541, 2).isDownloaded(article.video?.id.toString())) {
                    downloadCallback?.onStatusChanged(ArticleDownloadStatus.SUCCESS, downloadModel.actionModel)
                    ToastUtils.showMessage(AppContextHolder.get().application.getString(R.string.bft))
                    return
                }
                // With no activity on top of the stack, the method returns without sending any
                // status.
                val activity = ActivityStack.getTopActivity() ?: return
                ClassRegistry.require<VideoApiProvider>(VideoApiProvider::class.java, 545, 2).videoApi?.download(
                    mediaItem,
                    object : VideoDownloadCallback {
                        // On success a logged-in user gets a video ShareAction and others a toast,
                        // and SUCCESS is reported either way; on failure a toast and FAIL follow.
                        override fun onComplete(mediaKey: String, success: Boolean, msg: String, errorCode: Short) {
                            if (success) {
                                if (ClassRegistry.require<LoginService>(LoginService::class.java, 266, 2).checkLogin(activity)) {
                                    var articleModel = (downloadModel.actionModel.cacheArticle)
                                    articleModel = articleModel?.repostArticle ?: (downloadModel.actionModel.cacheArticle)
                                    if (articleModel != null) {
                                        PageHelper.getDispatcher(activity)?.dispatchAction(
                                            ShareAction(articleModel, eventParamHelper, true, false),
                                        )
                                    }
                                } else {
                                    ToastUtils.showResource(R.string.nj)
                                }
                                downloadCallback?.onStatusChanged(ArticleDownloadStatus.SUCCESS, downloadModel.actionModel)
                            } else {
                                ToastUtils.showResource(R.string.a70)
                                downloadCallback?.onStatusChanged(ArticleDownloadStatus.FAIL, downloadModel.actionModel)
                            }
                        }

                        // Only the already-downloaded error code is handled, with a toast and
                        // HAS_DOWNLOAD; other errors send no status from this callback.
                        override fun onError(mediaKey: String, success: Boolean, msg: String, errorCode: Short) {
                            if (errorCode == ErrorMsg.VIDEO_HAS_BEEN_DOWNLOAD.value) {
                                ToastUtils.showMessage(AppContextHolder.get().application.getString(R.string.bft))
                                downloadCallback?.onStatusChanged(ArticleDownloadStatus.HAS_DOWNLOAD, downloadModel.actionModel)
                            }
                        }

                        override fun onProgress(mediaKey: String, progress: Int, msg: String) {
                        }

                        override fun onCancel(mediaKey: String, msg: String) {
                        }

                        override fun onStart(mediaKey: String, msg: String) {
                        }

                        override fun onWarning(mediaKey: String, success: Boolean, msg: String, errorCode: Short) {
                        }
                    },
                    activity,
                    eventParamHelper,
                )
                // Returning here keeps the exception log below only for a missing article or media
                // item.
                return
            }
        }
        // Reached only when the article or its media item is null; the status stays at the
        // "downloading" value sent earlier.
        LogUtils.logException(CoreUtils.logTag, Exception("article model is null when download."), true)
    }
}
