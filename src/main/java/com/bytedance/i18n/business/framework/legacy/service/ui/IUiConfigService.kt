package com.bytedance.i18n.business.framework.legacy.service.ui

import android.content.Context

/** Keeps the UI settings (font scale, layout direction) in step with the configuration. */
interface IUiConfigService {
    fun update(context: Context?)
}
