/*
 * Shows an error row in the interaction list: showError pushes the row 64 dp down, makes it
 * visible, wires the retry button to the callback's onDismiss, and picks the tip text by whether
 * the exception is a missing-network error.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.ss.android.buzz.notificationinteract.presenter.InteractionCallback
import com.ss.android.uilib.utils.ViewUtils

import kotlinx.android.synthetic.main.notification_buzz_retry_error_layout.view.*

import world.social.group.video.share.R

class RetryErrorViewHolder(inflater: LayoutInflater, parent: ViewGroup) : InteractViewHolder(inflater.inflate(R.layout.notification_buzz_retry_error_layout, parent, false)) {

    fun showError(e: Exception, listener: InteractionCallback) {
        // The cast relies on the row living in a RecyclerView, whose children carry
        // RecyclerView.LayoutParams.
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        // The pixel value is truncated; for example, 64 dp at density 2 gives 128 px.
        params.topMargin = ViewUtils.dpToPx(itemView.context, 64).toInt()
        itemView.visibility = View.VISIBLE
        itemView.ss_retry_btn.setOnClickListener {
            listener.onDismiss()
        }
        if (e is NetworkNotAvailabeException) {
            itemView.ss_retry_tip.setText(R.string.bc8)
            itemView.ss_retry_btn.visibility = View.VISIBLE
        } else {
            itemView.ss_retry_tip.setText(R.string.bca)
            itemView.ss_retry_btn.visibility = View.VISIBLE
        }
    }
}
