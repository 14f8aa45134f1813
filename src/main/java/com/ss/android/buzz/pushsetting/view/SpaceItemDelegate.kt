/*
 * Draws the gap rows between push setting sections as bare views with nothing to bind.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.pushsetting.presenter.PushSettingContract
import com.ss.android.uilib.utils.ViewUtils

class SpaceItemDelegate(var presenter: PushSettingContract) : BaseItemDelegate() {

    // A blank gap between sections, 8dp high.
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        BaseViewHolder(View(parent.context).apply {
            // dpToPx converts to pixels, so the gap keeps 8dp across screen densities; toInt drops
            // any fraction.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(parent.context, 8).toInt())
        })

    /**
     * A space row carries no data, so binding does nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) = Unit
}
