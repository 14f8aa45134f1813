/*
 * Draws the footer row at the end of the notification list according to the item's NetworkState.
 * While loading it shows a spinner with text. When there is no more data it shows an end-of-list
 * text or hides the row. Otherwise it shows an error text with a retry button. onBindViewHolder
 * first resets the shared views, then hands the non-loading states to updateEndState or
 * showRetryState, and finally wires both retry buttons to the NotificationFooterListener.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.ss.android.buzz.notification.base.ui.holder.FooterViewHolder
import com.ss.android.notification.entity.NotificationFooterItem
import com.ss.android.notification.listener.NotificationFooterListener
import com.ss.android.notification.util.NetworkErrorCode
import com.ss.android.notification.util.NetworkState
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * Binds the list footer: loading, retry and end-of-list states.
 */
class NotificationLoadingBinder(val listener: NotificationFooterListener) : ItemViewBinder<NotificationFooterItem, FooterViewHolder>() {

    /**
     * The count comes from the adapter this binder is registered with. With 9 items the whole
     * container is hidden. With 10 or more items the spinner, status text and alternative view are
     * hidden and only the end text shows.
     */
    private fun updateEndState(holder: FooterViewHolder) {
        val adapter = this.adapter
        // The end text is shown only when the list holds at least 10 items, otherwise the footer is hidden
        if (adapter.items.size >= 10) {
            holder.itemView.findViewById<CircularProgressView>(R.id.ss_loading).visibility = View.GONE
            holder.itemView.findViewById<SSTextView>(R.id.ss_text).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.the_end_text).visibility = View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.ss_alt_view).visibility = View.GONE
        } else {
            holder.containerView?.visibility = View.GONE
        }
    }

    /**
     * Skips the call when the text view lookup returned null, instead of throwing.
     */
    private fun setTextIfNotNull(view: SSTextView?, @StringRes textRes: Int) {
        view?.setText(textRes)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): FooterViewHolder = FooterViewHolder(inflater, parent)

    /**
     * Shows the newer retry button and hides the older one. Error codes other than the three
     * listed leave the status text unchanged, so it keeps whatever an earlier bind set.
     */
    private fun showRetryState(holder: FooterViewHolder, errorCode: Int?) {
        holder.itemView.findViewById<CircularProgressView>(R.id.ss_loading).visibility = View.GONE
        holder.itemView.findViewById<SSTextView>(R.id.ss_text).visibility = View.VISIBLE
        holder.itemView.findViewById<LinearLayout>(R.id.ss_alt_view).visibility = View.VISIBLE
        holder.itemView.findViewById<Button>(R.id.new_ss_retry).visibility = View.VISIBLE
        holder.itemView.findViewById<Button>(R.id.ss_retry).visibility = View.GONE
        when {
            errorCode == NetworkErrorCode.NO_NETWORK -> {
                setTextIfNotNull(
                    holder.itemView.findViewById<SSTextView>(R.id.ss_text),
                    R.string.bca
                )
            }
            errorCode == NetworkErrorCode.SERVER_ERROR -> {
                setTextIfNotNull(
                    holder.itemView.findViewById<SSTextView>(R.id.ss_text),
                    R.string.bc6
                )
            }
            errorCode == NetworkErrorCode.OTHER_ERROR -> {
                setTextIfNotNull(
                    holder.itemView.findViewById<SSTextView>(R.id.ss_text),
                    R.string.bc8
                )
            }
        }
    }

    override fun onBindViewHolder(holder: FooterViewHolder, item: NotificationFooterItem) {
        listener.onFooterShow(item.footerStatus)
        // Resets the views that earlier binds may have changed. updateEndState may have hidden the
        // container or shown the end text, and showRetryState may have shown the new retry button.
        // Without this reset, a recycled footer would keep the previous state.
        holder.containerView?.visibility = View.VISIBLE
        holder.itemView.findViewById<CircularProgressView>(R.id.ss_loading).visibility = View.VISIBLE
        holder.itemView.findViewById<SSTextView>(R.id.ss_text).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.the_end_text).visibility = View.GONE
        holder.itemView.findViewById<Button>(R.id.new_ss_retry).visibility = View.GONE
        when (item.footerStatus) {
            NetworkState.LOADING -> {
                holder.itemView.findViewById<LinearLayout>(R.id.ss_alt_view).visibility = View.VISIBLE
                holder.itemView.findViewById<CircularProgressView>(R.id.ss_loading).visibility = View.VISIBLE
                holder.itemView.findViewById<SSTextView>(R.id.ss_text).visibility = View.VISIBLE
                holder.itemView.findViewById<Button>(R.id.ss_retry).visibility = View.GONE
                setTextIfNotNull(
                    holder.itemView.findViewById<SSTextView>(R.id.ss_text),
                    R.string.bcc
                )
            }
            NetworkState.NO_MORE -> {
                updateEndState(holder)
            }
            else -> {
                showRetryState(holder, item.footerStatus.errorCode)
            }
        }

        // Both listeners are set again on every bind and replace the earlier ones. The older
        // button turns the spinner back on before asking for a retry, while the newer button only
        // calls retry.
        holder.itemView.findViewById<Button>(R.id.ss_retry).setOnClickListener {
            holder.itemView.findViewById<CircularProgressView>(R.id.ss_loading).visibility = View.VISIBLE
            listener.retry()
        }

        holder.itemView.findViewById<Button>(R.id.new_ss_retry).setOnClickListener {
            listener.retry()
        }
    }
}
