/*
 * Shows a screen-time alert dialog that closes on a tap outside its card or on the got-it button,
 * and after setting up its views posts a ScreenTimeLimitEvent with ScreenTimeModel's current
 * limit.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.privacy.ScreenTimeLimitEvent
import com.ss.android.buzz.util.onThrottledClick
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import world.social.group.video.share.R

class ScreenTimeAlertDialogFragment: BuzzDialogFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.o6
    }

    override fun initViews(view: View) {
        // The card sits inside this frame, so a tap outside the card closes the dialog.
        this.view?.findViewById<FrameLayout>(R.id.dialog_parent)?.onThrottledClick {
            dismissSafely()
        }
        this.view?.findViewById<CardView>(R.id.dialog_layout)?.onThrottledClick {
            // Do nothing, just keep clicks on the card from reaching its parent
        }
        this.view?.findViewById<TextView>(R.id.btn_got_it)?.onThrottledClick {
            dismissSafely()
        }
        // Each initViews call posts one event.
        saveViewState()
    }

    private fun saveViewState() {
        val event = ScreenTimeLimitEvent().apply {
            // Copies the limit at posting time; later changes are not sent.
            screenTimeLimit = ScreenTimeModel.screenTimeLimit.value
        }
        BuzzEventBus.post(event)
    }
}
