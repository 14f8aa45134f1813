package com.ss.android.application.social.account.host

import android.ss.com.uilanguage.LanguageManager
import java.util.Locale

/**
 * What the account pages take from the app that hosts them: the locale its pages show.
 */
class AccountHost private constructor() {
    /** The language the user picked for the app. */
    fun getAppLocale(): Locale? = LanguageManager.getLocale()

    companion object {
        private val instance = AccountHost()

        @JvmStatic
        fun getInstance(): AccountHost = instance
    }
}
