/*
 * Loads one image into a Fresco view and sets its placeholder and rounding in the same call.
 */
package com.ss.android.application.app.feedback

import android.net.Uri
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.generic.RoundingParams

/** Shows the avatars and pictures of the feedback conversation, round or with rounded corners. */
object FeedbackImageLoader {
    @JvmStatic
    fun load(view: FrescoImageView, url: String?, placeholder: Int, cornerRadius: Float?, asCircle: Boolean) {
        // A null or empty url is passed as a null Uri, so only the placeholder shows.
        view.loadImage(if (url.isNullOrEmpty()) null else Uri.parse(url)) {
            setPlaceholderImage(placeholder)
            // asCircle wins over cornerRadius, and with neither the rounding is set to null.
            roundingParams = when {
                asCircle -> RoundingParams.asCircle()
                cornerRadius != null -> RoundingParams.fromCornersRadius(cornerRadius)
                else -> null
            }
        }
    }
}
