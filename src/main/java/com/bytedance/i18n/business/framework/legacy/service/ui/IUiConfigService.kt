package com.bytedance.i18n.business.framework.legacy.service.ui

import android.content.Context

/** Keeps a context's resources in step with the UI settings (the language the user chose) after a configuration change. */
interface IUiConfigService {
    fun update(context: Context?)
}
