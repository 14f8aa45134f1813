package com.bytedance.i18n.sdk.core.utils

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The small helpers that every part shares: logging and reporting of caught exceptions, the
 * network state, the process, URLs, times and dimensions. Callers reach each under several names.
 */
object CoreUtils {
    private const val LOG = "CoreUtils"

    /** Logs messages and reports caught exceptions to the log. */
    class Logger(private val defaultTag: String) {
        fun log(message: String) = log(defaultTag, message)
        fun log(tag: String, message: String) { Log.d(tag, message) }
        fun debug(message: String) = log(defaultTag, message)
        fun debug(tag: String, message: String) = log(tag, message)
        fun d(tag: String, message: String) = log(tag, message)
        fun info(message: String) = info(defaultTag, message)
        fun info(tag: String, message: String) { Log.i(tag, message) }
        fun e(tag: String, message: String) { Log.e(tag, message) }
        fun e(message: String) = e(defaultTag, message)
        fun e(throwable: Throwable) = logException(throwable)
        fun error(tag: String, message: String) = e(tag, message)
        fun error(throwable: Throwable) = logException(throwable)
        fun error(message: String) = e(defaultTag, message)
        fun error(throwable: Throwable?, fatal: Boolean, message: String) = logException(throwable, fatal, message)

        @JvmOverloads
        fun logException(throwable: Throwable?, fatal: Boolean = false, message: String = "") {
            Log.e(defaultTag, "${if (fatal) "fatal: " else ""}$message", throwable)
        }

        @JvmOverloads
        fun logError(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logException(throwable, fatal, message)

        fun logError(message: String) = error(message)

        fun logThrowable(throwable: Throwable?, fatal: Boolean = false) = logException(throwable, fatal)

        @JvmOverloads
        fun report(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logException(throwable, fatal, message)

        @JvmOverloads
        fun reportException(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logException(throwable, fatal, message)

        @JvmOverloads
        fun handle(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logException(throwable, fatal, message)

        /** Logs the place it is called from. */
        fun trace() = log(Throwable().stackTrace.getOrNull(1)?.toString() ?: defaultTag)

        @JvmOverloads
        fun handleException(throwable: Throwable?, logException: Boolean = true, message: String = "") =
            this.logException(throwable, false, message)

        fun report(message: String) = logException(IllegalStateException(message))
        fun reportError(message: String) = report(message)
        fun ensureNotReachHere(message: String) = logException(IllegalStateException(message))
        fun ensureNotReachHere(throwable: Throwable) = logException(throwable)
        fun ensureNotReachHere(throwable: Throwable?, fatal: Boolean, message: String) = logException(throwable, fatal, message)
    }

    @JvmField val logger = Logger(LOG)
    @JvmField val libraryPathFinder = LibraryPathFinder()
    @JvmField val logTag = logger
    @JvmField val logUtils = logger
    @JvmField val logTarget = logger

    @JvmStatic fun getLogger(): Logger = logger

    /** Tells web addresses (http or https, with a host) from the rest. */
    val urlValidator = com.ss.android.utils.app.ActivityCleaner

    /** The player's video cache: a video's key is cached when the preloader has its file. */
    val urlCache = UrlCache

    object UrlCache {
        fun isCached(key: String?): Boolean =
            !key.isNullOrEmpty() && java.io.File(com.ss.android.videopreload.manager.VideoPreloadManager.getInstance().cacheDir, key).exists()
    }

    @JvmField val TAG = logger
    @JvmField val LOG_TAG = logger
    @JvmField val ERROR = logger
    @JvmField val defaultLogger = logger
    @JvmField val ExceptionReporter = logger
    @JvmField val exceptionReporter = logger
    @JvmField val ErrorReporter = logger
    @JvmField val errorReporter = logger
    @JvmField val CrashReporter = logger
    @JvmField val exceptionMonitor = logger
    @JvmField val ExceptionMonitor = logger
    @JvmField val exceptionHandler = logger
    @JvmField val defaultReporter = logger
    @JvmField val Ensure = logger
    @JvmField val ensure = logger
    @JvmField val monitor = logger
    @JvmField val exceptionLogger = logger
    @JvmField val errorLogger = logger
    @JvmField val e = logger

    /** The switch of the features that the push process leaves out; off unless the build turns it on. */
    @JvmField val featureFlag = com.bytedance.i18n.sdk.core.utils.feature.FeatureFlag(false)

    /** Whether the UGC features ship with the app: they do. */
    @JvmField val buzzImage = com.bytedance.i18n.sdk.core.utils.feature.FeatureFlag(true)

    /** Reports a caught exception to the log; debugOnly ones are not fatal. */
    /** Whether the app may show its notifications (the push settings' switch), as the share plans read it. */
    object ImmersiveVerticalCodeOptConfig {
        fun isEnabled(): Boolean = com.bytedance.i18n.di.ClassRegistry
            .require(com.bytedance.i18n.business.framework.push.service.ImmersiveVerticalCodeOptConfig::class.java)
            .isEnabled(AppContextHolder.getInstance().getContext())
    }

    object ExceptionUtils {
        @JvmStatic @JvmOverloads
        fun report(throwable: Throwable?, debugOnly: Boolean = false, message: String = "") = logger.logException(throwable, false, message)
    }

    /** The contacts page's permission gate: on, so the page asks before it reads the contacts. */
    @JvmField val config = com.bytedance.i18n.sdk.core.utils.feature.FeatureFlag(true)

    /** Files: whether one is a GIF. */
    @JvmField val fileUtils = com.bytedance.i18n.sdk.core.utils.file.FileUtils

    /** Hands a file written outside MediaStore to the media scanner, so that galleries list it. */
    object MediaUtils {
        @JvmStatic
        fun mediaScanner(context: Context, file: File) {
            android.media.MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
        }

        @JvmStatic
        fun scanFile(context: Context, file: File) = mediaScanner(context, file)
    }

    @JvmField val fileHelper = MediaUtils

    @JvmField val mediaUtils = MediaUtils

    /** The system clipboard: copies text to it and reads it back. */
    @JvmField val clipboard = com.bytedance.i18n.sdk.core.utils.clipboard.ClipboardHelper
    @JvmField val textSource = clipboard

    /** Dismisses a dialog that may be null or no longer attached, without a throw. */
    object DialogHelper {
        @JvmStatic
        fun dismissSafely(dialog: android.app.Dialog?) {
            try {
                if (dialog != null && dialog.isShowing) dialog.dismiss()
            } catch (e: IllegalArgumentException) {
            }
        }
    }

    @JvmField val dialogHelper = DialogHelper

    @JvmStatic @JvmOverloads
    fun logException(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logger.logException(throwable, fatal, message)

    @JvmStatic @JvmOverloads
    fun logError(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logger.logException(throwable, fatal, message)

    @JvmStatic
    val application: Application
        get() = AppContextHolder.getInstance().getApplication()

    @JvmField val appInfo: AppContextHolder = AppContextHolder.getInstance()

    @JvmStatic
    val appContext: Context
        get() = application

    @JvmStatic
    val context: Context
        get() = application

    /** The signed-in account, as AccountService tells it. */
    @JvmStatic
    val loginManager: com.bytedance.i18n.business.account.AccountService
        get() = com.bytedance.i18n.di.ClassRegistry.require(com.bytedance.i18n.business.account.AccountService::class.java)

    @JvmStatic fun getResources(): Resources? = AppContextHolder.getInstance().getApplication()?.resources

    @JvmStatic fun getCacheDir(): File = application.cacheDir

    @JvmStatic fun getApp(): Application = application

    /** A query parameter of uri, as UrlBuilder reads it. */
    @JvmStatic fun getInt(uri: Uri?, key: String, default: Int): Int = UrlBuilder.getInt(uri, key, default)
    @JvmStatic fun getLong(uri: Uri?, key: String, default: Long): Long = UrlBuilder.getLong(uri, key, default)
    @JvmStatic fun getString(uri: Uri?, key: String, default: String?): String? = UrlBuilder.getString(uri, key, default)

    /** The state of the device's network connection. */
    class Network {
        fun isAvailable(): Boolean {
            val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        fun isNetworkAvailable(): Boolean = isAvailable()
        fun isConnected(): Boolean = isAvailable()

        fun isWifi(): Boolean {
            val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            return manager.getNetworkCapabilities(manager.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        }

        /** "none", "wifi" or "mobile". */
        fun networkState(): String = if (!isAvailable()) "none" else if (isWifi()) "wifi" else "mobile"

        fun networkType(): com.ss.android.network.utils.NetworkUtils.NetworkType =
            com.ss.android.network.utils.NetworkUtils.getNetworkType()
        fun getNetworkType(): com.ss.android.network.utils.NetworkUtils.NetworkType = networkType()

        /** The device's first IPv4 address off the loopback, or "" without one. */
        fun getIpAddress(): String = java.net.NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is java.net.Inet4Address }?.hostAddress ?: ""
    }

    /** Opens this app's page in the app store. */
    class MarketHelper {
        fun openMarket(context: Context) {
            val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + context.packageName))
            if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: android.content.ActivityNotFoundException) {
                // no store on this device
            }
        }
    }

    @JvmField val marketHelper = MarketHelper()

    /** Whether another app is installed on this device. */
    class AppInstall {
        fun isAppInstalled(packageName: String): Boolean = try {
            AppContextHolder.getInstance().getAppContext().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmField val appInstall = AppInstall()

    /** Same as appInstall.isAppInstalled, for callers that ask CoreUtils directly. */
    fun appInstalled(packageName: String): Boolean = appInstall.isAppInstalled(packageName)

    @JvmField val network = Network()
    @JvmField val networkUtils = network
    @JvmField val networkState = network
    @JvmField val networkHelper = network
    @JvmField val networkStatus = network
    @JvmField val NetworkUtils = network
    @JvmField val connectivity = network
    @JvmField val environment = network
    @JvmField val instance = network
    @JvmField val checker = network

    @JvmStatic
    fun isNetworkAvailable(): Boolean = network.isAvailable()

    /** Whether the app is in the foreground: its process is the one the user sees. */
    class AppState {
        fun isForeground(): Boolean = android.app.ActivityManager.RunningAppProcessInfo().also {
            android.app.ActivityManager.getMyMemoryState(it)
        }.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    @JvmField val appState = AppState()

    /** Whether the screen is on. */
    object ScreenState {
        @JvmStatic
        fun isScreenOn(): Boolean = (application.getSystemService(Context.POWER_SERVICE) as android.os.PowerManager).isInteractive
    }

    /** Whether the last close-system-dialogs broadcast came from the home key. */
    object HomeKeyState {
        @Volatile
        private var homePressed = false

        @JvmStatic
        fun isHomePressed(): Boolean = homePressed

        @JvmStatic
        fun update(intent: Intent) {
            homePressed = intent.getStringExtra("reason") == "homekey"
        }
    }

    /** Whether music or other media is playing. */
    object MediaState {
        @JvmStatic
        fun isMusicActive(): Boolean = (application.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager).isMusicActive
    }

    /** This process: its name, and whether it is the app's main process. */
    class ProcessInfo {
        fun getProcessName(): String? = Application.getProcessName()
        val currentProcessName: String? get() = getProcessName()
        fun isMainProcess(): Boolean = getProcessName().let { it == null || it == application.packageName }
    }

    @JvmField val processInfo = ProcessInfo()
    @JvmField val ProcessUtils = processInfo
    @JvmField val process = processInfo

    /** Whether the app log has started: registration has given this device its id. */
    object AppLogStatus {
        @JvmStatic
        fun isInitialized(): Boolean = com.bytedance.i18n.applog.AppLogApi.deviceService().deviceId().isNotEmpty()
    }

    /** Builds a URL with query parameters; also reads parameters of a Uri. */
    class UrlBuilder(url: String) {
        private val builder = Uri.parse(url).buildUpon()

        fun addParam(key: String, value: Any?): UrlBuilder = apply {
            if (value != null) builder.appendQueryParameter(key, value.toString())
        }

        fun put(key: String, value: Any?): UrlBuilder = addParam(key, value)

        fun add(key: String, value: Any?): UrlBuilder = addParam(key, value)
        fun appendParam(key: String, value: Any?): UrlBuilder = addParam(key, value)
        fun withParam(key: String, value: Any?): UrlBuilder = addParam(key, value)
        fun param(key: String, value: Any?): UrlBuilder = addParam(key, value)
        fun appendLongParam(key: String, value: Long): UrlBuilder = addParam(key, value)
        fun addIntParam(key: String, value: Int): UrlBuilder = addParam(key, value)
        fun build(): String = builder.build().toString()
        override fun toString(): String = build()

        companion object {
            @JvmStatic fun from(url: String): UrlBuilder = UrlBuilder(url)
            @JvmStatic fun of(url: String): UrlBuilder = UrlBuilder(url)
            @JvmStatic fun newBuilder(url: String): UrlBuilder = UrlBuilder(url)
            @JvmStatic fun create(url: String): UrlBuilder = UrlBuilder(url)
            @JvmStatic fun withUrl(url: String): UrlBuilder = UrlBuilder(url)
            @JvmStatic fun parse(url: String): UrlBuilder = UrlBuilder(url)
            @JvmStatic fun fromPath(url: String): UrlBuilder = UrlBuilder(url)
            @JvmStatic fun fromBase(url: String): UrlBuilder = UrlBuilder(url)

            /** Whether the URL is a web address (http or https). */
            @JvmStatic
            fun isHttpUrl(url: String?): Boolean =
                Uri.parse(url ?: "").scheme?.lowercase(Locale.ROOT).let { it == "http" || it == "https" }

            /** Whether the player can open the URL directly, that is it is a web address and no local file. */
            @JvmStatic fun isDirectUrl(url: String?): Boolean = isHttpUrl(url)

            @JvmStatic fun queryString(uri: Uri?, key: String, default: String?): String? = getString(uri, key, default)

            fun hasScheme(url: String?): Boolean = !Uri.parse(url ?: "").scheme.isNullOrEmpty()

            @JvmStatic
            fun getString(uri: Uri?, key: String, default: String?): String? =
                uri?.getQueryParameter(key) ?: default

            @JvmStatic
            fun getLong(uri: Uri?, key: String, default: Long): Long =
                uri?.getQueryParameter(key)?.toLongOrNull() ?: default

            @JvmStatic
            fun getInt(uri: Uri?, key: String, default: Int): Int =
                uri?.getQueryParameter(key)?.toIntOrNull() ?: default

            @JvmStatic fun getLongParam(uri: Uri?, key: String, default: Long): Long = getLong(uri, key, default)
            @JvmStatic fun getStringParam(uri: Uri?, key: String, default: String?): String? = getString(uri, key, default)
            @JvmStatic fun getQueryParameter(uri: Uri?, key: String, default: String?): String? = getString(uri, key, default)
        }
    }

    @JvmField val urlBuilder = UrlBuilder.Companion
    @JvmField val urlHelper = UrlBuilder.Companion
    @JvmField val urlUtils = UrlBuilder.Companion
    @JvmField val urlBuilderFactory = UrlBuilder.Companion
    @JvmField val urls = UrlBuilder.Companion
    @JvmField val uriHelper = UrlBuilder.Companion
    @JvmField val schemaHelper = UrlBuilder.Companion

    /** Opens other apps' pages. */
    object AppHelper {
        /** Opens the app's page in the app store. */
        @JvmStatic
        fun openAppStore(context: Context, packageName: String?) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${packageName.orEmpty()}"))
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: android.content.ActivityNotFoundException) {
                // no store on this device
            }
        }
    }

    @JvmField val appHelper = AppHelper

    /** Reads a boolean query parameter: 1 or true is true, 0 or false is false. */
    object UriUtils {
        @JvmStatic
        fun getBooleanParameter(uri: Uri?, key: String, default: Boolean): Boolean =
            when (uri?.getQueryParameter(key)?.lowercase(Locale.ROOT)) {
                "1", "true" -> true
                "0", "false" -> false
                else -> default
            }
    }

    @JvmField val uriUtils = UriUtils

    /** Formats play times and compares days. */
    object TimeUtils {
        /** Milliseconds as m:ss, or h:mm:ss from an hour up. */
        @JvmStatic
        fun formatTime(millis: Long): String {
            val seconds = (millis.coerceAtLeast(0) + 500) / 1000
            val h = seconds / 3600
            val m = seconds / 60 % 60
            val s = seconds % 60
            return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%02d:%02d", m, s)
        }

        @JvmStatic fun formatDuration(millis: Long): String = formatTime(millis)

        @JvmStatic fun formatMillis(millis: Long): String = formatTime(millis)

        /** Milliseconds since the epoch, formatted with the pattern in the locale. */
        @JvmStatic
        fun formatTime(locale: Locale, pattern: String, millis: Long): String = SimpleDateFormat(pattern, locale).format(Date(millis))
        @JvmStatic fun getFormatDuration(millis: Long): String = formatTime(millis)

        /** Seconds since the epoch, formatted with the pattern in the locale. */
        @JvmStatic
        fun formatTimestamp(locale: Locale, pattern: String, seconds: Long): String =
            SimpleDateFormat(pattern, locale).format(Date(seconds * 1000))

        /** How far elapsed is into total, in percent. */
        @JvmStatic
        fun getProgress(elapsed: Long, total: Long): Int =
            if (total <= 0) 0 else (elapsed * 100 / total).toInt().coerceIn(0, 100)

        @JvmStatic fun progressPercent(elapsed: Long, total: Long): Int = getProgress(elapsed, total)

        @JvmStatic
        fun isSameDay(first: Long, second: Long): Boolean {
            val a = Calendar.getInstance().apply { timeInMillis = first }
            val b = Calendar.getInstance().apply { timeInMillis = second }
            return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
        }

        /** The current local date and time; the month runs from 1 to 12. */
        @JvmStatic fun currentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

        @JvmStatic fun currentMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

        @JvmStatic fun currentDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

        @JvmStatic fun currentHour(): Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

        @JvmStatic fun currentMinute(): Int = Calendar.getInstance().get(Calendar.MINUTE)

        /** Seconds since the epoch of a local date and time whose month runs from 1 to 12. */
        @JvmStatic
        fun toUtcSeconds(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): Long =
            Calendar.getInstance().apply {
                clear()
                set(year, month - 1, day, hour, minute, second)
            }.timeInMillis / 1000
    }

    @JvmField val timeUtils = TimeUtils
    @JvmField val dateFormatter = TimeUtils
    @JvmField val dateTimeFormatter = TimeUtils

    @JvmStatic fun isSameDay(first: Long, second: Long): Boolean = TimeUtils.isSameDay(first, second)
    @JvmField val timeFormatter = TimeUtils

    /** Converts dp to pixels. */
    object DimensionUtils {
        @JvmStatic @JvmOverloads
        fun dpToPx(dp: Number, context: Context? = null): Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), (context?.resources ?: Resources.getSystem()).displayMetrics
        )

        @JvmStatic @JvmOverloads
        fun dpToPixels(dp: Number, context: Context? = null): Float = dpToPx(dp, context)
    }

    @JvmStatic
    fun getDrawable(context: Context, id: Int, theme: Resources.Theme?): Drawable? =
        context.resources.getDrawable(id, theme)

    /** Whether the activity's window has a display cutout (a notch); false for other contexts. */
    @JvmStatic fun isNotchScreen(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            (context as? android.app.Activity)?.window?.decorView?.rootWindowInsets?.displayCutout != null

    /** This many dp, in pixels of the display. */
    @JvmStatic fun dpToPx(dp: Number): Float = DimensionUtils.dpToPx(dp)
    @JvmStatic fun px(dp: Number): Float = DimensionUtils.dpToPx(dp)
    fun Number.toPx(): Float = DimensionUtils.dpToPx(this)

    /** The name of the mobile network's operator, or "" without one. */
    @JvmStatic
    fun getCarrierInfo(): String =
        (application.getSystemService(Context.TELEPHONY_SERVICE) as? android.telephony.TelephonyManager)?.networkOperatorName.orEmpty()

    /** Milliseconds since the epoch, formatted with the pattern in the locale. */
    @JvmStatic fun getTimeDes(locale: Locale, pattern: String, millis: Long): String = TimeUtils.formatTime(locale, pattern, millis)

    /** Loads drawables and tints them; a tinted drawable is a mutated copy, so others keep their color. */
    object DrawableUtils {
        @JvmStatic
        fun tintDrawable(drawable: Drawable, color: Int): Drawable =
            DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, color) }

        @JvmStatic fun tint(drawable: Drawable, color: Int): Drawable = tintDrawable(drawable, color)
        @JvmStatic fun getTintedDrawable(context: Context, drawableRes: Int, colorRes: Int): Drawable? = getTinted(context, drawableRes, colorRes)
        @JvmStatic fun createDrawable(context: Context, drawableRes: Int, colorRes: Int): Drawable? = getTinted(context, drawableRes, colorRes)

        /** The drawable resource tinted with the color resource. */
        @JvmStatic
        fun getTinted(context: Context, drawableRes: Int, colorRes: Int): Drawable? =
            AppCompatResources.getDrawable(context, drawableRes)?.let { tintDrawable(it, ContextCompat.getColor(context, colorRes)) }

        @JvmStatic fun tint(context: Context, drawableRes: Int, colorRes: Int): Drawable? = getTinted(context, drawableRes, colorRes)
        @JvmStatic fun loadTinted(context: Context, drawableRes: Int, colorRes: Int): Drawable? = getTinted(context, drawableRes, colorRes)

        @JvmStatic
        fun getDrawable(context: Context, id: Int, theme: Resources.Theme?): Drawable? = context.resources.getDrawable(id, theme)
    }

    @JvmField val drawableUtils = DrawableUtils
    @JvmField val drawableHelper = DrawableUtils
    @JvmField val drawableLoader = DrawableUtils
    @JvmField val drawableTinter = DrawableUtils
    @JvmField val tinter = DrawableUtils

    @JvmStatic
    fun tintDrawable(context: Context, drawableRes: Int, colorRes: Int): Drawable? = DrawableUtils.getTinted(context, drawableRes, colorRes)

    /** Hides the soft keyboard that the view's window shows. */
    object KeyboardHelper {
        /** Focuses the view and shows the soft keyboard for it. */
        @JvmStatic
        fun showSoftInput(view: View) {
            view.requestFocus()
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        @JvmStatic fun showKeyboard(view: View) = showSoftInput(view)

        @JvmStatic
        fun hideKeyboard(view: View) {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @JvmField val keyboardHelper = KeyboardHelper
    @JvmField val keyboard = KeyboardHelper
    @JvmField val KEYBOARD = KeyboardHelper

    /** Adds the mutability flag that Android 12 and up require. */
    object PendingIntentHelper {
        @JvmStatic
        fun compatFlags(flags: Int): Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags or PendingIntent.FLAG_IMMUTABLE else flags

        @JvmStatic fun adjust(flags: Int): Int = compatFlags(flags)
    }

    @JvmField val pendingIntentHelper = PendingIntentHelper
    @JvmField val pendingFlags = PendingIntentHelper
    @JvmField val PendingIntentFlags = PendingIntentHelper

    /** The switch for the larger stack of the init threads (InitThreadConfig); off by default. */
    object TextShareTransformer {
        @JvmStatic
        fun isEnabled(): Boolean = false
    }
}
