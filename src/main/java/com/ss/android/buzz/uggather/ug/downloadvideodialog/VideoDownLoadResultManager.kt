package com.ss.android.buzz.uggather.ug.downloadvideodialog

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.uggather.settings.IUgGatherSettings
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shows the share offer after a video is saved, with the video's cover as its icon: the saved
 * article stays in [ArticleCache] while the dialog is open, and the dialog closes by itself.
 */
object VideoDownLoadResultManager {
    val iconSize: Int by lazy { ViewUtils.dpToPxDefault(48).toInt() }
    val iconCornerRadius: Float by lazy { ViewUtils.dpToPxDefault(4) }
    private const val autoCloseDelayMillis = 3000L

    /** False when the screen's state is already saved; else the dialog shows once its cover is loaded. */
    fun tryShowDialog(manager: FragmentManager, article: ArticleModel, immersive: Boolean): Boolean {
        if (manager.isStateSaved) return false
        ArticleCache.put(article.groupId, article, true)
        val coverUri = article.coverImage?.urlList?.firstOrNull()?.url?.let { Uri.parse(it) }
        GlobalScope.launch(ThreadPoolHelper.uiDispatcher()) {
            val cover = ImagePrefetcher.loadBitmapAsync(coverUri, ImageRequestConfigurer()).await()
            if (manager.isStateSaved || manager.isDestroyed) {
                ArticleCache.release(article.groupId)
                return@launch
            }
            val dialog = VideoDownLoadResultDialog()
            dialog.arguments = Bundle().apply {
                putLong("group_id", article.groupId)
                putBoolean("is_immersive", immersive)
                putParcelable("config", obtainSettings(IUgGatherSettings::class).downVideoAndShareGuide)
                putParcelable("cover", cover)
            }
            dialog.show(manager, "VideoDownLoadResultDialog")
            dialog.launch { dialog.autoCloseAfterDelay(autoCloseDelayMillis) }
        }
        return true
    }
}
