/*
 * Supplies like-reaction resources: six built-in types and remote Lottie animations that can stand
 * in for the default like. fetchRemoteResources prunes expired entries and their folders, loads
 * the resource list from "/action/resources/digg", and hands the data to registerResources.
 * registerResources groups entries by URL and downloads each archive that isn't already present.
 * Each archive is unzipped under md5(url)/lottie, and the entries are then published to local
 * settings. resolveLikeType reads those settings and returns a remote item only when its files
 * pass verification; otherwise it falls back to the built-in list. The lock guards the two
 * in-memory collections that registration and the download callbacks share.
 */
package com.ss.android.buzz.multilike.resource

import android.app.Application
import android.graphics.Color
import com.bytedance.common.utility.DigestUtils
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.collection.getOrNull
import com.bytedance.i18n.sdk.core.utils.file.unzip
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.business.storage.lib.interfaces.StorageWorkspace
import com.bytedance.i18n.sdk.storage.utils.FileUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.buzz.ReplaceDiggResource
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.socialbase.downloader.c.aa
import com.ss.android.socialbase.downloader.downloader.g
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.socialbase.downloader.utils.h
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import world.social.group.video.share.R

object MultiLikeResourceManager {

    private val applicationContext: Application = AppContextHolder.getInstance().getApplication()
    /**
     * getActionLikeType picks from this list by position, while resolveLikeType matches each
     * item's getFrameCount(), so reordering entries changes what both paths return.
     */
    val likeTypes: List<MultiLikeResourceView> = listOf(
        LikeResourceItem(
            0,
            applicationContext.getString(R.string.mg),
            CoreColorUtils.getColor(R.color.q),
            "like/data.json",
            "like/images",
            "normal"
        ),
        LikeResourceItem(
            1,
            applicationContext.getString(R.string.avq),
            Color.parseColor("#EB5353"),
            "love/data.json",
            "love/images",
            "love"
        ),
        LikeResourceItem(
            2,
            applicationContext.getString(R.string.avp),
            CoreColorUtils.getColor(R.color.b2),
            "happy/data.json",
            "happy/images",
            "laugh"
        ),
        LikeResourceItem(
            3,
            applicationContext.getString(R.string.avr),
            Color.parseColor("#FA743E"),
            "anger/data.json",
            "anger/images",
            "anger"
        ),
        LikeResourceItem(
            4,
            applicationContext.getString(R.string.avt),
            CoreColorUtils.getColor(R.color.b2),
            "wronged/data.json",
            "wronged/images",
            "sad"
        ),
        LikeResourceItem(
            5,
            applicationContext.getString(R.string.avu),
            CoreColorUtils.getColor(R.color.b2),
            "amazed/data.json",
            "amazed/images",
            "surprise"
        )
    )
    /**
     * Read anew on every access. When it is null, isResourceDownloaded returns false and
     * extractAndRun quietly does nothing.
     */
    private val workspaceDir: File?
        get() {
            return StorageWorkspace.MULTILIKE.getWorkspaceDirInFiles(AppContextHolder.getInstance().getApplication(), true)
        }
    /**
     * remoteLottieResources and pendingResources are only changed on download callbacks and fetch.
     * They are cleared at the start of each registration.
     */
    private val remoteLottieResources = mutableListOf<LottieLikeResourceItem>()
    /**
     * Maps each URL to every resource that uses it as its single or multi URL, so a shared URL is
     * downloaded once and registers all its resources.
     */
    private val pendingResources: MutableMap<String, List<LottieResource>> = mutableMapOf()
    private val lock = Any()

    // 存储的文件树是 md5(url)/lottie/{images,data.json}
    fun getLottieImagesDir(url: String): String {
        // Example: a URL whose MD5 is abc gives <workspace>/abc/lottie/images, next to the
        // data.json returned by getLottieDataFile.
        return "${getResourceDir(url)}${File.separator}lottie${File.separator}images"
    }

    /**
     * The remote path is taken only when likeType is 0 and the replacement carries a resourceId. A
     * matching item is returned only if its chosen URL verifies as downloaded; otherwise, or for
     * any other likeType, the first built-in item whose getFrameCount() equals likeType is
     * returned, and a null likeType yields null.
     */
    fun resolveLikeType(likeType: Int?, multiLikeResource: ReplaceDiggResource?, isM: Boolean): MultiLikeResourceView? {
        likeType?.takeIf { it == 0 && multiLikeResource?.resourceId != null }?.let {
            // 请求替换资源，打点
            sendEvent(GetDefaultResourceEvent(multiLikeResource?.resourceId ?: 0L))

            // An empty or missing list only records a failure event. The null-safe find below then
            // matches nothing, and the code falls through to the built-ins.
            val list = SettingsManager.obtainLocalSettings(IFeedLocalSettings::class).remoteMultiLikeLottieResource
            if (list == null || list.isEmpty()) {
                // 当前无可用资源，打点
                sendEvent(DefaultInsteadResourceStatusEvent("fail", errorString = "getRemoteMultiLikeLottieResource() is null"))
            }
            list?.find { m -> m.lottieResource?.resourceId != null && m.lottieResource?.resourceId == multiLikeResource?.resourceId }?.let { ll ->
                val url = if (isM) ll.lottieResource?.multiLottieUrl else ll.lottieResource?.singleLottieUrl
                if (isResourceDownloaded(url)) {
                    // Mutates the item held in the settings list before returning it, so later
                    // readers of that item see this text.
                    ll.setText(multiLikeResource?.text ?: "")
                    return ll
                }
            }
        }

        likeTypes.forEach {
            if (likeType != null && it.getFrameCount() == likeType) {
                return it
            }
        }
        return null
    }

    fun getActionLikeType(action: BuzzActionModel): String? {
        // Example: a type of 3 returns the title of likeTypes[3]; an index past the end gives
        // null. A null or 0 type continues to the replacement checks below.
        if (action.multiLikeResourceType != null && (action.multiLikeResourceType == null || action.multiLikeResourceType != 0)) {
            return likeTypes.getOrNull(action.multiLikeResourceType)?.getTitle()
        }

        if (action.cacheArticle?.resourceToReplaceDefaultDigg?.resourceId == null) return "normal"
        // A LikeResourceItem here means resolveLikeType fell back to a built-in type, so the
        // remote resource isn't usable. Any other result, including null, returns the
        // replacement's text.
        if (resolveLikeType(0, action.cacheArticle?.resourceToReplaceDefaultDigg, false) is LikeResourceItem) {
            return "normal"
        }

        // resourceId 不为空且替换资源可用，使用 resourceId 对应的 text
        return action.cacheArticle?.resourceToReplaceDefaultDigg?.text
    }

    /**
     * False when the workspace or the URL is null. isM=true is passed only by downloadResource and
     * keeps verifyDownload from sending status events.
     */
    private fun isResourceDownloaded(url: String?, isM: Boolean = false): Boolean {
        workspaceDir?.let { dir ->
            return url?.let {
                verifyDownload(findDownloadInfo(it, dir.absolutePath), it, isM)
            } ?: false
        } ?: return false
    }

    /**
     * Checks run in order: a non-null info, then h.a on info.l() with the URL's MD5, then
     * isResourceValid. With isM false, each failing step reports its own reason and the last step
     * reports success or failure. isResourceValid can also schedule deletion of the folder.
     */
    private fun verifyDownload(info: DownloadInfo?, url: String, isM: Boolean): Boolean {
        return if (isM) {
            info != null &&
                h.a(info.l(), getUrlMd5(url), false) &&
                isResourceValid(url)
        } else if (info == null) {
            // 视为未下载
            sendEvent(DefaultInsteadResourceStatusEvent("fail", url, "downloadInfo is null"))
            false
        } else if (!h.a(info.l(), getUrlMd5(url), false)) {
            // 视为未下载
            sendEvent(DefaultInsteadResourceStatusEvent("fail", url, "file is not download"))
            false
        } else {
            // true 视为已下载，否则视为未下载
            isResourceValid(url).apply {
                if (this) {
                    sendEvent(DefaultInsteadResourceStatusEvent("success", url))
                } else {
                    sendEvent(DefaultInsteadResourceStatusEvent("fail", url, "download resource is not valid"))
                }
            }
        }
    }

    /**
     * Runs the network request synchronously on the caller's thread. Any exception, including a
     * failed parse, is logged and swallowed, and nothing is registered in that case.
     */
    fun fetchRemoteResources() {
        try {
            deleteExpiredResources()
            val resModelAsString = FrameApiClient.getAsString(NetworkApiHolder.buildUrl("/action/resources/digg"))
            val resModel = GsonProvider.getGson().fromJson(resModelAsString, ResourcePreloadModel::class.java)
            if (resModel.message == "success") {
                // Clearing the published list on success means resolveLikeType falls back to
                // built-ins until downloads finish and refill it. Data is still registered even
                // when the message differs.
                SettingsManager.obtainLocalSettings(IFeedLocalSettings::class).remoteMultiLikeLottieResource = mutableListOf()
            }
            resModel.data?.let {
                registerResources(it)
            }
        } catch (e: Exception) {
            CoreUtils.logger.logException(e)
        }
    }

    /**
     * Timestamps are compared in seconds. An entry is kept only while begin <= now <= end, and a
     * missing timestamp counts as 0, so an entry without an end is always pruned. Example: begin
     * 100 and end 200 keep the entry at now=150 and prune it at 201.
     */
    private fun deleteExpiredResources() {
        val resources = SettingsManager.obtainLocalSettings(IFeedLocalSettings::class).multiLikeResources
        var currentTime = System.currentTimeMillis() / 1000
        if (resources != null) {
            val it = resources.entries.iterator()
            while (it.hasNext()) {
                val item = it.next()
                if ((item.value.beginTimeStamp ?: 0) <= currentTime &&
                    (item.value.endTimeStamp ?: 0) >= currentTime
                ) {
                    // 资源处于有效期内
                    continue
                }
                // Failures are caught per entry, so one bad delete doesn't stop the loop, and the
                // entry is still removed below.
                try {
                    item.value.singleLottieUrl?.let { url ->
                        // 删除过期资源
                        FileUtils.deleteAllInDir(getResourceDir(url))
                        // deleteAllInDir clears the folder's contents, then delete() removes the
                        // now-empty folder itself.
                        FileUtils.getFileByPath(getResourceDir(url)).delete()
                        // 埋点，资源过期
                        sendEvent(MultiLikeResourceExpireEvent(url, currentTime, item.value.beginTimeStamp ?: 0, item.value.endTimeStamp ?: 0))
                    }
                    item.value.multiLottieUrl?.let { url ->
                        FileUtils.deleteAllInDir(getResourceDir(url))
                        FileUtils.getFileByPath(getResourceDir(url)).delete()
                        // 埋点，资源过期
                        sendEvent(MultiLikeResourceExpireEvent(url, currentTime, item.value.beginTimeStamp ?: 0, item.value.endTimeStamp ?: 0))
                    }
                } catch (e: Exception) {
                    CoreUtils.logger.logException(e)
                }
                it.remove()
            }
            // Writes the pruned map back so that the removals made through the iterator are
            // persisted.
            SettingsManager.obtainLocalSettings(IFeedLocalSettings::class).multiLikeResources = resources
        }
    }

    private fun getUrlMd5(url: String): String {
        return DigestUtils.md5Hex(url)
    }

    /**
     * One folder per distinct URL, so a resource's single and multi URLs land in separate folders.
     */
    private fun getResourceDir(url: String): String {
        return "${workspaceDir?.absolutePath}${File.separator}${getUrlMd5(url)}"
    }

    fun getLottieDataFile(url: String): File {
        return FileUtils.getFileByPath("${getResourceDir(url)}${File.separator}lottie${File.separator}data.json")
    }

    /**
     * Keyed by resourceId, so a newer entry replaces an older one with the same id. Entries
     * without an id are never stored and therefore never pruned.
     */
    private fun saveResource(resource: LottieResource) {
        val resources = SettingsManager.obtainLocalSettings(IFeedLocalSettings::class).multiLikeResources ?: mutableMapOf()

        resource.resourceId?.let {
            resources.put(it, resource)
        }
        SettingsManager.obtainLocalSettings(IFeedLocalSettings::class).multiLikeResources = resources
    }

    /**
     * Both h.a checks must pass. On failure the whole MD5 folder is deleted on a background
     * coroutine, so false is returned while that deletion may still be running.
     */
    private fun isResourceValid(url: String): Boolean {
        // 检查文件正确性
        // 检查 images 目录下的文件
        // 检查 data.json
        val exist = h.a("${getResourceDir(url)}${File.separator}lottie", "images", false) &&
            h.a("${getResourceDir(url)}${File.separator}lottie", "data.json", false)
        if (!exist) {
            // 文件出错，删除该资源
            CoroutineScope(ThreadPools.getDispatcher()).launch {
                try {
                    FileUtils.deleteAllInDir(getResourceDir(url))
                    FileUtils.getFileByPath(getResourceDir(url)).delete()
                } catch (e: Exception) {
                    CoreUtils.logger.logException(e)
                }
            }
        }
        return exist
    }

    /**
     * Both collections are cleared under the lock before rebuilding. A resource that has both URLs
     * is added once for each URL whose download completes. Color.parseColor throws on a bad
     * fontColor: on the already-downloaded path that exception reaches fetchRemoteResources' catch
     * and stops the remaining URLs, and inside extractAndRun it is reported as an unzip failure.
     */
    private fun registerResources(resources: List<LottieResource>) {
        synchronized(lock) {
            pendingResources.clear()
            remoteLottieResources.clear()
        }
        // 合并 single_url 和 multi_url，以 url 为键
        resources.forEach { r ->
            r.multiLottieUrl?.let {
                addPendingResource(it, r)
            }

            r.singleLottieUrl?.let {
                addPendingResource(it, r)
            }
        }
        pendingResources.forEach { (url, res) ->
            downloadResource(url) {
                synchronized(lock) {
                    res.forEach { r ->
                        remoteLottieResources.add(LottieLikeResourceItem(r, Color.parseColor(r.fontColor)))
                        SettingsManager.obtainLocalSettings(IFeedLocalSettings::class).remoteMultiLikeLottieResource = remoteLottieResources
                        saveResource(r)
                    }
                }
            }
        }
    }

    /**
     * The second lookup runs only when the first returns null. An id of 0 skips the cache and
     * yields null.
     */
    private fun findDownloadInfo(url: String, dir: String): DownloadInfo? {
        var downloadInfo = g.b(AppContextHolder.getInstance().getApplication()).b(url, dir)
        if (downloadInfo == null) {
            val downloadCache = com.ss.android.socialbase.downloader.b.e()
            val id: Int = com.ss.android.socialbase.downloader.downloader.c.a(url, dir)
            if (id != 0) {
                downloadInfo = downloadCache.b(id)
            }
        }
        return downloadInfo
    }

    /**
     * An existing download fires the success event and runs block at once on the calling thread.
     * Otherwise a downloader request is started, and block runs only from the completion path.
     */
    private fun downloadResource(url: String, block: () -> Unit) {
        // 先判断该资源是否已下载，已下载不再重复下载
        if (isResourceDownloaded(url, true)) {
            // 打点，该资源已存在
            sendEvent(MultiLikeDownloadStatusEvent("success", url, succStep = "has_download_resource"))
            block.invoke()
            return
        }
        // 使用下载器下载资源
        val downloadListener: com.ss.android.socialbase.downloader.c.c = object : com.ss.android.socialbase.downloader.c.c() {
            // Hands the info to extractAndRun, which unzips the archive and then runs block.
            override fun e(downloadInfo: DownloadInfo?) {
                // 下载完成，解压，打点
                extractAndRun(downloadInfo, block)
            }

            // Only an event is sent; block never runs, so this URL's resources stay unregistered
            // until the next fetch.
            override fun a(downloadInfo: DownloadInfo?, baseException: BaseException?) {
                // 下载失败，打点
                sendEvent(MultiLikeDownloadStatusEvent("fail", downloadInfo?.url, "download", errorString = baseException.toString()))
            }
        }

        // 下载过程中的一些事件监听
        val optionDownloader = object : aa {
            // Forwards each JSON payload from the downloader as a MultiLikeFilePreloadEvent.
            override fun a(json: JSONObject) {
                sendEvent(MultiLikeFilePreloadEvent(json), AppContextHolder.getInstance().getApplication())
            }

            override fun a(): String {
                return "multilike"
            }
        }
        // The request name is derived per URL as "multilike" plus its MD5, and files are saved in
        // the workspace folder.
        g.a(AppContextHolder.getInstance().getApplication()).b(url).b(false).a("multilike${getUrlMd5(url)}").c(workspaceDir?.absolutePath).a(optionDownloader).b(downloadListener).p()
    }

    /**
     * Stored lists are read-only, so an existing list is copied, extended and put back. Example:
     * adding r1 and then r2 for URL U gives [r1, r2].
     */
    private fun addPendingResource(url: String, resource: LottieResource) {
        if (pendingResources.containsKey(url)) {
            val list = pendingResources[url]?.toMutableList()
            list?.add(resource)
            list?.let {
                pendingResources.put(url, it)
            }
        } else {
            pendingResources.put(url, listOf(resource))
        }
    }

    /**
     * Returns without an event or block when the workspace path is empty or info is null. The
     * archive is the File built from info.l() and info.i().
     */
    private fun extractAndRun(info: DownloadInfo?, block: () -> Unit) {
        CoroutineScope(ThreadPools.getDispatcher()).launch {
            if (workspaceDir?.absolutePath.isNullOrEmpty()) return@launch

            if (info != null) {
                // Holding the lock while unzipping and registering keeps concurrent downloads from
                // interleaving. block takes the same lock again, which is allowed because JVM
                // monitors are reentrant.
                synchronized(lock) {
                    try {
                        // 解压
                        val srcFile = File(info.l(), info.i())
                        val url = info.url
                        srcFile.unzip(getResourceDir(url), false)
                        // 解压结束，打点
                        sendEvent(MultiLikeDownloadStatusEvent("success", info.url, succStep = "download"))
                        // block runs before the archive is deleted, so an exception from block is
                        // caught below and reported as an unzip failure.
                        block.invoke()
                        // 删除 zip 包
                        File(info.l(), info.i()).delete()
                    } catch (e: Exception) {
                        CoreUtils.logger.logException(e)
                        // 解压失败，打点
                        sendEvent(MultiLikeDownloadStatusEvent("fail", info.url, "unzip", errorString = e.toString()))
                        // 删除 zip 包
                        try {
                            // Cleanup of the archive gets its own try, so a failed delete is only
                            // logged.
                            File(info.l(), info.i()).delete()
                        } catch (e: Exception) {
                            CoreUtils.logger.logException(e)
                        }
                    }
                }
            }
        }
    }
}
