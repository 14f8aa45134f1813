/*
 * Dialog that offers taking a photo or a video, plus cancel and background areas. Each area is
 * wired to its own debounced click listener that receives this fragment. The photo and video
 * listeners tell the parent fragment which media type was picked and then dismiss the dialog.
 * Views are looked up through an id-to-view cache that is cleared when the view is destroyed.
 */
package com.bytedance.mediachooser.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.base.BuzzAbsDialogFragment
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class MultiViewFinderDialogFragment : BuzzAbsDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.hc)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // Listeners are attached only once the view exists, since findCachedView searches the
        // fragment's view and returns null before then.
        super.onViewCreated(view, savedInstanceState)
        (this as MultiViewFinderDialogFragment)
            .findCachedView(R.id.take_photo_panel)
            ?.setOnClickListener(PhotoClickListener(DebouncedClickListener.defaultInterval, this))
        (this as MultiViewFinderDialogFragment)
            .findCachedView(R.id.take_video_panel)
            ?.setOnClickListener(VideoClickListener(DebouncedClickListener.defaultInterval, this))
        (this as MultiViewFinderDialogFragment)
            .findCachedView(R.id.cancel_panel)
            ?.setOnClickListener(CancelClickListener(DebouncedClickListener.defaultInterval, this))
        (this as MultiViewFinderDialogFragment)
            .findCachedView(R.id.root_view)
            ?.setOnClickListener(RootClickListener(DebouncedClickListener.defaultInterval, this))

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? =
        inflater.inflate(R.layout.px, container, false)

    /**
     * Created lazily; ids whose lookup gave null are looked up again on the next call.
     */
    private var viewCache: HashMap<Int, android.view.View?>? = null
    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findCachedView(viewId: Int): android.view.View? {
        var cachedView = viewCache?.get(viewId)
        if (cachedView == null) {
            cachedView = (this as androidx.fragment.app.Fragment).view?.findViewById(viewId)
            if (null == viewCache) {
                viewCache = HashMap()
            }
            viewCache?.set(viewId, cachedView)
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied after teardown so a recreated view is never handed views from the old hierarchy.
        clearViewCache()
    }
}
