/*
 * Builds media ID strings for local files from a resolved path, an edit-state id, a cover
 * timestamp and a region tag, and keeps them in a ten-entry LRU keyed by the raw path, veStateID
 * and timestamp. generateMediaId moves to the IO dispatcher and returns a cached ID if the file
 * has not changed since it was stored; otherwise it builds, logs and caches a new one.
 * removeCachedMd5 evicts one key. The remaining functions convert UploadImageInfo and
 * VideoResource to and from JSON through the runtime parser, giving null for null input or any
 * exception.
 */
package com.bd.i18n.lib.slowboat

import android.util.LruCache
import com.bd.i18n.lib.slowboat.cache.SlowBoatEnv
import com.bd.i18n.lib.slowboat.cache.VeStateProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.io.File
import kotlinx.coroutines.withContext

object MediaIdCache {
    /**
     * Each value is the generated ID paired with the wall-clock millis at which it was stored, so
     * getCachedMd5 can compare that time with the file's modification time.
     */
    private val md5Cache = LruCache<Triple<String, Long?, Long?>, Pair<String, Long>>(10)

    fun parseTosEntry(json: String?): UploadImageInfo? =
        json?.let {
            try {
                SlowBoatEnv.runtime.jsonParser.parse(it, UploadImageInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }

    fun parseMetaEntry(json: String?): VideoResource? =
        json?.let {
            try {
                SlowBoatEnv.runtime.jsonParser.parse(it, VideoResource::class.java)
            } catch (e: Exception) {
                null
            }
        }

    fun serializeTosEntry(info: UploadImageInfo?): String? =
        info?.let {
            try {
                SlowBoatEnv.runtime.jsonParser.toJson(it)
            } catch (e: Exception) {
                null
            }
        }

    fun serializeMetaEntry(resource: VideoResource?): String? =
        resource?.let {
            try {
                SlowBoatEnv.runtime.jsonParser.toJson(it)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Gives null if the input fails to parse or the copy fails to serialize; every field except
     * the TOS key is kept.
     */
    fun rewriteTosKey(jsonString: String, targetTosKey: String): String? =
        parseTosEntry(jsonString)
            ?.copy(mImageToskey = targetTosKey)
            ?.let(::serializeTosEntry)

    fun removeCachedMd5(filePath: String, veStateID: Long?, videoCoverTimeStamp: Long?) {
        md5Cache.remove(Triple(filePath, veStateID, videoCoverTimeStamp))
    }

    // 缓存仅在文件于写入缓存之后未被修改时有效
    private fun getCachedMd5(filePath: String, veStateID: Long?, videoCoverTimeStamp: Long?): String? {
        val cached = md5Cache[Triple(filePath, veStateID, videoCoverTimeStamp)] ?: return null
        val modifyTime = try {
            // lastModified returns 0 for a missing file, and a failure here also falls back to 0,
            // so such an entry still counts as fresh.
            File(filePath).lastModified()
        } catch (e: Exception) {
            0L
        }
        // The entry is rejected when the file changed after caching, for example when it was
        // stored at 1000 and the file was modified at 1500.
        return cached.takeIf { modifyTime <= it.second }?.first
    }

    private fun cacheMd5(filePath: String, veStateID: Long?, videoCoverTimeStamp: Long?, md5: String) {
        SlowBoatEnv.runtime.monitor.logEvent("rd_uploader_md5_calculation") {
            put("filePath", filePath)
            put("stateID", veStateID ?: "null")
            put("videoCoverTimeStamp", videoCoverTimeStamp ?: "null")
            put("md5", md5)
        }
        md5Cache.put(Triple(filePath, veStateID, videoCoverTimeStamp), md5 to System.currentTimeMillis())
    }

    /**
     * 为指定的文件生成 Media ID
     * @param filePath 本地文件路径
     * @param veStateID 视频编辑状态ID（可选）
     * @param videoCoverTimeStamp 封面时间戳（可选），为null时以"0"代替
     * @return 生成的 Media ID
     */
    suspend fun generateMediaId(
        filePath: String,
        veStateID: Long? = null,
        videoCoverTimeStamp: Long? = null
    ): String = withContext(SlowBoatEnv.runtime.dispatchers.io) {
        // Returns straight out of withContext, so the region and state lookups are skipped.
        getCachedMd5(filePath, veStateID, videoCoverTimeStamp)?.let { return@withContext it }

        val region = if (RegionHelper.getRegionIdc(
                AppContextHolder.getInstance().getContext()
            ).isSeaIdc()
        ) "sg" else "va"

        // Null when the service lookup or getStateId yields null.
        val stateID = ClassRegistry.getService(VeStateProvider::class.java, 399, 2)?.getStateId(veStateID)

        // The ID embeds the resolved path, but the cache key keeps the caller's original filePath.
        val resolvedPath = SlowBoatEnv.runtime.fileResolver.resolvePath(filePath) ?: filePath
        // For example, path /a.mp4, stateID 12, no cover time and the SEA region give
        // /a.mp4-12-0-sg.
        if (!stateID.isNullOrBlank()) {
            "$resolvedPath-$stateID-${videoCoverTimeStamp ?: "0"}-$region".also {
                cacheMd5(filePath, veStateID, videoCoverTimeStamp, it)
            }
        } else {
            // The "#" replaces only a null stateID; a blank one stays in place, as in
            // /a.mp4--0-va.
            val defaultID = "#"
            "$resolvedPath-${stateID ?: defaultID}-${videoCoverTimeStamp ?: "0"}-$region"
                .also {
                    SlowBoatLogger.logDebug("generateMediaID") { "getMediaID from $filePath $veStateID is $it" }
                    cacheMd5(filePath, veStateID, videoCoverTimeStamp, it)
                }
        }
    }
}
