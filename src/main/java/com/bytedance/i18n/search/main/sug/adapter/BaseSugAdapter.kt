/*
 * Base binder for search suggestion rows that times how long a suggestion request takes to reach
 * the screen. Each bind adds a one-shot pre-draw callback to the row, and the shared
 * SugViewModel's requestStartTime decides whether that callback reports anything.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.os.SystemClock
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.SearchItemBinder
import com.bytedance.i18n.search.main.sug.SugViewModel
import com.bytedance.i18n.search.statistics.SugStayEvent
import com.ss.android.buzz.event.sendEvent

abstract class BaseSugAdapter<M, VH : RecyclerView.ViewHolder>(
    val viewModel: SugViewModel,
    val model: Class<out M>
) : SearchItemBinder<M, VH>(model) {

    override fun onBindViewHolder(model: M, viewHolder: VH) {
        // Once the first item is drawn, report the time since the sug request started and reset it
        viewHolder.itemView.doOnPreDraw {
            // Zero means the time was already reported, so only the first row drawn after the
            // start is set sends an event. The start time is subtracted from elapsedRealtime, so
            // it must be taken from that clock.
            if (viewModel.requestStartTime > 0L) {
                sendEvent(SugStayEvent(viewModel.eventParamHelper, SystemClock.elapsedRealtime() - viewModel.requestStartTime))
                viewModel.requestStartTime = 0L
            }
        }
    }
}
