/*
 * Draws the footer row of the related-user list and drives paging from it. The binder inflates one
 * footer layout and, on each bind, shows the views for the item's state. Loading shows the spinner
 * and loading text, error shows failure text and a retry button, and the no-more state shows only
 * the end text. Binding an item in the loading state is itself what asks for the next page.
 */
package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import me.drakeet.multitype.ItemViewBinder

import world.social.group.video.share.R

class LoadMoreDelegate(
    private val loadMoreCallback: () -> Unit,
    private val context: Context
) :
    ItemViewBinder<LoadMoreItem, LoadMoreViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadMoreViewHolder =
        createHolder(inflater, parent)

    override fun onBindViewHolder(
        holder: LoadMoreViewHolder,
        item: LoadMoreItem
    ) = bindHolder(holder, item)


    private fun createHolder(inflater: LayoutInflater, parent: ViewGroup) =
        LoadMoreViewHolder(inflater.inflate(R.layout.trendstopic_related_user_loadmore_layout, parent, false))

    private fun bindHolder(holder: LoadMoreViewHolder, item: LoadMoreItem) {
        when (item.state) {
            LoadMoreItem.LoadMore_loading -> {
                holder.root.visibility = View.VISIBLE
                holder.root.findViewById<View>(R.id.ss_loading).visibility = View.VISIBLE
                holder.root.findViewById<View>(R.id.tv_loading).visibility = View.VISIBLE
                holder.root.findViewById<View>(R.id.tv_noMore).visibility = View.GONE
                holder.root.findViewById<View>(R.id.tv_load_failed).visibility = View.GONE
                holder.root.findViewById<View>(R.id.tv_retry).visibility = View.GONE
                // Runs on every bind in the loading state, so rebinding the same item asks again;
                // the callback has to cope with repeated calls.
                loadMoreCallback()
            }
            LoadMoreItem.LoadMore_error -> {
                holder.root.visibility = View.VISIBLE
                holder.root.findViewById<View>(R.id.ss_loading).visibility = View.GONE
                holder.root.findViewById<View>(R.id.tv_loading).visibility = View.GONE
                holder.root.findViewById<View>(R.id.tv_noMore).visibility = View.GONE
                holder.root.findViewById<View>(R.id.tv_load_failed).visibility = View.VISIBLE
                holder.root.findViewById<View>(R.id.tv_retry).visibility = View.VISIBLE
                // Retry switches the footer to its loading look at once and asks again without
                // waiting for a rebind. The item's state field is left unchanged, so what shows
                // next depends on the state the caller binds afterwards.
                holder.root.findViewById<View>(R.id.tv_retry).setOnClickListener {
                    holder.root.visibility = View.VISIBLE
                    holder.root.findViewById<View>(R.id.ss_loading).visibility = View.VISIBLE
                    holder.root.findViewById<View>(R.id.tv_loading).visibility = View.VISIBLE
                    holder.root.findViewById<View>(R.id.tv_load_failed).visibility = View.GONE
                    holder.root.findViewById<View>(R.id.tv_retry).visibility = View.GONE
                    loadMoreCallback()
                }
            }
            LoadMoreItem.LoadMore_nut_more -> {
                holder.root.visibility = View.VISIBLE
                holder.root.findViewById<View>(R.id.tv_noMore).visibility = View.VISIBLE
                holder.root.findViewById<View>(R.id.ss_loading).visibility = View.GONE
                holder.root.findViewById<View>(R.id.tv_loading).visibility = View.GONE
                holder.root.findViewById<View>(R.id.tv_load_failed).visibility = View.GONE
                holder.root.findViewById<View>(R.id.tv_retry).visibility = View.GONE
            }
            else -> {
                // Any state other than the three LoadMoreItem constants hides the whole footer
                // row.
                holder.root.visibility = View.GONE
            }
        }
    }
}
