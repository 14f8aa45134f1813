/*
 * Shows an image in a child it adds on the first call, then hides itself again two seconds after
 * each call.
 */
package com.ss.android.article.ugc.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.buzz.BzImage

/** Shows the cover of a song just added to the favorites for a moment. */
class FavoriteTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun setImage(image: BzImage) {
        // The first call adds a 120 by 120 image child; later calls find it at index 0 and load
        // into it.
        val cover = getChildAt(0) as? FrescoImageView ?: FrescoImageView(context).also { addView(it, LayoutParams(120, 120)) }
        // The first url of the list is used; an image with no urls passes null.
        cover.loadImage(image.urlList?.firstOrNull()?.url?.let(Uri::parse))
        visibility = VISIBLE
        postDelayed({ visibility = GONE }, 2000L)
    }
}
