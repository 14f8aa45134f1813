/*
 * Multitype binder that inflates a section label row for hint items and leaves the binding to the
 * view holder.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.comment.list.HintItem
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class SectionLabelBinder : ItemViewBinder<HintItem, SectionLabelViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SectionLabelViewHolder {
        // A settings service lookup chooses between the standard and rebranding section label
        // layouts. The row is inflated unattached, because RecyclerView attaches rows itself.
        val view = inflater.inflate(
            ClassRegistry.getService(BuzzSettingsKey::class.java, 183, 2)
                .select(R.layout.comment_section_label_layout, R.layout.comment_section_label_layout_rebranding),
            parent,
            false
        )
        return SectionLabelViewHolder(view)
    }

    override fun onBindViewHolder(holder: SectionLabelViewHolder, item: HintItem) {
        holder.bind(item)
    }
}
