/*
 * Fills the error row according to current connectivity, checked at bind time. With no network it
 * shows one tip string and a visible, debounced retry button that calls retry; otherwise it shows
 * the other tip and hides the button.
 */
package com.ss.android.football.matchschedule.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class RetryViewHolder(val rootView: View, private val retry:() -> Unit) : RecyclerView.ViewHolder(rootView) {
    fun bindError() {
        // Connectivity is read on each bind, so rebinding after the network state changes switches
        // the row's look.
        if (!CoreUtils.connectivity.isNetworkAvailable()) {
            rootView.findViewById<SSTextView>(R.id.retry_tip).text =
                    rootView.resources.getString(R.string.bca)
            rootView.findViewById<SSTextView>(R.id.retry_btn).visibility =
                    View.VISIBLE
            rootView.findViewById<SSTextView>(R.id.retry_btn).setOnClickListener(object: DebouncedClickListener(DebouncedClickListener.ONE_SECOND_MILLIS) {
                override fun onDebouncedClick(view: View?) {
                    view ?: return
                    retry()
                }
            })
        } else {
            rootView.findViewById<SSTextView>(R.id.retry_tip).text =
                    rootView.resources.getString(R.string.ban)
            rootView.findViewById<SSTextView>(R.id.retry_btn).visibility =
                    View.GONE
        }
    }
}
