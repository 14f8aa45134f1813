/*
 * Shows a link preview card for the post being edited. The card stays hidden until the
 * activity-wide TitleViewModel publishes a preview item in linkPreviewLive. The view model is
 * fetched in onCreate, and the observer is attached in onViewCreated. Each emitted item shows or
 * hides the root view and binds the card; closing the card asks the view model to clear the
 * preview. Lookups of child views go through an id-to-view map that is emptied when the view is
 * destroyed.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.title.linkpreview.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.ugc.postedit.postedit.bean.UgcPostEditLinkPreviewItem
import com.bytedance.i18n.ugc.postedit.postedit.section.title.content.viewmodel.TitleViewModel
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.uilib.link.LinkPreviewCardView
import world.social.group.video.share.R
import java.util.HashMap

class UgcPostEditLinkPreviewFragment : AbsUgcFragment() {

    lateinit var titleViewModel: TitleViewModel
    /**
     * Cache of child views keyed by view id. It is created on first lookup and emptied in
     * onDestroyView.
     */
    private var cachedViews: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the host activity, so this fragment shares one
        // TitleViewModel with the other post-edit sections. The !! throws if the fragment is not
        // attached yet.
        titleViewModel = ViewModelProviders.of(activity!!).get(TitleViewModel::class.java)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts hidden so an empty card never shows before the first non-null preview item
        // arrives.
        view.visibility = View.GONE
        // Bound to viewLifecycleOwner, so the observer is dropped with the view and a recreated
        // view gets a fresh observer instead of a duplicate.
        titleViewModel.linkPreviewLive.observe(viewLifecycleOwner, LinkPreviewObserver(view))

    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ugc_post_edit_link_preview, container, false)
    }


    private inner class LinkPreviewObserver(private val view: View) :
            Observer<UgcPostEditLinkPreviewItem> {
        /**
         * A null item hides the whole fragment root, not just the card.
         */
        override fun onChanged(linkItem: UgcPostEditLinkPreviewItem?) {
            if (linkItem == null) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                (findCachedViewById(R.id.ugc_post_edit_link_preview_cardview) as LinkPreviewCardView?)?.apply {
                    bind(
                            linkItem.url,
                            linkItem.thumbDescription,
                            object : LinkPreviewCardView.OnCloseListener {
                                override fun onClose() {
                                    // Only asks the view model to drop the preview. Any hiding of
                                    // the card happens when the observer later receives the new
                                    // value.
                                    titleViewModel.clearLinkPreview()
                                }
                            },
                            {
                                // The callback receives the card's thumbnail image view. Without
                                // an image, the card's thumbnail area is hidden instead of loaded.
                                val bzImage = linkItem.bzImage
                                if (bzImage == null) {
                                    (findCachedViewById(R.id.ugc_post_edit_link_preview_cardview) as LinkPreviewCardView?)?.apply {
                                        this.hideThumbnail()
                                    }
                                } else {
                                    it.scaleType = ImageView.ScaleType.CENTER_CROP
                                    // Resource id 0 removes any background so it does not show
                                    // around the cropped image.
                                    it.setBackgroundResource(0)
                                    ImageLoaderHelper.loadImage(it, bzImage)
                                }
                            }
                    )
                }
            }
        }

    }

    override fun clearViewCache() {
        cachedViews?.clear()
    }

    /**
     * Looks the view up once and caches it. If the fragment has no view yet, it returns null and
     * caches nothing. A null lookup result is stored, but since null is treated as a miss it is
     * searched again on every call.
     */
    override fun findCachedViewById(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view = cachedViews!![id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            cachedViews!![id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied here so views of a destroyed hierarchy are not returned after the view is
        // recreated.
        clearViewCache()
    }

}
