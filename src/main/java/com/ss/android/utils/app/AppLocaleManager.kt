package com.ss.android.utils.app

import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.ss.com.uilanguage.LanguageManager
import android.telephony.TelephonyManager
import com.bytedance.i18n.sdk.core.utils.locale.SystemLocaleProvider
import java.util.Locale

/**
 * The languages and regions that requests report: the device's (as last changed), the app's, and
 * the SIM card's.
 */
object AppLocaleManager {
    @Volatile
    private var systemLocales: LocaleList? = null

    @JvmStatic
    fun getInstance(): AppLocaleManager = this

    /** The language the app shows. */
    val appLocale: Locale
        get() = LanguageManager.getLocale()

    /** Records the device's languages when they change. */
    @JvmStatic
    fun setSystemLocales(locales: LocaleList?) {
        systemLocales = locales
    }

    private fun systemLocale(): Locale {
        val locales = systemLocales
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && locales != null && !locales.isEmpty) {
            locales[0]
        } else {
            SystemLocaleProvider.getSystemLocale()
        }
    }

    @JvmStatic
    fun getSysLanguage(context: Context?): String = systemLocale().language

    @JvmStatic
    fun getSysRegion(context: Context?): String = systemLocale().country

    /** The locale's language, such as "pt" for pt_BR; empty for none. */
    @JvmStatic
    fun getLanguageCode(locale: Locale?): String = locale?.language.orEmpty()

    private fun telephony(context: Context?): TelephonyManager? =
        context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    /** The SIM card's country, lower case; empty without a SIM. */
    @JvmStatic
    fun getSimRegion(context: Context?): String = telephony(context)?.simCountryIso.orEmpty().lowercase(Locale.US)

    /** The SIM card's operator code (MCC and MNC); empty without a SIM. */
    @JvmStatic
    fun getSimOperator(context: Context?): String = telephony(context)?.simOperator.orEmpty()
}
