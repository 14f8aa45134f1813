/*
 * Builds the alignment panel by inflating its layout and showing a vertical list of AlignmentBean
 * rows tied to TextDecoViewModel. A row click sends that bean's gravityValue to setStyleIndex.
 * Each list the styles observable emits is pushed into the adapter, so the rows show the view
 * model's selection rather than local click state.
 */
package com.bytedance.i18n.ugc.text.deco.alignment

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.ugc.adapter.BaseItem
import com.bytedance.i18n.ugc.adapter.ItemAdapter
import com.bytedance.i18n.ugc.text.deco.TextDecoViewModel
import com.bytedance.i18n.ugc.text.deco.tab.ItemClickListener
import kotlinx.android.synthetic.main.ugc_edit_text_text_panel_alignment.view.*
import world.social.group.video.share.R

class AlignmentPanel(
    context: Context,
    val owner: LifecycleOwner,
    val decoViewModel: TextDecoViewModel
) :
    ConstraintLayout(context) {

    /**
     * Kept for the life of the panel, so every styles emission goes through the same instance.
     */
    private val converter = ItemAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.ugc_edit_text_text_panel_alignment, this)
        setupAlignmentList()
    }

    private fun setupAlignmentList() {

        val adapter = AlignmentAdapter(object : ItemClickListener {
            override fun onItemClick(item: BaseItem) {
                (item as? AlignmentBean)?.apply {
                    decoViewModel.setStyleIndex(gravityValue)
                }
            }
        })

        ugc_ve_text_deco_alignment_rv.adapter = adapter
        ugc_ve_text_deco_alignment_rv.layoutManager = LinearLayoutManager(context)

        decoViewModel.styles.observe(
            owner,
            Observer<List<AlignmentBean>> {
                adapter.setItems(it)
                // setItems runs first, so the adapter already holds the new list when the diff
                // result is dispatched to it.
                converter.diff(it).toResult().dispatchTo(adapter)
            }
        )
    }
}
