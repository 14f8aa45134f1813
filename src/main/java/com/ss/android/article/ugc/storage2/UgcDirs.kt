/*
 * Resolves the directories under the app's files directory where ugc code keeps upload copies,
 * music, watermarks, preload assets and normal files. Each getter reads the app context from
 * UgcDependencies and passes a fixed relative path to ensureSubDir, so every call resolves the
 * path again. The upload-copy, watermark and normal directories also pass through ensureNoMedia.
 */
package com.ss.android.article.ugc.storage2

import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.util.ensureNoMedia
import com.ss.android.article.ugc.util.ensureSubDir
import java.io.File
import java.io.IOException

object UgcDirs {

    fun getUploadCopyDir(): File {
        val context = UgcDependencies.inst.appContext
        val dir = context.filesDir.ensureSubDir("ugc_upload_copy")
        return dir.ensureNoMedia()
    }

    @Throws(IOException::class)
    fun getMusicDir(): File {
        val context = UgcDependencies.inst.appContext
        return context.filesDir.ensureSubDir("music")
    }

    fun getDiyWatermarkDir(): File {
        val context = UgcDependencies.inst.appContext
        val dir = context.filesDir.ensureSubDir("ugc_diy_watermark")
        return dir.ensureNoMedia()
    }

    @Throws(IOException::class)
    fun getPreloadDir(): File {
        val context = UgcDependencies.inst.appContext
        // "ugc_preload" is a separate directory from the "ugc/preload" tree used by the getters
        // below.
        return context.filesDir.ensureSubDir("ugc_preload")
    }

    // 预加载
    @Throws(IOException::class)
    fun getPreloadRootDir(): File {
        val context = UgcDependencies.inst.appContext
        return context.filesDir.ensureSubDir("ugc/preload")
    }

    @Throws(IOException::class)
    fun getPreloadMvDir(): File {
        val context = UgcDependencies.inst.appContext
        // This directory and the fonts and image directories all sit inside getPreloadRootDir's
        // directory.
        return context.filesDir.ensureSubDir("ugc/preload/mv")
    }

    @Throws(IOException::class)
    fun getPreloadFontsDir(): File {
        val context = UgcDependencies.inst.appContext
        return context.filesDir.ensureSubDir("ugc/preload/fonts")
    }

    fun getNormalDir(): File {
        val context = UgcDependencies.inst.appContext
        // This builds ugc/normal in two ensureSubDir steps instead of one slash-separated path.
        val dir = context.filesDir.ensureSubDir("ugc").ensureSubDir("normal")
        return dir.ensureNoMedia()
    }

    @Throws(IOException::class)
    fun getPreloadImageDir(moduleKey: String): File {
        val context = UgcDependencies.inst.appContext
        // For example, moduleKey "sticker" gives ugc/preload/image/sticker. A key that contains
        // slashes adds further levels.
        return context.filesDir.ensureSubDir("ugc/preload/image/$moduleKey")
    }
}
