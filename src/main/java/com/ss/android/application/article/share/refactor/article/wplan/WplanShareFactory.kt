/*
 * Decides whether to prompt a WhatsApp APK share and packs the multi-share settings into a
 * WPlanManager. buildShareModel returns null when the strategy is disabled; otherwise it always
 * returns a manager. That manager's needWshare flag becomes true only in share mode 3 when the
 * hint, total-share and interval checks all pass, and only then does it carry an ApkShareContent.
 * The share count and last share time it reads are written by
 * WhatsAppShareCallback.onPrepareLanding.
 */
package com.ss.android.application.article.share.refactor.article.wplan

import android.content.Context
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.application.article.share.refactor.content.ApkShareContent
import com.ss.android.application.settings.IShareSetting
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.wplan.WPlanStateProvider
import org.json.JSONObject

object WplanShareFactory {

    private fun buildWApkRecord(position: String, story: ArticleModel): ApkShareContent {
        // The record is tagged "w_apk" and carries the story's group id as JSON.
        return ApkShareContent(position, "w_apk", JSONObject().apply { put("group_id", story.groupId) })
    }

    fun buildShareModel(context: Context, position: String, articleModel: ArticleModel): WPlanManager? {
        val wplan = obtainSettings<IShareSetting>().multiShareStrategy
        if (!wplan.isEnabled) { return null }
        var needWshare = false

        when (obtainSettings<IShareSetting>().multiShareStrategy.shareMode) {
            1 -> {
            }
            3 -> {
                val intervalHour = wplan.intervalHours
                val shareThresholds = wplan.thresholds
                // intervalHours must have exactly one more entry than thresholds: one interval per
                // threshold, plus one for counts beyond the last threshold.
                if (!intervalHour.isNullOrEmpty() && shareThresholds.size + 1 == intervalHour.size) {
                    val needHint = (wplan.isRequireHint && CoreUtils.ImmersiveVerticalCodeOptConfig.isEnabled()) || !wplan.isRequireHint
                    val wPlanStateProvider = ClassRegistry.require(WPlanStateProvider::class.java, 263, 2)
                    // A minShareCount of zero or less makes this false, so no prompt is shown.
                    val reachTotalShares = wplan.minShareCount > 0 && wPlanStateProvider.state.totalShares >= wplan.minShareCount
                    val shareCount = wPlanStateProvider.state.shareCount
                    // first threshold not below the current share count; past the last one, the last interval applies
                    val index = shareThresholds.indexOfFirst { it >= shareCount }.let { if (it == -1) intervalHour.size - 1 else it }
                    // Example: thresholds [2, 5], intervalHours [1, 6, 24]. A shareCount of 3
                    // gives index 1, so 6 hours, or 21,600,000 ms. A shareCount of 7 matches
                    // nothing and falls to index 2, so 24 hours.
                    val interval = intervalHour[index].toLong() * 3600 * 1000L

                    val lastShareTime = wPlanStateProvider.state.lastShareTime

                    // A lastShareTime of 0 means no recorded share, so the interval check is
                    // skipped.
                    needWshare = needHint && reachTotalShares && (lastShareTime == 0L || System.currentTimeMillis() - lastShareTime >= interval)
                }
            }
        }

        return WPlanManager(
            wplan.isAllowRepeat,
            wplan.isAllowDialog,
            needWshare,
            wplan.isShowGuide,
            wplan.sourceText,
            wplan.isShowPreview,
            wplan.isAutoCancel,
            if (needWshare) buildWApkRecord(position, articleModel) else null)
    }
}
