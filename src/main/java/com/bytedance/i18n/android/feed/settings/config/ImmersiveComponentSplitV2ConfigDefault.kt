package com.bytedance.i18n.android.feed.settings.config

/**
 * The value of ImmersiveComponentSplitV2Config while the server has sent none.
 */
class ImmersiveComponentSplitV2ConfigDefault {
    fun getDefault(): ImmersiveComponentSplitV2Config = ImmersiveComponentSplitV2Config()
}
