/*
 * Keeps a per-user list of cached watermark copies. saveWatermark makes each copy and WatermarkDao
 * records its path. Once the caller's count reaches StickerConfig's span count, the oldest entry
 * is evicted. Login state and user id are read once, when the repository is built.
 */
package com.bytedance.i18n.ugc.sticker.watermark

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.sticker.utils.StickerConfig

class WatermarkRepository {

    /**
     * Captured at construction, so a later login or logout is not seen by this instance.
     */
    private val enabled = ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin()

    private val userId = ClassRegistry.getService(AccountService::class.java, 299, 1).getUserId()

    fun queryWatermarkPaths(): LiveData<List<String>> {
        return if (enabled) {
            DiyWatermarkDb.instance.watermarkDao().observePathsByUid(userId)
        } else {
            MutableLiveData()
        }
    }

    /**
     * Null means the save failed or, when logged in, the source was missing. When logged out, the
     * copy's path (possibly an empty string) is returned and nothing is recorded.
     */
    suspend fun cacheWatermark(srcFilePath: String, count: Int): String? {
        val watermarkPath = DiyWatermarkCopyHelper.saveWatermark(srcFilePath) ?: return null
        if (enabled) {
            if (watermarkPath.isBlank()) {
                return null
            }
            if (DiyWatermarkDb.instance.watermarkDao().countByPath(watermarkPath) > 0) {
                // if watermark exists, return path;
                return watermarkPath
            }

            if (count < StickerConfig.INSTANCE.spanCount) {
                DiyWatermarkDb.instance.watermarkDao().insert(
                    WatermarkRecord(0, watermarkPath, userId, System.currentTimeMillis())
                )
            } else {
                val oldFilePath = DiyWatermarkDb.instance.watermarkDao().getOldestPathByUid(userId)
                DiyWatermarkDb.instance.watermarkDao().deleteByPath(oldFilePath)
                DiyWatermarkDb.instance.watermarkDao().insert(
                    WatermarkRecord(0, watermarkPath, userId, System.currentTimeMillis())
                )
                // Deletes the old file only when no remaining record still points at it.
                if (DiyWatermarkDb.instance.watermarkDao().countByPath(oldFilePath) == 0) {
                    DiyWatermarkCopyHelper.deleteWatermark(oldFilePath)
                }
            }
        }
        return watermarkPath
    }


}
