/*
 * Click listener with an empty handler, set on report when nothing is selected.
 */
package com.ss.android.buzz.comment.view.comment_bottom

import android.view.View

object ListEmptyReportClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
