package com.bytedance.i18n.settings

import com.bytedance.i18n.common.settings.accessors.obtainSettings

/** The avatar switches of [IAvatarSettings], as the profile header reads them. */
object AvatarSettings {
    fun isThumbAvatarEnabled(): Boolean = obtainSettings(IAvatarSettings::class).isThumbAvatarEnabled

    fun isOriginAvatarEnabled(): Boolean = obtainSettings(IAvatarSettings::class).isOriginAvatarEnabled
}
