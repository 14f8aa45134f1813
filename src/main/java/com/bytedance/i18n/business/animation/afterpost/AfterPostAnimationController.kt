/*
 * Decides whether to play an after-post animation and shows it in a dialog. prepare() starts a
 * background read of a JSON config from the offline resource channel directory, and until that
 * read succeeds `config` stays null and show() does nothing. show() then checks the config in
 * order: the enabled flag, whether checkId is among the shown ids, and a keyword match against the
 * title. If every check passes, it builds the dialog, shows it through CallOfLayer and keeps it so
 * release() can dismiss it.
 */
package com.bytedance.i18n.business.animation.afterpost

import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.foundation.gecko.OfflineResourceManager
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

@ServiceBinding(clazz = AfterPostAnimator::class)
class AfterPostAnimationController : AfterPostAnimator {
    @Volatile
    private var config: AfterPostAnimationConfig? = null

    private var currentDialog: AfterPostAnimationDialog? = null

    private var cacheDir: String = ""

    override fun prepare() {
        loadConfig()
    }


    override fun release() {
        currentDialog?.let { CallOfLayer.dismiss(it) }
        currentDialog = null
    }

    private fun loadConfig() {
        // This scope is not kept or cancelled, so release() does not stop a load that is still
        // running.
        CoroutineScope(ThreadPools.defaultContext()).launch {
            cacheDir = OfflineResourceManager.getChannelValue("page_animation")
            try {
                val file = File(cacheDir, "after_post_animation_config.json")
                if (!file.exists()) {
                    return@launch
                }
                val configStr = file.bufferedReader().use { it.readText() }
                config = GsonProvider.get().fromJson(configStr, AfterPostAnimationConfig::class.java)
            } catch (e: Exception) {
                // A missing or unreadable file, or bad JSON, leaves config null in release builds,
                // and show() then never plays; debug builds rethrow so the error surfaces.
                if (AppContextHolder.get().isDebug) {
                    throw e
                }
            }
        }
    }

    private fun splitByRichContent(title: String, richContentList: List<TitleRichContent>?): List<String> {
        val res = mutableListOf<String>()
        if (richContentList.isNullOrEmpty()) {
            res.add(title)
        } else {
            // 根据RichContent 将title拆分成多段
            var start = 0
            // Sorting by start keeps the pieces in title order, so each substring's start is not
            // past its end.
            richContentList.sortedWith(ContentStartIndexComparator()).forEach {
                val end = it.start
                res.add(title.substring(start, end))
                start = it.start + it.length
            }
            res.add(title.substring(start))
        }
        return res
    }

    fun shouldShowAnimation(title: String, richContentList: List<TitleRichContent>?, checkId: Long): Boolean {
        val config = this.config ?: return false
        if (!config.isEnabled()) {
            return false
        }
        // Shown ids are compared as strings, so the numeric checkId is converted first.
        if (!config.shownIds().contains(checkId.toString())) {
            return false
        }

        val keywords = config.keywords()
        // When no keywords are configured, every listed id qualifies.
        if (keywords.isNullOrEmpty()) {
            return true
        }

        // A keyword found only inside a rich-content range, or one that crosses a range boundary,
        // does not count as a match.
        val splitTitle = splitByRichContent(title, richContentList)
        splitTitle.forEach { s ->
            keywords.forEach { keyword ->
                if (s.contains(keyword)) {
                    return true
                }
            }
        }
        return false
    }

    override fun show(title: String, richContentList: List<TitleRichContent>?, animationId: Long, checkId: Long, fragmentManager: FragmentManager) {
        if (shouldShowAnimation(title, richContentList, checkId).not()) {
            return
        }
        val dialog = AfterPostAnimationDialog.newInstance(animationId, fragmentManager);
        CallOfLayer.show(dialog)
        // Only the latest dialog is kept, so release() dismisses just that one.
        currentDialog = dialog
    }

    private class ContentStartIndexComparator : Comparator<TitleRichContent> {
        override fun compare(o1: TitleRichContent, o2: TitleRichContent): Int {
            return compareValues(o1.start, o2.start)
        }
    }
}
