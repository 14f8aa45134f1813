/*
 * Handles a rapid-click event by resetting click state, then either asking for login and replaying
 * onCrazyClick in the login callback, or clearing the last motion event and calling it directly.
 */
package com.ss.android.buzz.section.mediacover.view

import androidx.appcompat.app.AppCompatActivity
import com.ss.android.buzz.account.AccountUtils

class CrazyClickHandler(val layer: ImmersiveToolbarLayer) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        layer.resetClickState()
        if (layer.needLogin()) {
            (layer.getHostContext() as? AppCompatActivity)?.let {
                AccountUtils.login(
                    it,
                    "crazy click", callback = {
                        layer.onCrazyClick(p1)
                    }
                )
            }
        } else {
            layer.setLastMotionEvent(null)
            layer.onCrazyClick(p1)
        }
    }
}
