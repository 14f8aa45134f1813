/*
 * Frees the share cache directory for the UG storage group and reports how many bytes were
 * removed. clearCache measures the directory's recursive size before deleting it, and dispatches a
 * clean event even when the directory is missing, with size 0. Any exception is sent to the
 * exception monitor and not rethrown. If it is thrown before dispatch, no clean event is sent.
 */
package com.ss.android.application.article.share.refactor.storage

import android.content.Context
import com.bytedance.i18n.business.storage.clean.event.model.StorageCleanEvent
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.file.recursiveSize
import com.bytedance.i18n.sdk.storage.interfaces.StorageCleaner
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroupName
import com.bytedance.i18n.business.storage.lib.interfaces.StorageWorkspace
import com.ss.android.application.article.share.common.ShareCachePaths
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import java.io.File

/**
 * 分享缓存清理器
 * 实现 StorageCleaner 接口，用于清理分享相关的缓存文件
 */
@ServiceBinding(StorageCleaner::class)
class ShareCacheCleaner : StorageCleaner {

    override fun getStorageGroup(): StorageGroupName = StorageGroupName.UG

    override fun getStorageWorkspace(): StorageWorkspace = StorageWorkspace.UG

    override fun clearCache() {
        try {
            val sharePath: String = ShareCachePaths.getCacheDirPath()
            val shareFile: File = File(sharePath)
            var clean_size: Long = 0
            if (shareFile.exists()) {
                // Size has to be measured before deleteRecursively runs; afterwards the files are
                // gone and the event would report 0.
                clean_size += recursiveSize(shareFile)
                shareFile.deleteRecursively()
            }
            // Runs whether or not the directory existed, so a missing cache reports a clean of 0
            // bytes.
            AsyncEventDispatcher.dispatch(StorageCleanEvent(clean_size, "cold_boot", "int_media-cache"))
        } catch (e: Exception) {
            CoreUtils.exceptionMonitor.report(e, false, "Error clearing share cache")
        }
    }

    /**
     * Size reporting is left entirely to the StorageCleaner default.
     */
    override fun getCacheSize(context: Context): Long {
        return super.getCacheSize(context)
    }
}
