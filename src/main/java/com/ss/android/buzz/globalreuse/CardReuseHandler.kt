/*
 * Hooks into view recycling: when a recycled holder is a JigsawCard2, its release and reset calls
 * are posted to GlobalReuseExecutor instead of running during the recycle callback.
 */
package com.ss.android.buzz.globalreuse

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.jigsaw.card.api.JigsawCard2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.view_preloader.global_reuse.GlobalReuseExecutor
import com.bytedance.i18n.sdk.core.view_preloader.global_reuse.ViewRecycledListener

@ServiceBinding(value = ViewRecycledListener::class)
class CardReuseHandler : ViewRecycledListener {
    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? JigsawCard2<*>)?.apply {
            // Holders of any other type are ignored. release is posted before reset, as two
            // separate tasks.
            GlobalReuseExecutor.post { release() }
            GlobalReuseExecutor.post { reset() }
        }
    }
}
