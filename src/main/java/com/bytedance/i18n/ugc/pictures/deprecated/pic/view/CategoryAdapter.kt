/*
 * Shows categories as selectable items, each inflated at a fixed share of screen width, with
 * selection and clicks handled by the base adapter.
 */
package com.bytedance.i18n.ugc.pictures.deprecated.pic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.ugc.pictures.deprecated.pic.bean.PicCategory
import com.bytedance.i18n.ugc.utils.setLayoutWidth
import com.ss.android.buzz.highlight.HighLightManager
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

internal class CategoryAdapter(
    override val items: List<PicCategory>,
    private val highLightManager: HighLightManager
) :
    SelectableAdapter<CategoryViewHolder, PicCategory>() {

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(items[position])
        // Runs after the category bind so the base can pass the selection index and attach the
        // click listener.
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(
                R.layout.ugc_publish_ugc_pictures_edit_add_words_poem_category_item,
                parent, false
            )
            .apply {
                // Ten fifty-fifths of screen width; 1080 px gives 10800 / 55 = 196 px, truncated
                // once since the multiplication comes first.
                setLayoutWidth(ViewUtils.getScreenWidth(context) * 10 / 55)
            }.run {
                CategoryViewHolder(
                    this,
                    highLightManager
                )
            }
    }
}
