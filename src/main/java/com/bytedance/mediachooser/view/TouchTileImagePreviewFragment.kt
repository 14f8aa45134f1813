/*
 * Fragment that previews one media item's image. When its view is created, it shows a progress
 * indicator and asks the image loader for the item's source, and a PreviewImageLoadListener fills
 * in the preview when loading ends. If the loaded drawable was wrapped, the listener calls back
 * through applyDrawable. That path keeps the unwrapped drawable, starts it if it animates and
 * hands it to an animation event helper. Views are read through an id-to-view cache that is
 * cleared when the view is destroyed.
 */
package com.bytedance.mediachooser.view

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.mediachooser.model.MediaChooserViewEntity
import com.ss.android.buzz.util.animation.AnimationEventCallback
import com.ss.android.framework.imageloader.base.ImageLoader2
import com.ss.android.framework.imageloader.base.WrappedDrawable
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.CircularProgressView
import world.social.group.video.share.R

class TouchTileImagePreviewFragment : Fragment() {
    /**
     * Must be assigned before the view is created, because onViewCreated starts loadImage, which
     * reads it.
     */
    lateinit var viewEntity: MediaChooserViewEntity
    /**
     * Holds the unwrapped drawable from the last wrapped load; it is null until then.
     */
    private var drawable: Drawable? = null

    private var previewHelper: AnimationEventCallback? = null

    private fun loadImage() {
        // Without an attached activity, no load is requested and the progress indicator stays
        // visible.
        activity?.let {
            ImageLoader2.instance.get()
                .with(it)
                .load(viewEntity.mediaItem().source())
                .asDrawable()
                .listener(PreviewImageLoadListener(it, this as TouchTileImagePreviewFragment))
                .submit()
        }

    }

    companion object {
        @JvmStatic
        fun applyDrawable(fragment: TouchTileImagePreviewFragment, drawable: Drawable?) {
            fragment.showDrawable(drawable)
        }
    }


    private fun showDrawable(drawable: Drawable?) {
        // Plain drawables are ignored, so only wrapped results create the helper and may start an
        // animation.
        if (!(drawable is WrappedDrawable)) return
        context?.let {
            // A new helper is built on each call, with a null first argument and the
            // "image_preview" label.
            val eventParamHelper = EventParamHelper(null, "image_preview")
            this.previewHelper = AnimationEventCallback(it, eventParamHelper)
            this.drawable = drawable.unwrap()
            (this.drawable as? Animatable)?.start()
            this.previewHelper?.a(this.drawable)
        }


    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is a non-null cast, so the layout must contain R.id.progress as a
        // CircularProgressView or this line throws.
        val pbLoading = (this as TouchTileImagePreviewFragment).findCachedView(R.id.progress) as CircularProgressView
        pbLoading.visibility = android.view.View.VISIBLE
        loadImage()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? =
        inflater.inflate(R.layout.uq, container, false)

    private var viewCache: HashMap<Int, android.view.View?>? = null
    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(viewId: Int): android.view.View? {
        var cachedView = viewCache?.get(viewId)
        if (cachedView == null) {
            // Same retry rule as the other caches: ids that are missing or cached as null are
            // looked up again.
            cachedView = (this as androidx.fragment.app.Fragment).view?.findViewById(viewId)
            if (null == viewCache) {
                viewCache = HashMap()
            }
            viewCache!!.set(viewId, cachedView)
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after teardown keeps the listener from reaching views of a destroyed hierarchy
        // through the cache.
        clearViewCache()
    }
}
