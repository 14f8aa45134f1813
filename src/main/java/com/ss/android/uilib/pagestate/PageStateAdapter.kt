/*
 * Lets a MultiType list show an IPageState as its own row. Each created holder inflates the shared
 * page-state layout without attaching it and caches its PageStateLayout. Each bind forwards the
 * item together with the adapter's listener.
 */
package com.ss.android.uilib.pagestate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class PageStateAdapter(private val listener: PageStateListener?) : ItemViewBinder<IPageState, PageStateAdapter.PageStateViewHolder>() {
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PageStateViewHolder {
    val view: View = inflater.inflate(
      R.layout.common_pagestate_page_state_layout,
      parent,
      false
    )
    return PageStateViewHolder(view)
  }

  override fun onBindViewHolder(holder: PageStateViewHolder, item: IPageState) {
    holder.pageStateLayout.bindState(item, listener)
  }

  class PageStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val pageStateLayout: PageStateLayout = itemView.findViewById(R.id.page_content)
  }
}
