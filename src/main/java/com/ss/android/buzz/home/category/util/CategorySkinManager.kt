/*
 * Downloads two kinds of skin image for a category, a "category" image and a "lynx" image, into a
 * skin workspace directory, and decodes them into bitmaps for CategoryThemeManager. Each download
 * method sends a start event and starts a Fresco download with a callback. On success, the
 * callback launches a main-dispatcher coroutine that awaits the matching background decode and
 * passes the bitmap on. The decoders read the file named by the skin directory plus a hash of the
 * same URL. Analytics events record each start, download result and decode outcome, and
 * clearSkinCache deletes the whole directory.
 */
package com.ss.android.buzz.home.category.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.android.ss.fresco.FrescoImageLoader
import com.bytedance.common.utility.HashUtils
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.callback.ImageDownloadCallback
import com.bytedance.i18n.business.storage.lib.interfaces.StorageWorkspace
import com.bytedance.i18n.business.storage.lib.utils.StorageFileUtils
import com.ss.android.buzz.category.model.BuzzCategory
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.home.category.event.SkinClearEvent
import com.ss.android.buzz.home.category.event.SkinDownloadResultEvent
import com.ss.android.buzz.home.category.event.SkinDownloadStartEvent
import com.ss.android.buzz.home.category.event.SkinThumbnailDecodedEvent
import com.ss.android.uilib.utils.ViewUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object CategorySkinManager {

    /**
     * Thumbnail size of 88 by 164 dp, converted to whole pixels once, when the object is first
     * initialised.
     */
    val thumbnailWidth = ViewUtils.dpToPxDefault(88).toInt()
    val thumbnailHeight = ViewUtils.dpToPxDefault(164).toInt()


    /**
     * The result may be null, so every caller reaches its path through a safe call.
     */
    private fun getSkinDir() =
        StorageWorkspace.CATEGORY_SKIN.getWorkspaceDirInFiles(AppContextHolder.getInstance().getContext(), true)

    /**
     * A failed delete is only logged, so the clear event is sent whether or not the directory was
     * removed.
     */
    fun clearSkinCache() {
        try {
            StorageFileUtils.deleteDir(StorageWorkspace.CATEGORY_SKIN
                .getWorkspaceDirInFiles(AppContextHolder.getInstance().getContext(), true))
        } catch (e: Exception) {
            CoreUtils.logger.logException(e)
        }
        SkinClearEvent().sendEvent()
    }


    /**
     * Each call builds a new scope on the background dispatcher and returns its Deferred at once.
     * The result is null when the file is missing or cannot be decoded.
     */
    fun decodeCategoryThumbnail(category: BuzzCategory): Deferred<Bitmap?> {
        return CoroutineScope(ThreadPools.backgroundDispatcher()).async {
            val startTime = System.currentTimeMillis()
            val skinInfo = category.skinInfo
            val path = buildCachePath(skinInfo?.categoryUrl)

            var bitmap: Bitmap? = null
            val opts = BitmapFactory.Options()
            // The first pass reads only the image dimensions into opts and allocates no pixels.
            opts.inJustDecodeBounds = true
            try {
                BitmapFactory.decodeFile(path, opts)

                // 宽按屏幕宽度、高按 thumbnailWidth 计算采样率
                val dw = opts.outWidth.toFloat() / ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext())
                val dh = opts.outHeight.toFloat() / thumbnailWidth
                // The result truncates the larger of the two ratios. For a 2160 by 3840 image on a
                // 1080 px screen with thumbnailWidth 264, dw is 2.0 and dh is about 14.5, so
                // inSampleSize is 14, which BitmapFactory rounds down to a power of two (8). With
                // a missing file the sizes are -1, giving a sample size below 1, which is treated
                // as 1.
                val inSampleSize = Math.max(dw, dh).toInt()
                val opts2 = BitmapFactory.Options()
                opts2.inJustDecodeBounds = false
                opts2.inSampleSize = inSampleSize
                bitmap = BitmapFactory.decodeFile(path, opts2)
            } catch (e: Exception) {
                CoreUtils.logger.logError("decode category skin thumbnail failed")
            }

            // Sent on both outcomes, with the elapsed milliseconds and "fail" whenever bitmap is
            // still null.
            SkinThumbnailDecodedEvent(
                category.categoryName,
                skinInfo?.id,
                skinInfo?.categoryUrl,
                skinInfo?.lynxUrl,
                "category",
                System.currentTimeMillis() - startTime,
                if (bitmap == null){"fail"}else{"success"}
            ).sendEvent()

            return@async bitmap
        }
    }

    /**
     * Unlike the category decoder, this one decodes the lynx image at full size, with default
     * options and no sampling.
     */
    fun decodeLynxThumbnail(category: BuzzCategory): Deferred<Bitmap?> {
        return CoroutineScope(ThreadPools.backgroundDispatcher()).async {
            val startTime = System.currentTimeMillis()
            val skinInfo = category.skinInfo
            val path = buildCachePath(skinInfo?.lynxUrl)

            var bitmap: Bitmap? = null
            try {
                bitmap = BitmapFactory.decodeFile(path,
                    BitmapFactory.Options())
            } catch (e: Exception) {
                CoreUtils.logger.logError("decode lynx skin thumbnail failed")
            }

            SkinThumbnailDecodedEvent(
                category.categoryName,
                skinInfo?.id,
                skinInfo?.categoryUrl,
                skinInfo?.lynxUrl,
                "lynx",
                System.currentTimeMillis() - startTime,
                if (bitmap == null){"fail"}else{"success"}
            ).sendEvent()

            return@async bitmap
        }
    }


    /**
     * Nothing happens, and no start event is sent, when the skin directory cannot be obtained.
     * overwrite = true replaces any earlier file for this download.
     */
    fun downloadCategorySkin(category: BuzzCategory) {
        val skinPath = getSkinDir()?.absolutePath
        skinPath?.let {
            SkinDownloadStartEvent(
                category.categoryName,
                category.skinInfo?.id,
                category.skinInfo?.categoryUrl,
                category.skinInfo?.lynxUrl,
                "category"
            ).sendEvent()
            FrescoImageLoader.download(
                null,
                category.skinInfo?.categoryUrl,
                dirPath = skinPath,
                callback = CategorySkinCallback(category),
                overwrite = true,
                notifyMediaStore = false
            )
        }
    }

    fun downloadLynxSkin(category: BuzzCategory) {
        val skinPath = getSkinDir()?.absolutePath
        skinPath?.let {
            SkinDownloadStartEvent(
                category.categoryName,
                category.skinInfo?.id,
                category.skinInfo?.categoryUrl,
                category.skinInfo?.lynxUrl,
                "lynx"
            ).sendEvent()
            FrescoImageLoader.download(
                null,
                category.skinInfo?.lynxUrl,
                dirPath = skinPath,
                callback = LynxSkinCallback(category),
                overwrite = true,
                notifyMediaStore = false
            )
        }
    }

    /**
     * On success, the result event is sent right away, before the launched decode has finished.
     */
    private class CategorySkinCallback(private val category: BuzzCategory) :
        ImageDownloadCallback {

        override fun onSuccess(file: File) {
            CoroutineScope(ThreadPools.mainDispatcher()).launch {
                val bitmap = decodeCategoryThumbnail(category).await()
                // The bitmap may be null when decoding failed; it is passed on as is, keyed by
                // category id.
                CategoryThemeManager.updateCategory(category.id, bitmap)
            }

            SkinDownloadResultEvent(
                category.categoryName,
                category.skinInfo?.id,
                category.skinInfo?.categoryUrl,
                category.skinInfo?.lynxUrl,
                "category",
                "success"
            ).sendEvent()

        }

        /**
         * The url and throwable are ignored; only a "fail" result event is recorded.
         */
        override fun onFailure(url: String?, t: Throwable?) {
            SkinDownloadResultEvent(
                category.categoryName,
                category.skinInfo?.id,
                category.skinInfo?.categoryUrl,
                category.skinInfo?.lynxUrl,
                "category",
                "fail"
            ).sendEvent()
        }
    }


    /**
     * Mirrors CategorySkinCallback but decodes the lynx image and hands the whole category to
     * updateCategoryFromBitmap.
     */
    private class LynxSkinCallback(private val category: BuzzCategory) : ImageDownloadCallback {
        override fun onSuccess(file: File) {
            CoroutineScope(ThreadPools.mainDispatcher()).launch {
                val bitmap = decodeLynxThumbnail(category).await()
                CategoryThemeManager.updateCategoryFromBitmap(category, bitmap)
            }

            SkinDownloadResultEvent(
                category.categoryName,
                category.skinInfo?.id,
                category.skinInfo?.categoryUrl,
                category.skinInfo?.lynxUrl,
                "lynx",
                "success"
            ).sendEvent()

        }

        override fun onFailure(url: String?, t: Throwable?) {

            SkinDownloadResultEvent(
                category.categoryName,
                category.skinInfo?.id,
                category.skinInfo?.categoryUrl,
                category.skinInfo?.lynxUrl,
                "lynx",
                "fail"
            ).sendEvent()

        }
    }


    /**
     * The file name depends only on the URL hash, so a given URL always maps to the same path
     * inside the skin directory.
     */
    private fun buildCachePath(url: String?): String {
        return "${getSkinDir()?.absolutePath}${File.separator}${HashUtils.hash(url)}"
    }
}
