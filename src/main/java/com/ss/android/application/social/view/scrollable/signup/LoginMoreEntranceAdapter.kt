/*
 * Binds a FooterItem to an entrance row inflated from the more-sign-in layout. Taps anywhere on
 * the row go through a debounced listener, which then calls onClick on the ClickListener passed to
 * the constructor.
 */
package com.ss.android.application.social.view.scrollable.signup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.social.view.scrollable.item.FooterItem
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class LoginMoreEntranceAdapter(private val loginStyle: String, val clickListener: ClickListener) :
    ItemViewBinder<FooterItem, LoginMoreEntranceViewHolder>() {
    /**
     * This is an inner class so that doClick can reach the adapter's clickListener. The time
     * window between accepted clicks is whatever interval is passed to DebouncedClickListener.
     */
    private inner class LoginMoreClickListener(interval: Long) : DebouncedClickListener(interval) {

        override fun doClick(v: View?) {
            // The call is forwarded only when the clicked view is non-null, and the view itself is
            // not passed on.
            v?.apply {
                clickListener.onClick()
            }
        }

    }

    override fun onBindViewHolder(holder: LoginMoreEntranceViewHolder, item: FooterItem) {
        // A new listener with the default interval is built on each bind, so a recycled holder
        // never keeps the previous one.
        val clickListener: DebouncedClickListener = LoginMoreClickListener(DebouncedClickListener.DEFAULT_INTERVAL)
        holder.view.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoginMoreEntranceViewHolder {
        val view = inflater.inflate(R.layout.login_more_sign_in_with_title_entrance, parent, false)
        return LoginMoreEntranceViewHolder(view)
    }
}
