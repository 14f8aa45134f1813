/*
 * Finds the god comment label view in the item view per call, or null if absent.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.View
import world.social.group.video.share.R

class GodCommentLabelProvider(val itemView: View) : () -> View? {

    override fun invoke(): View? {
        return itemView.findViewById(R.id.vs_god_comment_label)
    }
}
