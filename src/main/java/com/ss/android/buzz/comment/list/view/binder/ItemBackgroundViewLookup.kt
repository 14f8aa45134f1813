/*
 * Function that finds the background view inside the item view on each invocation.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.View
import world.social.group.video.share.R

class ItemBackgroundViewLookup(private val itemView: View): Function0<View> {
    override fun invoke(): View {
        return itemView.findViewById(R.id.background_view)
    }
}
