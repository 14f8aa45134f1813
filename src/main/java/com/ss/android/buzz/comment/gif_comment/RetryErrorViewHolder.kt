/*
 * Shows a load error in one of two styles, chosen by GifErrorItem.isFirstStyle: a single tappable
 * tip pushed down by a top margin, or a tip plus a retry button. The message text depends on
 * whether the exception is a NetworkNotAvailabeException, a ForbiddenException or anything else.
 */
package com.ss.android.buzz.comment.gif_comment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.network.ForbiddenException

import world.social.group.video.share.R

class RetryErrorViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Each branch sets the margin, visibility and text of every view it uses, because a recycled
     * holder may still carry the other style's state.
     */
    fun bind(item: GifErrorItem, onRetryClick: View.OnClickListener) {
        itemView.visibility = View.VISIBLE
        // The as? cast skips the margin change when the layout params are not
        // RecyclerView.LayoutParams.
        if (item.isFirstStyle) {
            (itemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin =
                ViewUtils.dpToPx(itemView.context, 120).toInt()
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first).visibility = View.VISIBLE
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip).visibility = View.GONE
            itemView.findViewById<SSTextView>(R.id.ss_retry_btn).visibility = View.GONE
            if (item.exception is NetworkNotAvailabeException) {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first).setText(R.string.aco)
            } else if (item.exception is ForbiddenException) {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first).setText(R.string.mh)
            } else {
                // Other errors join two strings with a period and a space, giving "<first>.
                // <second>".
                val retry = rootView.context.resources.getString(R.string.nv)
                val text = rootView.context.resources.getString(R.string.x8)
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first).text =
                    "$retry. $text"
            }
            // In this style the tip itself is the retry target, since the button stays hidden.
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first)
                .setOnClickListener(onRetryClick)
        } else {
            (itemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin =
                0
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip).visibility = View.VISIBLE
            itemView.findViewById<SSTextView>(R.id.ss_retry_btn).visibility = View.VISIBLE
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first).visibility = View.GONE
            if (item.exception is NetworkNotAvailabeException) {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip).setText(R.string.aco)
                itemView.findViewById<SSTextView>(R.id.ss_retry_btn).visibility = View.VISIBLE
            } else if (item.exception is ForbiddenException) {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip).setText(R.string.mh)
                // Forbidden errors hide the retry button, which leaves this style with no way to
                // retry.
                itemView.findViewById<SSTextView>(R.id.ss_retry_btn).visibility = View.GONE
            } else {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip).setText(R.string.nv)
                itemView.findViewById<SSTextView>(R.id.ss_retry_btn).visibility = View.VISIBLE
            }
            // The listener is attached even when the button was just hidden, but a gone view
            // receives no clicks.
            itemView.findViewById<SSTextView>(R.id.ss_retry_btn)
                .setOnClickListener(onRetryClick)
        }
    }
}
