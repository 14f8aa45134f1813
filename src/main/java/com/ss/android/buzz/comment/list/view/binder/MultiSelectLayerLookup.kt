/*
 * Function that finds the multi-select mode layer inside the item view on each invocation.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.View
import world.social.group.video.share.R

class MultiSelectLayerLookup(private val itemView: View) : Function0<View> {
    override fun invoke(): View {
        return itemView.findViewById(R.id.multi_select_mode_layer)
    }
}
