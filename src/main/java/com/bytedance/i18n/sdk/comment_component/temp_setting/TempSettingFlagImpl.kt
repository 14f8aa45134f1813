package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.di.ServiceBinding

/**
 * Answers from the feed launch settings' rebranding opt-in, read once per process.
 */
@ServiceBinding(TempSettingFlag::class)
class TempSettingFlagImpl : TempSettingFlag {
    override fun isEnabled(): Boolean = rebrandingOptIn

    override fun isRebrandingVariant(): Boolean = rebrandingOptIn
}
