/*
 * TikTok click listener that hands its throttle to DebouncedClickListener and forwards each
 * debounced click with a non-null view to the action.
 */
package com.ss.android.application.social.view.redpackage

import android.view.View
import com.ss.android.uilib.DebouncedClickListener

class ThrottledClickListenerTikTok constructor(
    private val action: (View) -> Unit,
    private val intervalMillis: Long,
    throttle: Long
) : DebouncedClickListener(throttle) {

    override fun onDebouncedClick(view: View?) {
        view ?: return
        action(view)
    }
}
