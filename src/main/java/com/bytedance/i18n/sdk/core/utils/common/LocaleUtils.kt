package com.bytedance.i18n.sdk.core.utils.common

import java.util.Locale

object LocaleUtils {
    /** The locale of a tag such as "en", "pt-BR" or "pt_BR"; the default locale for an empty one. */
    @JvmStatic
    fun toLocale(tag: String?): Locale =
        if (tag.isNullOrEmpty()) Locale.getDefault() else Locale.forLanguageTag(tag.replace('_', '-'))
}
