/*
 * Shows the list footer in one of three mutually exclusive looks (loading, error with retry, or no
 * more data), chosen by the bound LoadMoreState status. Each show method hides the other two
 * panels before revealing its own, so exactly one panel is visible after any handled status.
 * Status 1 and a retry click both call loadMore with the item's page, so the caller's callback is
 * what actually fetches the next page.
 */
package com.ss.android.football.matchschedule.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class LoadMoreViewHolder(val rootView: View, private val loadMore:(Int?) -> Unit) : RecyclerView.ViewHolder(rootView) {

        private fun showLoadingState() {
                rootView.findViewById<TextView>(R.id.schedule_no_more).visibility = View.GONE
                rootView.findViewById<LinearLayout>(R.id.schedule_load_more_error).visibility = View.GONE
                rootView.findViewById<LinearLayout>(R.id.schedule_load_more_ing).visibility = View.VISIBLE
        }

        private fun showErrorState() {
                rootView.findViewById<LinearLayout>(R.id.schedule_load_more_ing).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.schedule_no_more).visibility = View.GONE
                rootView.findViewById<LinearLayout>(R.id.schedule_load_more_error).visibility = View.VISIBLE
        }

        private fun showNoMoreState() {
                rootView.findViewById<LinearLayout>(R.id.schedule_load_more_ing).visibility = View.GONE
                rootView.findViewById<LinearLayout>(R.id.schedule_load_more_error).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.schedule_no_more).visibility = View.VISIBLE
        }

        // status: 1 = show loading and request, 2 = error with retry, 3 = no more data, 4 = show loading only
        fun bind(item: LoadMoreState) {
                // Any status outside 1 to 4 matches no branch, so the panels keep whatever
                // visibility a previously bound item left on this recycled view.
                when (item.status) {
                        1 -> {
                                showLoadingState()
                                // The request fires on every bind with status 1, so each time this
                                // footer is bound again the callback is invoked again with the
                                // same page.
                                loadMore(item.page)
                        }
                        2 -> {
                                showErrorState()
                                // A new listener is set on each bind and replaces the old one, so
                                // the retry always uses the page of the item bound most recently.
                                rootView.findViewById<SSTextView>(R.id.btn_retry).setOnClickListener(object: DebouncedClickListener(
                                        DebouncedClickListener.ONE_SECOND_MILLIS) {
                                        override fun onDebouncedClick(view: View?) {
                                                // The click is ignored when no view is passed in.
                                                view ?: return
                                                // The footer switches to loading before the request,
                                                // so a second tap hits a hidden button instead of
                                                // sending a duplicate call.
                                                showLoadingState()
                                                loadMore(item.page)
                                        }
                                })
                        }
                        4 -> {
                                // Status 4 only shows the spinner and leaves the request to
                                // whoever set this state.
                                showLoadingState()
                        }
                        3 -> {
                                showNoMoreState()
                        }
                }
        }
}
