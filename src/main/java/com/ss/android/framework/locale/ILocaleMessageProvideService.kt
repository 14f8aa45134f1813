package com.ss.android.framework.locale

import java.util.Locale

/** Gives the language that the app's texts are in. */
interface ILocaleMessageProvideService {
    val appLocale: Locale
}
