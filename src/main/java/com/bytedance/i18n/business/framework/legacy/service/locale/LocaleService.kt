package com.bytedance.i18n.business.framework.legacy.service.locale

import android.content.Context

/** Puts the language that the user chose into a context's resources. */
interface LocaleService {
    fun applyLocale(context: Context?)
}
