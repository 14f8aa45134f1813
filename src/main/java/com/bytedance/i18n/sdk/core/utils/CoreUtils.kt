package com.bytedance.i18n.sdk.core.utils

import android.app.Application
import android.app.PendingIntent
import android.content.Context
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
import com.bytedance.i18n.sdk.context.AppContextHolder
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
        fun e(throwable: Throwable) = logException(throwable)
        fun error(tag: String, message: String) = e(tag, message)
        fun error(throwable: Throwable) = logException(throwable)

        @JvmOverloads
        fun logException(throwable: Throwable?, fatal: Boolean = false, message: String = "") {
            Log.e(defaultTag, "${if (fatal) "fatal: " else ""}$message", throwable)
        }

        @JvmOverloads
        fun logError(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logException(throwable, fatal, message)

        @JvmOverloads
        fun report(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logException(throwable, fatal, message)

        @JvmOverloads
        fun reportException(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logException(throwable, fatal, message)

        @JvmOverloads
        fun handle(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logException(throwable, fatal, message)

        fun ensureNotReachHere(message: String) = logException(IllegalStateException(message))
        fun ensureNotReachHere(throwable: Throwable) = logException(throwable)
    }

    @JvmField val logger = Logger(LOG)
    @JvmField val logTag = logger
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

    @JvmStatic @JvmOverloads
    fun logException(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logger.logException(throwable, fatal, message)

    @JvmStatic @JvmOverloads
    fun logError(throwable: Throwable?, fatal: Boolean = false, message: String = "") = logger.logException(throwable, fatal, message)

    @JvmStatic
    val application: Application
        get() = AppContextHolder.getInstance().getApplication()

    @JvmField val appInfo: AppContextHolder = AppContextHolder.getInstance()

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
    }

    @JvmField val network = Network()
    @JvmField val networkUtils = network
    @JvmField val networkState = network

    @JvmStatic
    fun isNetworkAvailable(): Boolean = network.isAvailable()

    /** This process: its name, and whether it is the app's main process. */
    class ProcessInfo {
        fun getProcessName(): String? = Application.getProcessName()
        val currentProcessName: String? get() = getProcessName()
        fun isMainProcess(): Boolean = getProcessName().let { it == null || it == application.packageName }
    }

    @JvmField val processInfo = ProcessInfo()
    @JvmField val ProcessUtils = processInfo

    /** Builds a URL with query parameters; also reads parameters of a Uri. */
    class UrlBuilder(url: String) {
        private val builder = Uri.parse(url).buildUpon()

        fun addParam(key: String, value: Any?): UrlBuilder = apply {
            if (value != null) builder.appendQueryParameter(key, value.toString())
        }

        fun add(key: String, value: Any?): UrlBuilder = addParam(key, value)
        fun appendParam(key: String, value: Any?): UrlBuilder = addParam(key, value)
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
        }
    }

    @JvmField val urlBuilder = UrlBuilder.Companion
    @JvmField val urlHelper = UrlBuilder.Companion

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
    }

    @JvmField val timeUtils = TimeUtils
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

    /** Hides the soft keyboard that the view's window shows. */
    object KeyboardHelper {
        @JvmStatic
        fun hideKeyboard(view: View) {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @JvmField val keyboardHelper = KeyboardHelper

    /** Adds the mutability flag that Android 12 and up require. */
    object PendingIntentHelper {
        @JvmStatic
        fun compatFlags(flags: Int): Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags or PendingIntent.FLAG_IMMUTABLE else flags
    }

    @JvmField val pendingIntentHelper = PendingIntentHelper

    /** The switch for the larger stack of the init threads (InitThreadConfig); off by default. */
    object TextShareTransformer {
        @JvmStatic
        fun isEnabled(): Boolean = false
    }
}
