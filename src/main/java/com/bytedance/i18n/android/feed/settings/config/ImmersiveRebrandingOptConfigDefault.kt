package com.bytedance.i18n.android.feed.settings.config

import com.bytedance.i18n.android.feed.immersive.ImmersiveRebrandingOptConfig

/**
 * The value of ImmersiveRebrandingOptConfig while the server has sent none.
 */
class ImmersiveRebrandingOptConfigDefault {
    fun getDefault(): ImmersiveRebrandingOptConfig = ImmersiveRebrandingOptConfig()
}
