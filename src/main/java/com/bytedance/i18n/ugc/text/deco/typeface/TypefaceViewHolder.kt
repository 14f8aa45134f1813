/*
 * Renders one typeface option as a row in a RecyclerView and passes taps back through the supplied
 * TypefaceListener. Call bind when an item is first shown: it picks the layout for the typeface
 * kind, then sets the state indicators. Call updateDownloadState alone to refresh those indicators
 * after a state change, without reloading the preview image. Both methods reach applySelection,
 * which sets the selected flag, the preview tint and the check mark. System typefaces show their
 * name as text, while other typefaces show an image preview.
 */
package com.bytedance.i18n.ugc.text.deco.typeface

import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.ugc.common_model.text.ResourceTypefaceBean
import com.bytedance.i18n.ugc.common_model.text.SystemTypefaceBean
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import world.social.group.video.share.R

class TypefaceViewHolder(inflater: LayoutInflater, parent: ViewGroup, private val listener: TypefaceListener) :
    RecyclerView.ViewHolder(
        inflater.inflate(R.layout.ugc_edit_text_viewholder_typeface, parent, false)
    ) {

    /**
     * Sets the visibility of every child view in both branches, so a recycled holder never keeps
     * views from the item it showed before.
     */
    fun bind(item: TypefaceItem) {
        val typefacePreview = itemView.findViewById<FrescoImageView>(R.id.iv_typeface_preview)
        // A system typeface has no preview image, so only its name text stays visible and the
        // download and progress views are hidden.
        if (item.typefaceBean is SystemTypefaceBean) {
            itemView.findViewById<View>(R.id.placeholder_view).visibility = View.GONE
            typefacePreview.visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.tv_typeface_preview).apply {
                visibility = View.VISIBLE
                text = item.typefaceBean.tfName
            }
            itemView.findViewById<SimpleImageView>(R.id.iv_typeface_to_be_download).visibility = View.GONE
            itemView.findViewById<ProgressBar>(R.id.pb_typeface_loading).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.placeholder_view).visibility = View.VISIBLE
            typefacePreview.visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.tv_typeface_preview).visibility = View.GONE
            // Only a ResourceTypefaceBean has an image path. Any other non-system bean gets null
            // here, and its preview is cleared.
            val imagePath = (item.typefaceBean as? ResourceTypefaceBean)?.tfImagePath
            if (imagePath.isNullOrEmpty()) {
                // Clears any image left from the previously bound item, since no load is started
                // to replace it.
                typefacePreview.setImageDrawable(null)
            } else {
                typefacePreview.loadImage(
                    FrescoUriHelper.parse(imagePath),
                    builderConfig = {
                        // Hide the placeholder once the preview image has been set
                        setControllerListener(object : BaseControllerListener<ImageInfo>() {
                            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                                // Runs only after a successful load. If the load fails, the
                                // placeholder stays visible.
                                itemView.findViewById<View>(R.id.placeholder_view).visibility = View.GONE
                            }
                        })
                    },
                    tag = FrescoTrace.create("ugc", "ugc_edit_component", "ugc_edit_component_typeface_preview")
                )
            }
        }
        // Sets the selection and download indicators after the layout above has chosen which views
        // exist for this typeface kind.
        updateDownloadState(item)
        // The lambda captures the item from this bind, so a tap reports the item most recently
        // bound, not later state updates.
        itemView.setOnClickListener { listener.onItemSelected(item) }
    }

    fun updateDownloadState(item: TypefaceItem) {
        // For system typefaces only the selection changes. The download views stay hidden, as bind
        // left them.
        if (item.typefaceBean is SystemTypefaceBean) {
            when (item.state) {
                TypefaceState.SELECTED -> applySelection(true)
                else -> applySelection(false)
            }
        } else {
            when (item.state) {
                // A typeface that is not downloaded shows the download icon so the user can fetch
                // it.
                TypefaceState.IDLE -> {
                    applySelection(false)
                    itemView.findViewById<ProgressBar>(R.id.pb_typeface_loading).visibility = View.GONE
                    itemView.findViewById<SimpleImageView>(R.id.iv_typeface_to_be_download).visibility = View.VISIBLE
                }
                TypefaceState.DOWNLOADING -> {
                    applySelection(false)
                    itemView.findViewById<ProgressBar>(R.id.pb_typeface_loading).visibility = View.VISIBLE
                    itemView.findViewById<SimpleImageView>(R.id.iv_typeface_to_be_download).visibility = View.GONE
                }
                // Once downloaded, the row shows neither the download icon nor the progress bar
                // until it is selected.
                TypefaceState.DOWNLOADED -> {
                    applySelection(false)
                    itemView.findViewById<ProgressBar>(R.id.pb_typeface_loading).visibility = View.GONE
                    itemView.findViewById<SimpleImageView>(R.id.iv_typeface_to_be_download).visibility = View.GONE
                }
                TypefaceState.SELECTED -> {
                    applySelection(true)
                    itemView.findViewById<ProgressBar>(R.id.pb_typeface_loading).visibility = View.GONE
                    itemView.findViewById<SimpleImageView>(R.id.iv_typeface_to_be_download).visibility = View.GONE
                }
            }
        }
    }

    private fun applySelection(boolean: Boolean) {
        // Also sets the selected state on the row's child views that use state-based drawables.
        itemView.isSelected = boolean
        val typefacePreview = itemView.findViewById<ImageView>(R.id.iv_typeface_preview)
        if (boolean) {
            typefacePreview.setColorFilter(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.ugc_typeface_selected
                )
            )
        } else {
            // The color int -1 is opaque white, so an unselected preview is tinted white rather
            // than left untinted.
            typefacePreview.setColorFilter(-1)

        }
        // The check mark shows only while the row is selected.
        itemView.findViewById<com.bytedance.i18n.sdk.fresco.view.SimpleImageView>(R.id.iv_typeface_selected).visibility =
            if (boolean) View.VISIBLE else View.GONE
    }

}
