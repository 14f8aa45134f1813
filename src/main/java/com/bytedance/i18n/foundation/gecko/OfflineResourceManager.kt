/*
 * Wraps the offline resource client and its storage directory for the rest of the app. Every call
 * looks up the config, group-setting and directory services from ClassRegistry again, so nothing
 * is cached here. Update triggers pass a group name and a GeckoUpdateListener labelled "later" or
 * "idle" to the client, and channel registration sends a map from access key to channels. WebView
 * interception first checks that the URL's last path segment stays under the storage root, then
 * asks the loader and reports a hit or a miss. Deletion resolves
 * {root}/{accessKey}/{channel}/{version}/res.zip and removes it only when it is a plain file.
 */
package com.bytedance.i18n.foundation.gecko

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.geckox.utils.j
import com.bytedance.geckox.utils.k
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.gecko.config.GeckoConfigProvider
import com.bytedance.i18n.foundation.gecko.config.GroupSettingProvider
import com.bytedance.i18n.foundation.service.gecko.IGeckoDirService
import com.bytedance.i18n.foundation.update.listener.GeckoUpdateListener
import com.bytedance.i18n.foundation.gecko.report.GeckoEventReporter
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import java.io.File

/*
Resource Check Flow
   {root-dir}/{accesskey}/{channel}/{version}/res.zip
 */
object OfflineResourceManager {
    /**
     * Has no backing field, so GeckoConfigProvider is asked again on every read and the next call
     * sees any change in its value.
     */
    private val accessKey: String
        get() = ClassRegistry.require(GeckoConfigProvider::class.java, 670, 1).accessKey()

    fun updateLater() {
        val accessKeyString =
            ClassRegistry.require(GroupSettingProvider::class.java, 669, 2).laterGroup()
        val updateSettingParams = ClassRegistry.require(GeckoConfigProvider::class.java, 670, 1).geckoClient()
        // When the provider has no client, the update is skipped without error and nothing is kept
        // for a later retry.
        updateSettingParams?.a(
            accessKeyString,
            GeckoUpdateListener("later")
        )
    }

    /**
     * 检测时空闲执行更新资源
     */
    fun updateIdle() {
        val accessKeyString =
            ClassRegistry.require(GroupSettingProvider::class.java, 669, 2).idleGroup()
        val updateSettingParams = ClassRegistry.require(GeckoConfigProvider::class.java, 670, 1).geckoClient()
        updateSettingParams?.a(
            accessKeyString,
            GeckoUpdateListener("idle")
        )
    }

    /**
     * 注册资源加载更新监听
     */
    fun registerCallback(callback: ResourceLoadCallback) {
        ClassRegistry.require(GeckoConfigProvider::class.java, 670, 1).addCallback(callback)
    }

    /**
     * 是否存在channel对应资源离线包
     */
    fun hasChannel(channel: String) =
        j.a(
            ClassRegistry.require(IGeckoDirService::class.java, 671, 2).getGeckoDir(),
            accessKey,
            channel
        )

    /**
     * 获取channel对应的模板文件内容
     *
     * @param channel
     */
    fun getChannelValue(channel: String?) =
        j.b(
            ClassRegistry.require(IGeckoDirService::class.java, 671, 2).getGeckoDir(),
            accessKey,
            channel ?: ""
        ) ?: ""

    /**
     * Drops empty names, so ["a", "", "b"] gives two TargetChannel entries.
     */
    private fun toTargetChannels(channels: List<String>) =
        channels.filter { it.isNotEmpty() }.map { CheckRequestBodyModel.TargetChannel(it) }

    /**
     * Builds a File from the storage path plus only the URL's last path segment and compares
     * canonical paths. A segment of ".." resolves above the root, fails the prefix test and
     * returns true. Any exception, such as a null segment reaching the File constructor, is logged
     * and treated as not escaping.
     */
    private fun isPathEscaping(url: String?): Boolean {
        return try {
            val relativePath = ClassRegistry.require(IGeckoDirService::class.java, 671, 2).getGeckoDirPath()
            val file = File(relativePath, Uri.parse(url).lastPathSegment)
            val rootCanonical: String =
                ClassRegistry.require(IGeckoDirService::class.java, 671, 2).getGeckoDir()?.canonicalPath ?: ""
            val fileCanonical = file.canonicalPath
            !fileCanonical.startsWith(rootCanonical)
        } catch (ignored: Exception) {
            LogUtils.logException(CoreUtils.logger, ignored)
            // assume path not escaping root
            false
        }
    }

    /**
     * Strips at most one leading and one trailing slash. "/a/b/" becomes "a/b" and "//a" becomes
     * "/a". "/" becomes "" because the trailing check is skipped once the path is empty.
     */
    private fun trimSlashes(channelPath: String): String {
        var path = channelPath
        if (path.indexOf("/") == 0) {
            path = path.substring(1)
        }
        if (path.isNotEmpty() && path.lastIndexOf("/") == path.length - 1) {
            path = path.substring(0, path.lastIndexOf("/"))
        }
        return path
    }

    /**
     * Null input does nothing, and the access key is read straight from the provider. Only a
     * regular file is deleted: a missing path returns from the whole function and a directory is
     * left in place. The result of delete is not checked.
     */
    fun deleteResource(channelPath: String?) {
        channelPath?.let {
            val path = findCachedResourcePath(
                ClassRegistry.require(IGeckoDirService::class.java, 671, 2).getGeckoDir(),
                ClassRegistry.require(GeckoConfigProvider::class.java, 670, 1).accessKey(),
                channelPath
            )
            if (path != null) {
                File(path).let {
                    if (!it.exists()) {
                        return@deleteResource
                    }
                    it.setWritable(true)
                    if (it.isFile) {
                        it.delete()
                    }
                }
            }
        }
    }

    /**
     * A null or empty channel is ignored. Otherwise the client receives a one-entry map from the
     * current access key to a single TargetChannel, and nothing is sent when there is no client.
     */
    fun addTargetChannel(channel: String?) {
        channel?.let {
            if (it.isNotEmpty()) {
            val updateSettingParams = ClassRegistry.require(GeckoConfigProvider::class.java, 670, 1).geckoClient()
            if (updateSettingParams != null) {
                val targetChannelMap: Map<String, List<CheckRequestBodyModel.TargetChannel>> =
                    mapOf(accessKey to listOf(CheckRequestBodyModel.TargetChannel(it)))
                updateSettingParams.a(targetChannelMap)
            }
            }
        }
    }

    fun addTargetChannels(channels: List<String>) {
        // Only the list is tested for emptiness, not its items, so ["", ""] passes and sends an
        // empty channel list for the access key.
        if (channels.isNotEmpty()) {
            val updateSettingParams = ClassRegistry.require(GeckoConfigProvider::class.java, 670, 1).geckoClient()
            if (updateSettingParams != null) {
                val targetChannelMap: Map<String, List<CheckRequestBodyModel.TargetChannel>> =
                    mapOf(accessKey to toTargetChannels(channels))
                updateSettingParams.a(targetChannelMap)
            }
        }
    }

    /**
     * 替换webview资源
     *
     * @param view WebView
     * @param url  拦截的加载的Url
     * @return 需要替换的response
     */
    fun interceptRequest(view: WebView?, url: String?, bizMark: String?): WebResourceResponse? {
        var webResourceResponse: WebResourceResponse? = null
        // Null or blank URLs and escaping paths both return null without any report. Otherwise a
        // returned response counts as a hit, and a null response or a missing loader counts as a
        // miss.
        if (url == null || url.isBlank()) {
        } else if (!isPathEscaping(url)) {
            val loader = ClassRegistry.require(GeckoConfigProvider::class.java, 670, 1).falconxClient()
            loader?.also {
                webResourceResponse = loader.a(view, url)
            }
            if (webResourceResponse != null) {
                GeckoEventReporter.reportCacheHit(true, url, bizMark)
            } else {
                GeckoEventReporter.reportCacheHit(false, url, bizMark)
            }
        }
        return webResourceResponse
    }

    /**
     * @param accessKey
     * @param channelPath
     * @return file exist, return res.zip path, other return null
     */

    private fun findCachedResourcePath(
        rootDir: File?,
        accessKey: String,
        channelPath: String
    ): String? {
        // Rejects an empty key or channel, or a root that is missing or not a directory, before
        // building any child paths.
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(channelPath) || rootDir == null || !rootDir.exists() || !rootDir.isDirectory) {
            return null
        }
        val path =
            trimSlashes(channelPath)
        try {
            // access key text
            val accessKeyFile = File(rootDir, File.separator + accessKey)
            if (!accessKeyFile.exists()) {
                return null
            }
            // channel text
            val realRootDir = accessKeyFile.absolutePath
            val channelFile = File(realRootDir, path)
            if (!channelFile.exists()) {
                return null
            }
            // return foundResourcePath
            val version = k.a(channelFile) ?: return null
            return (realRootDir + File.separator + path + File.separator
                    + version + File.separator + "res.zip")
        } catch (throwable: Throwable) {
            return null
        }

    }
}
