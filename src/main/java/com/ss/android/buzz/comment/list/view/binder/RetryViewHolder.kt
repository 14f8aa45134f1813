/*
 * Shows a load-error row for a RetryItem in one of two layouts, chosen by showTip, with the
 * message text picked by the type of item.error. The tip layout shows a single padded, top-offset
 * text that also serves as the retry target. The other layout shows a tip text plus a retry button
 * that carries the listener. NetworkNotAvailabeException, ForbiddenException and any other error
 * each map to their own strings.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.ss.android.buzz.comment.list.RetryItem
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.network.ForbiddenException
import world.social.group.video.share.R

class RetryViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bind(
        item: RetryItem,
        listener: View.OnClickListener
    ) {
        // The row is forced visible on every bind, in case a recycled view was hidden.
        itemView.visibility = View.VISIBLE

        // Margin, padding and the visibility of all three texts are set in both branches, so a
        // holder that switches layouts keeps nothing from its previous bind.
        if (item.showTip) {
            (itemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin =
                ViewUtils.dpToPx(itemView.context, 60).toInt()
            itemView.setPadding(
                0,
                24.toPx().toInt(),
                0,
                24.toPx().toInt()
            )
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first).visibility = View.VISIBLE
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip).visibility = View.GONE
            itemView.findViewById<SSTextView>(R.id.ss_retry_btn).visibility = View.GONE
            // For a network error or any other error, two string resources are joined into one
            // message, and only the other-error case puts a period and space between them.
            // ForbiddenException uses a single resource.
            if (item.error is NetworkNotAvailabeException) {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first).text =
                    "${rootView.context.resources.getString(R.string.nu)}${rootView.context.resources.getString(
                        R.string.x8)}"
            } else if (item.error is ForbiddenException) {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first).setText(R.string.mh)
            } else {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first).text =
                    "${rootView.context.resources.getString(R.string.nv)}. ${rootView.context.resources.getString(
                        R.string.x8)}"
            }
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first).setOnClickListener(listener)
        } else {
            (itemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin = 0
            (itemView.setPadding(
                0,
                0,
                0,
                0
            ))
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip).visibility = View.VISIBLE
            itemView.findViewById<SSTextView>(R.id.ss_retry_btn).visibility = View.VISIBLE
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip_first).visibility = View.GONE
            if (item.error is NetworkNotAvailabeException) {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip).setText(R.string.nu)
                itemView.findViewById<SSTextView>(R.id.ss_retry_btn).visibility = View.VISIBLE
            } else if (item.error is ForbiddenException) {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip).setText(R.string.mh)
                // A forbidden error hides the retry button, yet the listener is still attached to
                // it below.
                itemView.findViewById<SSTextView>(R.id.ss_retry_btn).visibility = View.GONE
            } else {
                itemView.findViewById<SSTextView>(R.id.ss_retry_tip).setText(R.string.nv)
                itemView.findViewById<SSTextView>(R.id.ss_retry_btn).visibility = View.VISIBLE
            }
            itemView.findViewById<SSTextView>(R.id.ss_retry_btn).setOnClickListener(listener)
        }
    }
}
