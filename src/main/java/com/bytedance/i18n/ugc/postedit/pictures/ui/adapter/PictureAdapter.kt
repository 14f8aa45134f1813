/*
 * Holds the edit page's picture list and an edit flag; replacing either one rebinds every page.
 */
package com.bytedance.i18n.ugc.postedit.pictures.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.postedit.pictures.model.UgcPictureItem
import com.ss.android.uilib.base.SSImageView
import java.io.File

/**
 * Shows the pictures being edited one per page, each from its edited copy when there is one.
 * While editing is off, the pages take no touches.
 */
class PictureAdapter : RecyclerView.Adapter<PictureAdapter.PictureHolder>() {
    private var pictures: List<UgcPictureItem> = emptyList()
    /**
     * Starts true, so pages stay enabled until setEditEnabled(false) is called.
     */
    private var editEnabled = true

    fun setPictures(items: List<UgcPictureItem>) {
        pictures = items
        notifyDataSetChanged()
    }

    fun setEditEnabled(enabled: Boolean) {
        editEnabled = enabled
        notifyDataSetChanged()
    }

    override fun getItemCount() = pictures.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PictureHolder(SSImageView(parent.context).apply {
        // Each page fills the list's viewport in both directions.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    })

    override fun onBindViewHolder(holder: PictureHolder, position: Int) {
        val item = pictures[position]
        // Set on each bind, so a recycled page picks up the current flag.
        holder.image.isEnabled = editEnabled
        // The edited copy wins over the picked file; with no edit yet, the original path is shown.
        holder.image.loadFile(File(item.editedPath ?: item.mediaItem.filePath))
    }

    class PictureHolder(val image: SSImageView) : RecyclerView.ViewHolder(image)
}
