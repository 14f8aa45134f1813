/*
 * Inflates a three-column grid of the post's media. The MediaViewModel is obtained from the
 * activity, so this section edits the same list that the page's other sections read. The observer
 * replaces the adapter's whole list and redraws it on every change. A delete writes a filtered
 * list back to the LiveData, which fires that observer, so the grid updates only through the view
 * model. Taps on images, videos and GIFs do nothing.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModel
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModelProvider
import com.bytedance.i18n.ugc.publish.simple.simplepublish.controller.MediaItemViewHolder
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.bean.EffectMediaItem
import world.social.group.video.share.R

/**
 * The media section of the publish page: the post's pictures and videos as thumbnails, from the
 * page's MediaViewModel. Deleting one removes it from the view model, which is what the page
 * posts.
 */
class PublishMediaSection : UgcBaseFragment() {

    /**
     * Set in onViewCreated, before the adapter can call onDeleteItem.
     */
    private lateinit var mediaViewModel: MediaViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ugc_publish_media_section, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope, not fragment scope, so the list outlives this section's view and is
        // shared with the page.
        mediaViewModel = ClassRegistry.require(MediaViewModelProvider::class.java, 423, 2).obtain(requireActivity())
        val adapter = MediaAdapter()
        view.findViewById<RecyclerView>(R.id.publish_media_list).let {
            it.layoutManager = GridLayoutManager(requireContext(), 3)
            it.adapter = adapter
        }
        mediaViewModel.mediaItems.observe(viewLifecycleOwner, Observer {
            // A null list shows as an empty grid.
            adapter.items = it.orEmpty()
            // The whole list may have changed, so every cell is rebound.
            adapter.notifyDataSetChanged()
        })
    }

    private fun onDeleteItem(id: Long) {
        // Drops every item with this id. If none matches, the contents stay the same, but setValue
        // still notifies and the grid redraws. It must run on the main thread, which holds for
        // click callbacks.
        mediaViewModel.mediaItems.value = mediaViewModel.mediaItems.value.orEmpty().filter { it.id != id }
    }

    private inner class MediaAdapter : RecyclerView.Adapter<MediaItemViewHolder>() {
        var items: List<EffectMediaItem> = emptyList()
        /**
         * One trace per adapter, handed to every holder as its callerContext.
         */
        private val trace = FrescoTrace.create(businessTag = "ugc_publish", scene = "media_section")

        /**
         * The image, video and GIF handlers are empty, so delete is the only action a cell
         * performs.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MediaItemViewHolder(
            onClickImage = {},
            onClickVideo = {},
            onClickGif = { _, _ -> },
            onDeleteItem = ::onDeleteItem,
            callerContext = trace,
            inflater = LayoutInflater.from(parent.context),
            parent = parent
        )

        /**
         * position is below items.size because getItemCount returns that size.
         */
        override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int) = holder.bindItem(items[position])

        override fun getItemCount() = items.size
    }
}
