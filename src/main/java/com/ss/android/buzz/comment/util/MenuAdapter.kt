/*
 * Supplies icon-and-text rows to a list or dialog: each position maps to one MenuItem, and getView
 * builds or reuses a TextView whose start drawable is that item's icon.
 */
package com.ss.android.buzz.comment.util

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ss.android.uilib.utils.DimensionUtils

/**
 * Rows of a menu dialog: each row an icon before its text.
 */
class MenuAdapter(private val items: Array<MenuItem>) : BaseAdapter() {

    class MenuItem(val icon: Drawable?, val textRes: Int)

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): MenuItem = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val padding = DimensionUtils.dpToPxInt(16)
        // A recycled row is reused only if it is a TextView; otherwise a new one gets 16dp padding
        // on every side, which is also the gap between icon and text.
        val row = convertView as? TextView ?: TextView(parent.context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            compoundDrawablePadding = padding
        }
        val item = items[position]
        row.setText(item.textRes)
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null)
        return row
    }
}
