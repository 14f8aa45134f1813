/*
 * Renders the error row of the push-setting list. bind sets a 64dp top margin, makes the row
 * visible, paints its background, wires the retry button to the presenter and picks the tip text
 * from the exception type. ErrorRetryClickListener forwards each click to presenter.retry().
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.ss.android.buzz.pushsetting.presenter.PushSettingContract
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class ErrorViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseViewHolder(inflater.inflate(R.layout.pushsetting_buzz_push_error_layout, parent, false)) {

    fun bind(e: Exception?, listener: PushSettingContract) {
        (itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
            topMargin = ViewUtils.dpToPx(this@ErrorViewHolder.itemView.context, 64).toInt()
        }
        // Visibility and background are set again on every bind, so a recycled holder does not
        // keep an earlier state.
        itemView.visibility = View.VISIBLE
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.ao))
        itemView.findViewById<SSTextView>(R.id.ss_retry_btn).setOnClickListener(ErrorRetryClickListener(listener))
        // A NetworkNotAvailabeException gets one tip string, and any other exception, or null,
        // gets the other. The retry button is made visible in both cases.
        if (e is NetworkNotAvailabeException) {
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip).setText(R.string.bc8)

            itemView.findViewById<SSTextView>(R.id.ss_retry_btn).visibility = View.VISIBLE
        } else {
            itemView.findViewById<SSTextView>(R.id.ss_retry_tip).setText(R.string.bca)
            itemView.findViewById<SSTextView>(R.id.ss_retry_btn).visibility = View.VISIBLE
        }
    }

    class ErrorRetryClickListener(private val presenter: PushSettingContract) : View.OnClickListener {

        override fun onClick(v: View?) {
            presenter.retry()
        }
    }
}
