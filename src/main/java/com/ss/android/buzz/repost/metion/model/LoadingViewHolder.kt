/*
 * Holder for the loading row. It forwards the load request to the presenter it is given.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionPresenter

class LoadingViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun loadMore(presenter: MentionPresenter) {
        presenter.loadMore()
    }
}
