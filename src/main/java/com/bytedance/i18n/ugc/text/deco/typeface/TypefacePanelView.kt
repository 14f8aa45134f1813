/*
 * Builds the typeface panel. It inflates its layout and wires a list adapter whose selection
 * callback forwards the chosen typeface to the view model. It then starts a preload and a typeface
 * fetch. Two LiveData observers, tied to the given lifecycle owner, drive the UI. The load status
 * switches between spinner, error text and list, and each new item list is diffed against the
 * previous one and dispatched to the adapter.
 */
package com.bytedance.i18n.ugc.text.deco.typeface

import android.content.Context
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.common_model.utils.Status
import com.bytedance.i18n.ugc.preload.UgcPreloader
import world.social.group.video.share.R

/**
 * The view for displaying text typefaces.
 */
class TypefacePanelView(
    context: Context,
    val owner: LifecycleOwner,
    val typefaceViewModel: TypefaceViewModel
) : ConstraintLayout(context) {

    /**
     * A single instance lives as long as the view and is reused for every list update.
     */
    private val diffCallback = TypefaceDiffCallback()

    init {
        LayoutInflater.from(context).inflate(R.layout.ugc_edit_text_text_panel_typeface, this)
        observeViewModels()
        UgcPreloader.preload()
        typefaceViewModel.fetchTypefaces()
    }

    private fun observeViewModels() {
        val adapter = TypefaceAdapter(object : TypefaceListener {
            override fun onItemSelected(item: TypefaceItem) {
                typefaceViewModel.selectTypeface(item.typefaceBean)
            }
        })

        findViewById<RecyclerView>(R.id.ugc_ve_text_deco_typeface_rv).adapter = adapter
        findViewById<RecyclerView>(R.id.ugc_ve_text_deco_typeface_rv).layoutManager = LinearLayoutManager(context)
        // Each handled status leaves exactly one of the spinner, the error text and the list
        // visible.
        typefaceViewModel.status.observe(owner, Observer { status ->
            when (status) {
                Status.SUCCESS -> {
                    findViewById<ProgressBar>(R.id.progress).visibility = GONE
                    findViewById<TextView>(R.id.tv_load_failed).visibility = GONE
                    findViewById<RecyclerView>(R.id.ugc_ve_text_deco_typeface_rv).visibility = VISIBLE
                }
                Status.LOADING -> {
                    findViewById<ProgressBar>(R.id.progress).visibility = VISIBLE
                    findViewById<TextView>(R.id.tv_load_failed).visibility = GONE
                    findViewById<RecyclerView>(R.id.ugc_ve_text_deco_typeface_rv).visibility = GONE
                }
                Status.ERROR -> {
                    findViewById<ProgressBar>(R.id.progress).visibility = GONE
                    findViewById<TextView>(R.id.tv_load_failed).visibility = VISIBLE
                    findViewById<RecyclerView>(R.id.ugc_ve_text_deco_typeface_rv).visibility = GONE
                }
            }
        })
        typefaceViewModel.typefaceItems.observe(owner, Observer { items ->
            adapter.items = items
            // The adapter receives the new items first, then the diff sends fine-grained
            // notifications, including the payload-only updates for rows whose state alone
            // changed.
            diffCallback.submitList(items).calculateDiff().dispatchUpdatesTo(adapter)
        })
    }
}
