package com.ss.android.application.article.share.refactor.article.wplan

import com.ss.android.application.article.share.refactor.content.ApkShareContent

/**
 * The WhatsApp-status share options of one share, built by WplanShareFactory while the strategy
 * is on in the settings: whether this share carries the app's apk record (needWshare), and how the
 * share shows.
 */
class WPlanManager(
    val isAllowRepeat: Boolean,
    val isAllowDialog: Boolean,
    private val needWshare: Boolean,
    val isShowGuide: Boolean,
    val sourceText: String?,
    val isShowPreview: Boolean,
    val isAutoCancel: Boolean,
    private val apkRecord: ApkShareContent?
) {
    /** This share passed the strategy's checks. */
    val isEnabled: Boolean
        get() = needWshare

    /** The strategy is on in the settings: always so for a built manager. */
    val isSettingEnabled: Boolean
        get() = true

    fun isWplanEnabled(): Boolean = needWshare

    fun shouldAttachApk(): Boolean = needWshare

    fun apkAttachment(): ApkShareContent? = apkRecord

    /** Shared straight away, without the dialog. */
    fun isDirectShare(): Boolean = !isAllowDialog
}
