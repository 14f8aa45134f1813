/*
 * Binds LanguageItem rows in a multitype RecyclerView list. Each row shows the model's display
 * name and its checked state. A tap on the row or on its checkbox passes the model's locale to the
 * callback given at construction. The binder never writes isChecked itself.
 */
package com.ss.android.uilanguagesetting.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R
import java.util.Locale

class LanguageItemBinder(val onLanguageSelected: (Locale) -> Unit) :
    ItemViewBinder<LanguageItem, LanguageViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LanguageViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val v = inflater.inflate(R.layout.uilanguagesetting_language_settings_item_layout, parent, false)
        return LanguageViewHolder(v)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, item: LanguageItem) {
        holder.languageText.text = item.languageModel.getDisplayName()
        holder.checkBox.isChecked = item.isChecked
        val l = View.OnClickListener {
            // A tap on the already-checked row only restores its checkbox, so the callback fires
            // only when a different language is picked.
            if (!item.isChecked) {
                onLanguageSelected(item.languageModel.getLocale())
            } else {
                holder.checkBox.isChecked = true
            }
        }
        // The row and its checkbox share one listener, so a tap on either behaves the same.
        holder.rootView.setOnClickListener(l)
        holder.rootView.findViewById<CheckBox>(R.id.checkbox).setOnClickListener(l)
    }

}
