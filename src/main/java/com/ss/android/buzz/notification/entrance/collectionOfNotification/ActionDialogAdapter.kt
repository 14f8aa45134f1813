/*
 * Supplies a fixed array of icon-and-text action items to a list-style view, one inflated row per
 * item. getView reuses a recycled row when one is passed in, reading the cached Holder from its
 * tag instead of looking the child views up again, then binds the item's drawable and string
 * resource into that row.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import world.social.group.video.share.R

class ActionDialogAdapter(private val items: Array<ActionDialogAdapter.ActionItem>) : BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    fun getItemAt(position: Int): ActionItem? {
        return items[position]
    }

    override fun getItem(position: Int): Any? {
        return getItemAt(position)
    }

    /**
     * The row id is simply the position.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val holder: Holder
        if (view == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.comment_action_dialog_item, parent, false)
            holder = Holder()
            holder.iconView = view.findViewById<View>(R.id.iv_comment_action_icon) as? ImageView
            holder.textView = view.findViewById<View>(R.id.tv_comment_action_text) as? TextView
            // Storing the holder in the tag is what lets the else branch recover these looked-up
            // views when this row is recycled later.
            view.tag = holder
        } else {
            holder = view.tag as Holder
        }

        val actionItem = getItemAt(position)
        holder.iconView?.setImageDrawable(actionItem?.icon)
        holder.textView?.setText(actionItem?.textRes!!)

        return view!!
    }

    class Holder {
        var iconView: ImageView? = null
        var textView: TextView? = null
    }

    class ActionItem(val icon: Drawable, val textRes: Int)
}
