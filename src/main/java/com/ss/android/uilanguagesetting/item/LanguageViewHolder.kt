/*
 * Caches the row's checkbox and language text views once, at creation, so binding needs no view
 * lookups.
 */
package com.ss.android.uilanguagesetting.item

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

class LanguageViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
    val languageText: TextView = itemView.findViewById(R.id.language_text)
}
