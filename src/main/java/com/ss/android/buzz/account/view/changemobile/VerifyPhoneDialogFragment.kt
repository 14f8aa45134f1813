/*
 * Dialog asking the user to verify the current phone number. initViews fills the message with
 * AccountInfo.phoneNumber and attaches the cancel and verify handlers with the default debounce
 * interval. It also makes taps on the outer layout dismiss the dialog.
 */
package com.ss.android.buzz.account.view.changemobile

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ss.android.buzz.util.throttleClick
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.coremodel.account.AccountInfo
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class VerifyPhoneDialogFragment : BuzzDialogFragment() {
    override fun getLayoutResId() = R.layout.oc

    override fun initViews(parent: View) {
        // Uses requireView() rather than parent, so the fragment's view must already exist when
        // initViews runs.
        val content = requireView().findViewById<TextView>(R.id.dialog_content)
        content.text = getString(R.string.d8, AccountInfo.phoneNumber)

        requireView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener(
            CancelClickListener(
                fragment = this,
                interval = DebouncedClickListener.DEFAULT_INTERVAL
            )
        )
        requireView().findViewById<TextView>(R.id.btn_verify).setOnClickListener(
            VerifyClickListener(
                fragment = this,
                interval = DebouncedClickListener.DEFAULT_INTERVAL
            )
        )

        requireView().findViewById<FrameLayout>(R.id.outer_layout).throttleClick {
            this.dismissSafely()
        }
        // The empty handler consumes taps on the card, so they do not reach the outer layout and
        // dismiss the dialog.
        requireView().findViewById<CardView>(R.id.dialog_layout).throttleClick {}
    }
}
