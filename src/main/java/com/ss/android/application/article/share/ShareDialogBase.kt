/*
 * Shows share actions as a vertical list with one row per action section, each row holding a
 * nested list that subclasses fill through onRecyclerBound. bindViews finds the list view,
 * attaches the adapter and then tells any registered ShareListener the dialog is ready, so the
 * listener must be stored beforehand via finishDismiss. onCreate refreshes the list after the base
 * setup.
 */
package com.ss.android.application.article.share

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.share.panel.ShareListener
import com.ss.android.detailaction.ActionDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ActionSection
import world.social.group.video.share.R

open class ShareDialogBase(activity: Activity, val pagePosition: ActionPosition, val models: List<ActionSection>) : ActionDialog(activity) {
  companion object {
  }

  lateinit var dialogRecyclerView: RecyclerView
  var listener: ShareListener? = null
  
  // One row per section; each row hosts its own nested list of actions.
  open val adapter: RecyclerView.Adapter<ShareDialogBase.ShareItemHolder> = object : RecyclerView.Adapter<ShareDialogBase.ShareItemHolder>() {
    // Row count equals section count, so three sections give three rows.
    override fun getItemCount(): Int = models.size
    override fun onBindViewHolder(holder: ShareDialogBase.ShareItemHolder, position: Int) {
      // The default hook is empty, so rows stay blank unless a subclass overrides it.
      onRecyclerBound(holder.recyclerView, models[position].items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareDialogBase.ShareItemHolder {
      val view: View = LayoutInflater.from(parent.context).inflate(R.layout.abs_action_column, parent, false)
      return ShareItemHolder(view)
    }
  }

  fun refreshList() {
    // Reads the lateinit view, so calling this before bindViews assigns it throws.
    if (dialogRecyclerView.adapter == null) return
    dialogRecyclerView.adapter!!.notifyDataSetChanged()
  }

  // Hook for subclasses to fill a row's nested list.
  open fun onRecyclerBound(recyclerView: RecyclerView, list: List<ActionItem>) {

  }

  override fun bindViews() {
    super.bindViews()

    dialogRecyclerView = dialogLayout!!.findViewById(R.id.recyclerView)
    dialogRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    dialogRecyclerView.setHasFixedSize(true)
    dialogRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
    dialogRecyclerView.adapter = adapter
    // Adds the created object as an item decoration only when it is non-null.
    createAdapter()?.run {
      dialogRecyclerView.addItemDecoration(this)
    }

    // Fires only if a listener was set before this point; listeners set later are not notified
    // here.
    listener?.onDialogReady(this)
  }

  inner class ShareItemHolder : RecyclerView.ViewHolder {

    constructor(itemView: View) : super(itemView) {
      recyclerView = itemView.findViewById(R.id.recyclerView)
    }

    val recyclerView: RecyclerView
  }

  fun finishDismiss(listener: ShareListener) {
    this.listener = listener
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    refreshList()
  }
}
