/*
 * Holds one more-action row and fills its icon and text from an ArticleItem.
 */
package com.ss.android.application.article.moreaction

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.item.ArticleItem
import world.social.group.video.share.R

class MoreActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The non-null casts mean the row layout must contain icon and text views of these types, or
     * construction throws.
     */
    var iconView: ImageView? = itemView.findViewById<View>(R.id.icon) as ImageView
    var textView: TextView? = itemView.findViewById<View>(R.id.text) as TextView

    fun bind(itemData: ArticleItem) {
        iconView?.setImageDrawable(itemData.icon)
        textView?.text = itemData.title
    }
}
