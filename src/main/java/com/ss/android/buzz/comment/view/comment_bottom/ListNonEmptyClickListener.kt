/*
 * Empty click handler set on report when a selected comment is the user's own or a reply.
 */
package com.ss.android.buzz.comment.view.comment_bottom

import android.view.View

object ListNonEmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
