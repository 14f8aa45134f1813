package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.bytedance.i18n.di.ClassRegistry

/**
 * The rebranding switch that views read to pick the new fonts, colours and layouts.
 */
interface TempSettingFlag {
    fun isEnabled(): Boolean

    fun isRebrandingVariant(): Boolean

    companion object {
        @JvmStatic
        fun getInstance(): TempSettingFlag = ClassRegistry.require(TempSettingFlag::class.java, 141, 2)

        /** The switch of the bound instance, for callers that ask the type itself. */
        fun isEnabled(): Boolean = getInstance().isEnabled()
    }
}
