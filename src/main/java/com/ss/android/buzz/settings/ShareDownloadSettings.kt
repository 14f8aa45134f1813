package com.ss.android.buzz.settings

import com.bytedance.i18n.di.ServiceBinding

/** How the share download dialog moves its bar before the download reports progress. */
interface ShareDownloadSettings {
    fun getDownloadProgressConfig(): ShareDownloadProgressConfig
}

/**
 * progressDelay: the milliseconds before the bar takes its steps; progressSteps: the percentages
 * it steps to, the first one being where the real download progress starts.
 */
class ShareDownloadProgressConfig(private val progressDelay: Int? = null, private val progressSteps: List<Int>? = null) {
    fun getProgressDelay(): Int? = progressDelay
    fun getProgressSteps(): List<Int>? = progressSteps
}

/** No server setting reaches this build, so the bar steps to 30% and the download fills the rest. */
@ServiceBinding(ShareDownloadSettings::class)
class DefaultShareDownloadSettings : ShareDownloadSettings {
    override fun getDownloadProgressConfig() = ShareDownloadProgressConfig(progressSteps = listOf(30))
}
