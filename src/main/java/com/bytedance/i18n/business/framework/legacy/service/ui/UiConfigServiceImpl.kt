package com.bytedance.i18n.business.framework.legacy.service.ui

import android.content.Context
import android.ss.com.uilanguage.LanguageManager
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(IUiConfigService::class)
class UiConfigServiceImpl : IUiConfigService {
    override fun update(context: Context?) {
        context?.let { LanguageManager.applyCurrentLocale(it) }
    }
}
