/*
 * Controls a football share button. It is shown only when the football settings enable sharing,
 * and each throttled click builds a ShareItem from a FootballShareModel and opens the share
 * actions dialog. When screenshot sharing is enabled in the record settings, the click first
 * awaits captureScreenshotAsync. That function works on the IO pool, draws the page's root layout
 * into a bitmap on the main thread, and writes it as a JPEG under a football_share folder. The
 * screenshot's file URI becomes both the item's image URL and the model's description, and the
 * dialog is then opened back on the main thread.
 */
package com.ss.android.football.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.settings.SettingsProvider
import com.ss.android.buzz.InteractionSwitches
import com.ss.android.buzz.util.setThrottledClickListener
import com.ss.android.detailaction.ShareActionMenu
import com.ss.android.football.model.setting.IFootballSettings
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.ShareItem
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class ShareHelper {

    companion object {

        /**
         * getExternalFilesDir gives null when shared storage is unavailable, so this returns null
         * and callers must fall back.
         */
        private fun getExternalSharePath(context: Context): String? {
            val dir = context.getExternalFilesDir(null)
            return if (dir != null) dir.absolutePath + File.separator + "football_share" else null
        }

        /**
         * App-private path that is never null, used as the fallback.
         */
        private fun getInternalSharePath(context: Context): String {
            val dir = context.filesDir
            return dir.absolutePath + File.separator + "football_share"
        }

        /**
         * Returns the directory used for share screenshots, creating it if needed, or null on failure.
         */
        private fun resolveShareDir(context: Context): String? {
            // Any exception from the storage check or directory creation becomes a null result,
            // which makes the capture return null.
            return try {
                val state = Environment.getExternalStorageState()
                var shareDir: String? =
                    if (state == Environment.MEDIA_MOUNTED) getExternalSharePath(context) else getInternalSharePath(
                        context
                    )
                // Covers a mounted state where the external path still came back null.
                if (TextUtils.isEmpty(shareDir)) {
                    shareDir = getInternalSharePath(context)
                }
                val dir = File(shareDir)
                // A plain file with the folder's name would block mkdirs, so it is removed first.
                if (dir.exists() && !dir.isDirectory) {
                    dir.delete()
                }
                // The mkdirs result is ignored; a failure surfaces later when the output stream is
                // opened and throws.
                dir.mkdirs()
                shareDir
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Saves the page's root layout as a JPEG in the share directory.
         */
        private fun captureScreenshotAsync(activity: Activity): Deferred<File?> {
            // Yields null when the directory cannot be resolved, the root view is missing, or any
            // step throws; a partly written file is deleted.
            return GlobalScope.async(ThreadPools.io()) {
                var file: File? = null
                var fos: FileOutputStream? = null
                try {
                    val shareDir = resolveShareDir(activity) ?: return@async null
                    // Drawing the view must happen on the main thread, so only this block switches
                    // there while file work stays on IO.
                    val bitmap = withContext(ThreadPools.main()) {
                        val decorView = activity.window.decorView
                        val rootView =
                            decorView.findViewById<View>(R.id.base_coordinate_layout) ?: return@withContext null
                        rootView.isDrawingCacheEnabled = true
                        rootView.buildDrawingCache()
                        // Copies the drawing cache so the bitmap outlives destroyDrawingCache
                        // below; its size is the view's measured width and height.
                        val captured = Bitmap.createBitmap(
                            rootView.getDrawingCache(false),
                            0,
                            0,
                            rootView.measuredWidth,
                            rootView.measuredHeight
                        )
                        rootView.isDrawingCacheEnabled = false
                        rootView.destroyDrawingCache()
                        captured
                    } ?: return@async null
                    val path = File(shareDir)
                    if (path.exists()) {
                        path.delete()
                        path.mkdirs()
                    }
                    // A millisecond timestamp gives each click its own name, such as
                    // football_share_<millis>.jpg.
                    file = File(
                        "$shareDir${File.separator}football_share_${System.currentTimeMillis()}.jpg"
                    )
                    fos = FileOutputStream(file)
                    // Quality 100 is the maximum. A false return is turned into an exception so
                    // the catch removes the incomplete file.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        throw IOException("JPEG encoding failed")
                    }
                    fos.flush()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // file is still null if the failure came before it was created, so nothing is
                    // deleted then.
                    file?.delete()
                    file = null
                } finally {
                    // Close errors are swallowed so they cannot replace the computed result.
                    fos?.let {
                        try {
                            it.close()
                        } catch (e: Throwable) {
                        }
                    }
                }
                file
            }
        }

        fun bindShareButton(
            share: View,
            actionHelper: ShareActionMenu,
            eventParamHelper: EventParamHelper,
            config: FootballShareModel,
            clickShareView: (() -> Unit)? = null
        ) {
            // When sharing is disabled the view is hidden and no click listener is attached.
            if (SettingsManager.obtain(IFootballSettings::class).isShareEnableInFootball()) {
                share.visibility = View.VISIBLE
            } else {
                share.visibility = View.GONE
                return
            }
            share.setThrottledClickListener {
                // The callback runs before the context check, so it fires even when no dialog
                // follows.
                clickShareView?.invoke()
                val activity = share.context
                // Both the screenshot and the dialog need an Activity; any other context ends the
                // click here.
                if (activity !is Activity) {
                    return@setThrottledClickListener
                }
                // Awaiting the capture here keeps the wait off the main thread.
                GlobalScope.launch(ThreadPools.background()) {
                    // Only the link and title come from config; the other fields get fixed empty
                    // or zero values.
                    var sharableItem = ShareItem(
                        "",
                        null,
                        config.shareLink,
                        null,
                        0L,
                        0L,
                        "",
                        0L,
                        config.title
                    )
                    sharableItem.setFromType(0)
                    if (ClassRegistry.require(SettingsProvider::class.java, 284, 2).recordSettings.isScreenshotShareEnabled()) {
                        val shareDirFile = captureScreenshotAsync(activity).await()
                        // A null capture leaves imageUrl unset, so the item carries no image.
                        if (shareDirFile != null) {
                            sharableItem.imageUrl = Uri.fromFile(shareDirFile).toString()
                            // This mutates the caller's config, which is also passed to the dialog
                            // below.
                            config.description = Uri.fromFile(shareDirFile).toString()
                        }
                    } else {
                        // Marker string set when screenshot sharing is off.
                        sharableItem.imageUrl = "NO_IMAGE_URL"
                    }

                    // eventParamHelper is changed in place by apply, so share_type remains set on
                    // the caller's helper afterwards.
                    withContext(ThreadPools.main()) {
                        actionHelper.showActionsDialog(
                            activity,
                            sharableItem,
                            0L,
                            0L,
                            false,
                            config.position,
                            InteractionSwitches(),
                            eventParamHelper.apply { put("share_type", "football") },
                            ClassRegistry.require(
                                SettingsProvider::class.java,
                                284,
                                2
                            ).recordSettings.isScreenshotShareEnabled(),
                            null, null, null, null, null,
                            config, null, null, null
                        )
                    }
                }
            }
        }
    }

}
