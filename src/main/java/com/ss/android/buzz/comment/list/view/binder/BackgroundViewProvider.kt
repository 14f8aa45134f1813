/*
 * Finds the background view in the item view on each call, returning null when absent.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.View
import world.social.group.video.share.R

class BackgroundViewProvider(val itemView: View) : () -> View? {

    override fun invoke(): View? {
        return itemView.findViewById(R.id.background_view)
    }
}
