/*
 * Image load callback for the preview fragment. Once a drawable arrives, it swaps the progress
 * indicator for the image view and sizes that view to the drawable.
 */
package com.bytedance.mediachooser.view

import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alvabex.touchtileimageview.ThumbnailRelativePositionType
import com.alvabex.touchtileimageview.TouchTileImageView
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallback
import com.ss.android.framework.imageloader.base.request.LoadRequest
import com.ss.android.uilib.base.CircularProgressView
import world.social.group.video.share.R

class PreviewImageLoadListener(val activity: FragmentActivity, val fragment: TouchTileImagePreviewFragment) : ImageLoadCallback {
    override fun onLoaded(resource: Drawable, isSuccess: Boolean, request: LoadRequest?) {
        // The unwrapped drawable gives the real intrinsic size. For a 1080 by 1920 image, the
        // ratio set below is 1080 / 1920 = 0.5625.
        val img = if(resource is com.ss.android.framework.imageloader.base.WrappedDrawable){
            resource.unwrap()
        }else{
            resource
        }
        (fragment.findCachedView(R.id.progress) as CircularProgressView?)?.visibility = View.GONE
        (fragment.findCachedView(R.id.img_preview) as TouchTileImageView?)?.visibility = View.VISIBLE
        (fragment.findCachedView(R.id.img_preview) as TouchTileImageView?)?.apply {
            setImageAspectRatio(img.intrinsicWidth.toFloat() / img.intrinsicHeight)
            a(img, ThumbnailRelativePositionType.CENTER)
            // The original resource is passed instead of img, because showDrawable acts only on a
            // WrappedDrawable and unwraps it itself.
            TouchTileImagePreviewFragment.applyDrawable(fragment, resource)
        }

    }
}
