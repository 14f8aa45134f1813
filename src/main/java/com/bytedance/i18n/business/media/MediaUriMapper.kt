package com.bytedance.i18n.business.media

import android.Manifest
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * The URI to open a picked media file through. From Android 10 the media store hides a photo's
 * location unless the URI asks for the original, which it may only where the app holds
 * ACCESS_MEDIA_LOCATION; every other URI stays as it is.
 */
object MediaUriMapper {
    @JvmStatic
    fun map(uri: Uri): Uri {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || uri.scheme != ContentResolver.SCHEME_CONTENT ||
            uri.authority != MediaStore.AUTHORITY
        ) {
            return uri
        }
        val context = AppContextHolder.getInstance().getApplication()
        if (context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return uri
        }
        return MediaStore.setRequireOriginal(uri)
    }

    @JvmStatic
    fun mapUriByOid(uri: Uri): Uri = map(uri)
}
