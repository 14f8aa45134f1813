/*
 * Click listener with an empty handler, set on delete when nothing is selected.
 */
package com.ss.android.buzz.comment.view.comment_bottom

import android.view.View

object ListEmptyDeleteClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
