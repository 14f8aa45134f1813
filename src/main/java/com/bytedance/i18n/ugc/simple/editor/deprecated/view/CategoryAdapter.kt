/*
 * Shows a list of PicItemData as thumbnails that the user can select. Each row is a PicThumbHolder
 * sized from the screen width. Its content is drawn by bindBean, and SelectableAdapter adds the
 * selection state and the click handling on top.
 */
package com.bytedance.i18n.ugc.simple.editor.deprecated.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.ugc.simple.editor.deprecated.bean.PicItemData
import com.bytedance.i18n.ugc.utils.FileUtils
import com.ss.android.buzz.highlight.HighLightManager
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class CategoryAdapter(
        var list: List<PicItemData>,
        val highLightManager: HighLightManager
) : SelectableAdapter<PicThumbHolder, PicItemData>() {

    override fun getItems(): List<PicItemData> {
        return list
    }

    override fun onBindViewHolder(holder: PicThumbHolder, position: Int) {
        holder.bindBean(getItems()[position])
        // This runs after bindBean so that the base class can apply the selection index and the
        // click listener to the bound view. An update that carries only the selection payload
        // skips this method, so bindBean does not run again.
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicThumbHolder {
        return PicThumbHolder(LayoutInflater.from(parent.context).inflate(R.layout.ugc_simple_edit_pictures_edit_add_words_poem_category_item, parent, false).apply {
            // The multiply comes before the divide so the integer math keeps its precision. For
            // example, a 1080 px screen gives 10800 / 55 = 196 px per item.
            val panelItemSize = ViewUtils.getScreenWidth(this.context) * 10 / 55
            FileUtils.setViewSize(this, panelItemSize)
        }, highLightManager)
    }
}
