package com.bytedance.i18n.android.feed.settings.config

import com.ss.android.buzz.section.interactionbar.helper.WhatsAppAnimationSetting

/**
 * The value of WhatsAppAnimationSetting while the server has sent none.
 */
class WhatsAppAnimationSettingDefault {
    fun getDefault(): WhatsAppAnimationSetting = WhatsAppAnimationSetting()
}
