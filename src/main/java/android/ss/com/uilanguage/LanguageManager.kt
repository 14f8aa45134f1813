/*
 * Picks, stores and applies the app's UI locale. getLocale resolves it from a switch gate, then
 * the in-memory choice, then the persisted setting, then region and system defaults. setLocale
 * snaps a request to a supported locale and stores it in memory and settings. It then pushes the
 * locale into application resources, notifies every registered LocaleApplier, relaunches the app
 * and posts a LanguageSwitchEvent. applyLocale lets activities and contexts copy the resolved
 * locale into their own resources.
 */
package android.ss.com.uilanguage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.ss.com.uilanguage.model.LanguageItemModel as LanguageItem
import android.ss.com.uilanguage.settings.IUILanguageLocalSettings
import android.text.TextUtils
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.region.RegionProvider
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.locale.SystemLocaleProvider
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R
import java.util.Locale

object LanguageManager {
    /**
     * 用户当前选中的locale
     */
    private var currentLocale: Locale? = null

    private val application = AppContextHolder.getInstance().getApplication()

    private val supportedLanguages = listOf(
        "in_ID",
        "ms_MY",
        "pt_BR",
        "zh_TW"
    )

    /**
     * Keys use Locale.toString() form, e.g. Locale("pt","BR") gives "pt_BR", so getLanguageItems
     * can look names up directly from a Locale.
     */
    private val languageNames: Map<String, String> = mapOf(
        "in_ID" to application.getString(R.string.aow),
        "ms_MY" to application.getString(R.string.aox),
        Locale.US.toString() to application.getString(R.string.ap0),
        "pt_BR" to application.getString(R.string.aou),
        Locale("zh", "TW").toString() to application.getString(R.string.aov),
        Locale("th", "TH").toString() to application.getString(R.string.aoy),
        Locale("vi", "VN").toString() to application.getString(R.string.aoz)
    )

    private val splitInstallManager = SplitInstallManagerFactory.create(application as Context)

    fun getLanguageTag(): String {
        // Only the language is kept, so in_ID gives "in", normalized to "id".
        return normalizeLanguage(Locale(getLocale().language).toLanguageTag())
    }

    private fun restartApp() {
        try {
            // Exceptions, including a missing launch intent, are printed and swallowed, so
            // setLocale goes on to post its event.
            val launchIntent = application.packageManager?.getLaunchIntentForPackage(application.packageName)
                ?.apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                }
            application.startActivity(launchIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getSystemLanguage(): String {
        return normalizeLanguage(SystemLocaleProvider.getSystemLocale().language)
    }

    private fun getSupportedLocales(): List<Locale> {
        // Chinese (Taiwan) is offered only on the "local_test" channel.
        val l = mutableListOf(Locale.US, Locale("in", "ID"), Locale("pt", "BR"))
        if (AppContextHolder.getInstance().getChannel() == "local_test") {
            l.add(Locale("zh", "TW"))
        }
        return l
    }

    fun getLocale(): Locale {
        val languageSwitchGate = ClassRegistry.getOrNull(
            LanguageSwitchGate::class.java, 45, 1
        )
        // An enabled gate forces US English and skips every stored or default value.
        if (languageSwitchGate != null && languageSwitchGate.isEnabled()) {
            return Locale.US
        }

        // 1 如果已经设置完语言，用locale
        currentLocale?.let { return it }

        // 2 如果有缓存，用缓存
        val lang = obtainLocalSettings(IUILanguageLocalSettings::class).currentUILanguage
        if (!TextUtils.isEmpty(lang)) {
            // A stored value that fails isValidLocaleString, such as "en" with no country, falls
            // back to the device default Locale.
            return parseLocale(lang) ?: Locale.getDefault()
        }

        // 3 第一次启动，用地区确定语言
        return resolveDefaultLocale()
    }

    fun getLanguageItems(): List<LanguageItem> {
        return getSupportedLocales().let {
            // Debug builds list every supported locale, with an empty name where none is mapped.
            // Other builds drop locales that have no name.
            if (AppContextHolder.getInstance().isDebug()) {
                it.map { locale ->
                    LanguageItem(languageNames[locale.toString()] ?: "", locale)
                }
            } else {
                it.filter { locale -> languageNames.containsKey(locale.toString()) }.map { locale ->
                    LanguageItem(languageNames[locale.toString()] ?: "", locale)
                }
            }
        }
    }

    private fun resolveDefaultLocale(): Locale {
        if (AppContextHolder.getInstance().isDebug() || AppContextHolder.getInstance().isRegionLocaleEnabled()) {

            val currentRegion: String? = RegionProvider.getRegion()
            // A blank region is rechecked against the country code, so a Brazilian device still
            // gets Portuguese.
            val region = if (currentRegion.isNullOrEmpty()) {
                // 地区为空时，用国家码判断是否为巴西
                if (RegionHelper.getCountryCode(application)?.uppercase() == "BR") {
                    "BR"
                } else {
                    RegionProvider.getRegion()
                }
            } else {
                RegionProvider.getRegion()
            }

            when (region) {
                "ID", "" -> {
                    return Locale("in", "ID")
                }
                "MY" -> {
                    return Locale("ms", "MY")
                }
                "TH" -> {
                    return Locale("th", "TH")
                }
                "VN" -> {
                    return Locale("vi", "VN")
                }
                "BR" -> {
                    return Locale("pt", "BR")
                }
                else -> {
                    // no-op
                }
            }

        }

        // 使用当前系统语言
        val defaultSystemLocale = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            val list = LocaleList.getDefault()
            if (list.isEmpty) {
                Locale.US
            } else {
                list.get(0)
            }
        } else {
            Locale.getDefault()
        }

        // Only the language must match, and the system locale itself is returned, so pt_PT is kept
        // as pt_PT because of pt_BR.
        getSupportedLocales().find { it.language == defaultSystemLocale.language }?.let {
            return defaultSystemLocale
        }

        // 默认为英语
        return Locale.US
    }

    private fun normalizeLanguage(language: String): String {
        // Maps the legacy Indonesian code "in" to "id" and leaves any other code unchanged.
        return if (language == "in") "id" else language
    }

    private fun notifyLocaleChanged(locale: Locale) {
        // Each registered LocaleApplier receives the new locale in iteration order.
        ClassRegistry.iterator(
            LocaleApplier::class.java, 84, 8
        ).forEach {
            it.apply(locale)
        }
    }

    fun applyCurrentLocale(context: Context) {
        applyLocale(context, getLocale())
    }

    private fun parseLocale(localeString: String): Locale? {
        // Expects "language_COUNTRY": "pt_BR" gives Locale("pt","BR"), and "zh-hant_TW" gives
        // Locale("zh","TW","#Hant").
        return if (isValidLocaleString(localeString)) {
            val language = localeString.split("_")
            if (language[0].equals("zh-hant", ignoreCase = true)) {
                Locale("zh", language[1], "#Hant")
            } else {
                Locale(language[0], language[1])
            }
        } else {
            null
        }
    }

    private fun isValidLocaleString(localeString: String): Boolean {
        return if (TextUtils.isEmpty(localeString)) {
            false
        } else {
            val lang = localeString.split("_")
            // Exactly one underscore with non-empty parts on both sides, so "en", "en_" and
            // "zh_Hant_TW" are all rejected.
            if (lang.size != 2 || TextUtils.isEmpty(lang[0]) || TextUtils.isEmpty(
                    lang[1]
                )) false else true
        }
    }

    private fun findSupportedLocale(locale: Locale): Locale {
        // Language and country must both match, so pt_PT or en_GB resolve to Locale.US.
        return getSupportedLocales().firstOrNull {
            it.language == locale.language && it.country == locale.country
        } ?: Locale.US
    }

    fun setLocale(locale: Locale) {
        val findLocale = findSupportedLocale(locale)
        // The value is "null" when no locale has been chosen in this process yet.
        val beforeSelect = currentLocale.toString()
        val afterSelect = findLocale.toString()

        if (AppContextHolder.getInstance().isDebug()) {
            if (TextUtils.isEmpty(findLocale.country)) {
                throw IllegalArgumentException("switch language locale format error")
            }
        }

        // Memory and settings are written before restartApp, so the relaunched app reads the new
        // choice from settings.
        currentLocale = findLocale
        obtainLocalSettings(IUILanguageLocalSettings::class).currentUILanguage =
            findLocale.toString()
        val resources = application.resources
        val configuration = resources.configuration
        // Only the application's resources are updated here. Other contexts pick up the locale
        // through applyLocale.
        configuration.locale = findLocale
        val displayMetrics = resources.displayMetrics
        resources.updateConfiguration(configuration, displayMetrics)

        notifyLocaleChanged(findLocale)

        restartApp() // 重建Application 来使Locale生效

        // Posted after restartApp has been called, with the before and after strings in
        // Locale.toString() form.
        EventBus.getDefault().post(
            LanguageSwitchEvent(
                beforeSelect,
                afterSelect
            )
        )
    }

    fun applyLocale(context: Context, locale: Locale) {
        val resources: Resources = context.resources
        val configuration = resources.configuration
        val configLocale = configuration.locale
        // Only languages are compared, so a country-only change such as zh_CN to zh_TW leaves this
        // configuration untouched.
        if (!configLocale.language.equals(locale.language, true)) {
            configuration.locale = locale
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        }

        // For an Activity, the application context is also updated so resources loaded outside the
        // activity agree with it.
        if (context is Activity) {
            val aContext = context.applicationContext
            val aResource = aContext.resources
            val aConfiguration = aResource.configuration
            val aConfigLocale = aConfiguration.locale
            if (!aConfigLocale.language.equals(locale.language, true)) {
                aConfiguration.locale = locale
                aResource.updateConfiguration(aConfiguration, aResource.displayMetrics)
            }
        }
    }
}
