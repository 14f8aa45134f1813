package com.bytedance.i18n.foundation.init_settings

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.news.common.settings.api.SettingsRequest
import com.bytedance.news.common.settings.api.c

/** The settings config's request: asks the app server for the settings. */
@ServiceBinding(c::class)
class SettingsRequestImpl : c by SettingsRequest()
