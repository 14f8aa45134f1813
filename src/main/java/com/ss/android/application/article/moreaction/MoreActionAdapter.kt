/*
 * Adapts a list of ArticleItem entries to rows of the more-action dialog. The input list is copied
 * once at construction, so later changes to the caller's list do not reach the adapter. Each row
 * is bound by MoreActionViewHolder, and clicks go to the listener together with the owning dialog
 * and the clicked item.
 */
package com.ss.android.application.article.moreaction

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.item.ArticleItem
import world.social.group.video.share.R

class MoreActionAdapter(private val context: Context,
                        private val mListener: MoreActionDialog.MoreActionListener,
                        list: MutableList<out ArticleItem>?,
                        val dialog: MoreActionDialog) :
    RecyclerView.Adapter<MoreActionViewHolder>() {

    private var mData: ArrayList<ArticleItem> = ArrayList()

    init {
        if (list != null && list.isNotEmpty()) {
            mData.addAll(list)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Out-of-range positions, including negatives, give null, and onBindViewHolder then leaves
     * that row unbound.
     */
    private fun getItem(position: Int): ArticleItem? {
        return if (position in 0 until mData.size) {
            mData[position]
        } else {
            null
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MoreActionViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.more_action_item, viewGroup, false)
        return MoreActionViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: MoreActionViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            // The holder is stored as the view tag so that the click handler reads its current
            // layoutPosition at tap time rather than the position captured at bind time.
            viewHolder.itemView.tag = viewHolder
            viewHolder.itemView.setOnClickListener {
                val tag = it.tag
                if (tag is RecyclerView.ViewHolder) {
                    val pos = tag.layoutPosition
                    mListener.onActionClick(dialog, it, mData[pos])
                }
            }
            viewHolder.bind(item)
        }
    }

}
