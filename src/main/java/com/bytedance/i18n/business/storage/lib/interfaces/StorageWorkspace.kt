/*
 * Maps each workspace to a subdirectory name and resolves that subdirectory under the app's
 * internal data, cache or files directories or their external-storage counterparts. Every
 * resolving method goes through isUsable, which rejects a directory whose parent is null or low on
 * space and otherwise relies on StorageFileUtils.ensureDirExists. The mkDir variants resolve the
 * workspace root first, then apply the same check to a relative subpath. External locations are
 * queried only when external storage reports MEDIA_MOUNTED, and exceptions from those lookups are
 * printed and give null.
 */
package com.bytedance.i18n.business.storage.lib.interfaces

import android.content.Context
import android.os.Environment
import com.bytedance.i18n.business.storage.lib.monitor.SpaceMonitor
import com.bytedance.i18n.business.storage.lib.monitor.SpaceMonitorImpl
import com.bytedance.i18n.business.storage.lib.utils.StorageFileUtils
import com.bytedance.i18n.business.storage.lib.utils.StoragePaths
import java.io.File

enum class StorageWorkspace(var dirName: String) {
    UG("ug"),
    UGC("ugc"),
    MULTILIKE("multilike"),
    CATEGORY_SKIN("category_skin"),
    SECOPEN("secopen")
    ;

    /**
     * Each enum constant holds its own monitor instance.
     */
    private val spaceMonitor: SpaceMonitor = SpaceMonitorImpl()

    private fun externalCacheDir(context: Context): File? {
        try {
            // Any other storage state falls through to null.
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                return context.externalCacheDir
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun externalFilesDir(context: Context): File? {
        try {
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                return context.getExternalFilesDir(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getWorkspaceDirInData(context: Context): File? {
        // The workspace folder is appended to the base data path from StoragePaths.
        val dir = File(StoragePaths.getDataDirPath(context), dirName)
        if (isUsable(dir)) {
            return dir
        } else {
            return null
        }
    }

    // Returns true when the directory must not be used
    private fun checkSpace(dir: File?): Boolean {
        // A null parent counts as unusable, so a missing external volume ends up rejected here.
        if (dir == null) {
            return true
        }
        // Low space is reported to the monitor before the directory is rejected.
        return if (spaceMonitor.isSpaceLow(dir)) {
            spaceMonitor.onSpaceLow(dir)
            true
        } else {
            false
        }

    }

    private fun isUsable(dir: File?): Boolean {
        val parent = dir?.parentFile
        // Space is checked on the parent because the directory itself may not exist yet;
        // short-circuit && means ensureDirExists runs only after the space check passes.
        return !checkSpace(parent) && StorageFileUtils.ensureDirExists(dir)
    }

    /**
     * Sums the four possible locations of the workspace folder without space checks or directory
     * creation.
     */
    fun getWorkspaceSize(context: Context): Long {
        val cacheDir = File(context.cacheDir, dirName)
        val fileDir = File(context.filesDir, dirName)
        val externalCacheDir = File(externalCacheDir(context), dirName)
        val externalDir = File(externalFilesDir(context), dirName)
        return (StorageFileUtils.getDirSize(cacheDir) + StorageFileUtils.getDirSize(fileDir)
                + StorageFileUtils.getDirSize(externalCacheDir) + StorageFileUtils.getDirSize(externalDir)
                )
    }

    /**
     * Returns null if the workspace root or the directory at relPath under it fails isUsable.
     */
    fun mkDirByWorkspaceInData(context: Context, relPath: String): File? {
        val workspaceDir = getWorkspaceDirInData(context)
        if (workspaceDir != null) {
            val destDir = File(workspaceDir, relPath)
			// For a multi-segment relPath the space check applies to destDir's immediate parent,
			// not to the workspace root.
			if (isUsable(destDir))
            	return destDir
        }
        return null
    }

    /**
     * useInternal picks context.cacheDir; the default picks the external cache, and an unmounted
     * volume leaves dir null so null is returned.
     */
    fun getWorkspaceDirInCache(context: Context, useInternal: Boolean = false): File? {
        val dir = if (useInternal) {
            File(context.cacheDir, dirName)
        } else {
            externalCacheDir(context)?.let { File(it, dirName) }
        }
        if (isUsable(dir)) {
            return dir
        } else {
            return null
        }
    }

    /**
     * Same selection as the cache variant, using filesDir or the external files directory.
     */
    fun getWorkspaceDirInFiles(context: Context, useInternal: Boolean = false): File? {
        val dir = if (useInternal) {
            File(context.filesDir, dirName)
        } else {
            externalFilesDir(context)?.let { File(it, dirName) }
        }
        if (isUsable(dir)) {
            return dir
        } else {
            return null
        }
    }

    /**
     * Same two-step check as mkDirByWorkspaceInData, rooted in the chosen cache directory.
     */
    fun mkDirByWorkspaceInCache(context: Context, relPath: String, useInternal: Boolean = false): File? {
        val workspaceDir = getWorkspaceDirInCache(context, useInternal)
        if (workspaceDir != null) {
            val destDir = File(workspaceDir, relPath)
			if (isUsable(destDir))
            return destDir
        }
        return null
    }

    fun mkDirByWorkspaceInFiles(context: Context, relPath: String, useInternal: Boolean = false): File? {
        val workspaceDir = getWorkspaceDirInFiles(context, useInternal)
        if (workspaceDir != null) {
            val destDir = File(workspaceDir, relPath)
			if (isUsable(destDir))
            return destDir
        }
        return null
    }
}
