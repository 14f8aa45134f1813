package com.ss.android.application.article.share.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.bytedance.i18n.sdk.context.ContextProvider

/**
 * Whether sharing, and each channel of the old share panel, can be used on this device.
 */
object ShareUtils {
    private const val WHATSAPP = "com.whatsapp"

    /** Sharing is possible when some installed app takes a text share. */
    fun canShare(context: Context): Boolean = canHandleShare(context, 0, "text/plain")

    /** Whether some installed app takes a share of the given MIME type. */
    fun canHandleShare(context: Context, channelId: Int, mimeType: String): Boolean {
        val intent = Intent(Intent.ACTION_SEND).setType(mimeType)
        return context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }

    fun isWhatsAppInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(WHATSAPP, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun isChannel2Available(context: Context): Boolean = canShare(context)

    fun isChannel3Available(context: Context): Boolean = canShare(context)

    fun isChannel26Available(context: Context): Boolean = canShare(context)

    fun isChannel27Available(context: Context): Boolean = canShare(context)

    fun isChannel5Enabled(): Boolean = canShare(ContextProvider.applicationContext)

    fun isChannel6Enabled(): Boolean = canShare(ContextProvider.applicationContext)

    /** The drawable named by a channel's icon key, or null when the app has none of that name. */
    fun getIconDrawable(iconKey: String?): Drawable? {
        val context = ContextProvider.applicationContext
        val id = if (iconKey.isNullOrEmpty()) 0 else context.resources.getIdentifier(iconKey, "drawable", context.packageName)
        return if (id == 0) null else AppCompatResources.getDrawable(context, id)
    }
}
