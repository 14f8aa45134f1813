/*
 * Adapts a Kotlin lambda to View.OnClickListener, forwarding the clicked view, which may be null.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.View

class ClickActionListener(private val clickAction: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        clickAction(v)
    }
}
