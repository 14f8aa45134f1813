/*
 * Serves CommentHintConfig to whoever asks for it through the service binding, answering each
 * comment feature question from the comment settings kept by SettingsManager.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.comment.CommentHintConfig

@ServiceBinding(value = CommentHintConfig::class)
class CommentSettingsImpl : CommentHintConfig {

    private val commentSettings: ICommentSettings =
        SettingsManager.obtainSettings(ICommentSettings::class)

    /**
     * Whether comments are enabled is decided by the comment list preload check alone, so the two
     * answers cannot be set apart here.
     */
    override fun isCommentEnabled(): Boolean {
        return isCommentListPreloadEnabled()
    }

    override fun isGifCommentEnabled(): Boolean {
        return SettingsManager.obtainSettings(ICommentSettings::class).getIsEnableGifComment()
    }

    override fun isCommentViewPager2OptimizeEnabled(): Boolean {
        return SettingsManager.obtainSettings(ICommentSettings::class).enableCommentViewPager2Optimize()
    }

    /**
     * The hint is nullable, so callers must handle the case where no dynamic hint is set.
     */
    override fun getDynamicCommentHint2(): String? {
        return SettingsManager.obtainSettings(ICommentSettings::class).getDynamicCommentHint()
    }
}
