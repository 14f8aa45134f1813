/*
 * Maps a resource URL string to a local URI string, or to null when nothing matches. For an http
 * or https source, the first matching URL prefix is stripped, and the remainder is looked up under
 * the cache directory. A scheme-less source is resolved against the folder of the base URI's path.
 * Every non-empty lookup raises the session's lookup count and reports one ResourceEvent with
 * latency, so monitorSession must be assigned before rewrite runs.
 */
package com.bytedance.sdk.bdlynx.view

import android.net.Uri
import com.bytedance.sdk.bdlynx.base.util.TimeRecorder
import com.bytedance.sdk.bdlynx.monitor.MonitorSession
import com.bytedance.sdk.bdlynx.res.ResourceRewriteInfo
import com.bytedance.sdk.bdlynx.res.ResourceRewriter
import java.io.File

/**
 * 在本地寻找资源
 */
class ResourceUrlRewriter : ResourceRewriter {

    companion object {
        @JvmField
        val supportedSchemes = listOf("http", "https", "file", "content", "res", "data", "asset")
    }

    override lateinit var monitorSession: MonitorSession

    private fun resolveRelativePath(
        info: ResourceRewriteInfo,
        relativePath: String, ): String? {
        // 相对路径
        val baseUri = info.baseUri()
        // For example, base path /a/b/index.js with img/x.png gives /a/b/img/x.png; a base with no
        // path or no parent folder yields null.
        val resolvedFile = baseUri?.path?.let { path ->
            File(path).parentFile?.resolve(relativePath)?.normalize()
        }
        return if (baseUri != null && resolvedFile != null) {
            // Only the base scheme is kept; the base URI's authority and query are not carried
            // over.
            Uri.Builder().scheme(baseUri.scheme).path(resolvedFile.canonicalPath).build()
                .toString()
        } else {
            null
        }
    }

    private fun isInsideDir(basePath: String, targetPath: String): Boolean {
        // The trailing separator stops /cache from accepting a sibling such as /cache2/x.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return targetPath == basePath || targetPath.startsWith(prefix)
    }

    private fun findCachedResource(info: ResourceRewriteInfo, targetUrlString: String): String? {
        // Prefixes are tried in order, so when several match, the earliest one wins.
        val allKeys = info.urlPrefixes()

        // 遍历所有 key，找到 targetUrlString 以某个 key 开头的那个
        val matchedKey = allKeys?.firstOrNull { key ->
            targetUrlString.startsWith(key)
        } ?: return null

        // 剩余的部分就是本地路径部分
        val relativePath = targetUrlString.substring(matchedKey.length)
            .substringBefore('?') // 去掉 query 参数等
        // 如果包含分隔符，需要在其前面添加一个小数点使其变成一个全相对路径
        val finalRelativePath =
            if (relativePath.contains(File.separatorChar)) "." + relativePath else relativePath

        // Canonical paths collapse .. segments before the containment check.
        val baseDirPath = info.cacheDirPath()?.let { baseDir ->
            val basePath = File(baseDir).canonicalPath
            val resolvedPath = File(baseDir).resolve(finalRelativePath).canonicalPath
            // This return leaves findCachedResource itself, so a path that escapes the cache
            // directory gets null with no relative fallback. A merely missing file does fall back.
            if (!isInsideDir(basePath, resolvedPath)) return null
            resolvedPath.takeIf { File(it).exists() }
        }
        return if (baseDirPath != null) {
            Uri.Builder().scheme("file").path(baseDirPath).build().toString()
        } else {
            // 没有cache路径，仅尝试解析相对路径
            resolveRelativePath(info, finalRelativePath)
        }
    }

    override fun rewrite(info: ResourceRewriteInfo, sourceString: String?): String? {
        if (sourceString.isNullOrEmpty()) {
            return null
        }
        // 增加寻找次数
        monitorSession.increaseLookupCount(sourceString)
        val recorder = TimeRecorder.start()
        val e = ResourceEvent(source = sourceString)
        val uri = Uri.parse(sourceString)

        // A cache miss on http or https is not relative, so it ends in the failure report below.
        if (uri.scheme == "http" || uri.scheme == "https") {
            findCachedResource(info, sourceString)?.let {
                // 成功找到缓存才文件才上报成功
                e.setStatus("success")
                e.setTarget(it)
                e.setLatency(TimeRecorder.elapsed(recorder))
                monitorSession.report(e)
                return it
            }
        }
        if (uri.isRelative) {
            // 不知道寻找结果，直接使用相对地址
            resolveRelativePath(info, sourceString).also { result ->
                if (result != null) {
                    e.setStatus("success")
                    e.setTarget(result)
                    e.setLatency(TimeRecorder.elapsed(recorder))
                    monitorSession.report(e)
                    return result
                }
            }
        }
        // The failure event carries only latency; no status or target is set.
        e.setLatency(TimeRecorder.elapsed(recorder))
        monitorSession.report(e)
        return null
    }
}
