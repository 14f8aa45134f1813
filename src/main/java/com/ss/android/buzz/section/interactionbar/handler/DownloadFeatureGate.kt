/*
 * Reads three launch-settings flags once, when the object is first accessed, and holds them for
 * the rest of the process. Its helpers then run blocks or remap the save action type based on
 * those stored values.
 */
package com.ss.android.buzz.section.interactionbar.handler

import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract.ActionType

/**
 * 下载特性化配置统一入口。
 */
object DownloadFeatureGate {

    val isShowDownloadLoadingView: Boolean =
        obtainSettings(IFeedLaunchSettings::class).enableShowDownloadLoadingView()

    val isDownloadCollectSplitEnabled: Boolean =
        obtainSettings(IFeedLaunchSettings::class).downloadCollectSplitEnable()

    val isDownloadChangeDrawableOnClick: Boolean =
        obtainSettings(IFeedLaunchSettings::class).enableDownloadChangeDrawableOnClick()

    /**
     * FAV_VIEW becomes DOWNLOAD when either the loading-view flag or the collect-split flag is on.
     * Every other type is returned unchanged.
     */
    fun resolveActionType(actionType: ActionType): ActionType =
        if (actionType == ActionType.FAV_VIEW) {
            var userActionType: ActionType = ActionType.FAV_VIEW
            runIfLoadingOrCollectSplit { userActionType = ActionType.DOWNLOAD }
            userActionType
        } else {
            actionType
        }

    fun runIfLoadingOrCollectSplit(block: () -> Unit) {
        if (isShowDownloadLoadingView || isDownloadCollectSplitEnabled) {
            block.invoke()
        }
    }

    fun runIfCollectSplitDisabled(block: () -> Unit) {
        if (!isDownloadCollectSplitEnabled) {
            block.invoke()
        }
    }
}
