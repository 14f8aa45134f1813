/*
 * Opens a profile's gallery at a given item by writing the item id, as a string, into openVideoId
 * of the GalleryViewModel scoped to the fragment. openImmersive takes the same path but does
 * nothing for a null id.
 */
package com.ss.android.buzz.component.post

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.component.gallery.viewmodel.GalleryViewModel
import com.ss.android.buzz.feed.FeedFragmentListener

@ServiceBinding(clazz = FeedFragmentListener::class)
class ProfilePostGalleryLauncher : FeedFragmentListener {
    override fun showGallery(fragment: Fragment, itemId: Long) {
        // ViewModelProvider(fragment) returns the same GalleryViewModel for the same fragment, so
        // observers of openVideoId see the change; an id of 42L is stored as "42".
        ViewModelProvider(fragment).get(GalleryViewModel::class.java).openVideoId.value = itemId.toString()
    }

    /** A profile's video posts open immersive in its gallery, at the item. */
    override fun openImmersive(fragment: Fragment, itemId: Long?) {
        if (itemId != null) showGallery(fragment, itemId)
    }
}
