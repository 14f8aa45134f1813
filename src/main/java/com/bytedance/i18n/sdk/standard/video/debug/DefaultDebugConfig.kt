package com.bytedance.i18n.sdk.standard.video.debug

import com.bytedance.i18n.di.ServiceBinding

/**
 * The release build's debug switches: all off.
 */
@ServiceBinding(DebugConfig::class)
class DefaultDebugConfig : DebugConfig {
    override fun isResolutionDebugEnabled(): Boolean = false
}
