/*
 * Stateless click listener that opens ActivityLocaleHelper with the clicked view's context.
 */
package com.ss.android.buzz.home

import android.view.View
import com.ss.android.utils.app.ActivityLocaleHelper

internal object ActivityLocaleClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ActivityLocaleHelper.open(v.context)
    }
}
