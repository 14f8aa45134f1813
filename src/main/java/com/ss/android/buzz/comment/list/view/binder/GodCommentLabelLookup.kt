/*
 * Function that finds the god-comment label view inside the item view on each invocation.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.View
import world.social.group.video.share.R

class GodCommentLabelLookup(private val itemView: View) : Function0<View> {
    override fun invoke(): View {
        return itemView.findViewById(R.id.vs_god_comment_label)
    }
}
