/*
 * Binds LoadingItem rows to the empty-tips holder, which sets the same fixed tip text on each bind
 * whatever the item holds.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.notificationinteract.presenter.InteractUsersPresenter

class EmptyTipsDelegate(presenter: InteractUsersPresenter) :
    InteractItemBinder<LoadingItem, EmptyTipsViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmptyTipsViewHolder {
        return EmptyTipsViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(viewHolder: EmptyTipsViewHolder, item: LoadingItem) {
        viewHolder.showEmptyTips()
    }

}
