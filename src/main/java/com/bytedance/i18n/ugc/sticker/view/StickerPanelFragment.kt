/*
 * Shows the stickers of the activity-scoped StickerViewModel in a four-column grid and turns taps
 * into view-model messages: a sticker tap calls onStickerClicked, and the Done button sends
 * closeEvent. The adapter keeps no list of its own. It reads the current value of stickerItems on
 * every count and bind, and any change to that LiveData makes it redraw all rows.
 */
package com.bytedance.i18n.ugc.sticker.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.sticker.StickerViewModel
import com.ss.android.article.ugc.base.AbsUgcFragment
import world.social.group.video.share.R

/**
 * The sticker panel: the stickers of its category in a grid; a tap adds that sticker and Done
 * closes the panel.
 */
class StickerPanelFragment : AbsUgcFragment() {
    private lateinit var stickerViewModel: StickerViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ugc_sticker_panel_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the activity's instance, the same one the sticker component holds, so picks and
        // the close message reach the editor.
        stickerViewModel = ViewModelProvider(requireActivity()).get(StickerViewModel::class.java)
        val adapter = StickerAdapter()
        view.findViewById<RecyclerView>(R.id.sticker_list).apply {
            layoutManager = GridLayoutManager(context, 4)
            this.adapter = adapter
        }
        // Tied to the view's lifecycle, so a destroyed view stops redrawing; any change redraws
        // the whole grid.
        stickerViewModel.stickerItems.observe(viewLifecycleOwner, Observer { adapter.notifyDataSetChanged() })
        view.findViewById<View>(R.id.sticker_done).setOnClickListener { stickerViewModel.closeEvent.send(Unit) }
    }

    private inner class StickerAdapter : RecyclerView.Adapter<StickerHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            StickerHolder(LayoutInflater.from(parent.context).inflate(R.layout.ugc_filter_item, parent, false) as TextView)

        /**
         * A null list counts as empty, so the grid shows nothing rather than failing.
         */
        override fun getItemCount(): Int = stickerViewModel.stickerItems.value.orEmpty().size

        override fun onBindViewHolder(holder: StickerHolder, position: Int) {
            val sticker = stickerViewModel.stickerItems.value.orEmpty()[position]
            holder.name.text = sticker.name
            holder.name.setOnClickListener { stickerViewModel.onStickerClicked(sticker) }
        }
    }

    private class StickerHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
