package com.ss.android.detailaction

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

/**
 * One row of an action panel: each item in a FrescoIconViewHolder, and a click on it tells the
 * listener with the dialog, the view and the item.
 */
class ActionAdapter(
    private val context: Context,
    private val listener: ActionDialog.OnItemClickListener<*, *>,
    private val items: List<ActionItem>,
    private val dialog: ActionDialog,
    topViewOffsetBase: Int,
    topViewOffsetExtra: Int
) : RecyclerView.Adapter<ActionViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder =
        FrescoIconViewHolder(LayoutInflater.from(context).inflate(R.layout.share_action_item, parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener {
            (listener as ActionDialog.OnItemClickListener<ActionItem, ActionDialog>).onItemClick(dialog, it, item)
        }
    }
}
