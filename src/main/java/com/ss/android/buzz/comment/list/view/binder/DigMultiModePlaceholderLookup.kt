/*
 * Function that looks up the digg multi-mode placeholder in the item view each time it is invoked.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.View
import world.social.group.video.share.R

class DigMultiModePlaceholderLookup(private val itemView: View) : Function0<View> {
    override fun invoke(): View {
        return itemView.findViewById(R.id.digg_multi_mode_placeholder)
    }
}
