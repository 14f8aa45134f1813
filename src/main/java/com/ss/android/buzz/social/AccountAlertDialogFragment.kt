package com.ss.android.buzz.social

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.bytedance.router.h
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.util.setSafeClickListener
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.uilib.base.SSImageView
import world.social.group.video.share.R

/**
 * Account alert dialog with a close button and a shortcut to the feedback page.
 */
class AccountAlertDialogFragment() : BuzzDialogFragment() {

    /**
     * Posts a Show event on every resume, so it fires again each time the dialog returns to the
     * foreground, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        BuzzEventBus.post(com.ss.android.buzz.event.AccountAlertEvent.Show())
    }

    override fun dismiss() {
        super.dismiss()

        // Without an attached activity there is nothing to finish, so the check is skipped.
        val activity = activity ?: return
        val fragments = activity.supportFragmentManager.fragments
        // Close the host activity when this dialog was its only fragment
        if (fragments != null && fragments.size == 1) {
            this@AccountAlertDialogFragment.activity?.finish()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Returning true for the back key consumes it so back cannot close the dialog, while
            // every other key returns false and passes through.
            setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }

    /**
     * Each button gets a listener only when its view is found in the fragment's view.
     */
    override fun initViews(view: View) {
        this.view?.findViewById<SSImageView?>(R.id.btn_close)?.let {
            it.setSafeClickListener {
                dismiss()
                BuzzEventBus.post(com.ss.android.buzz.event.AccountAlertEvent.Click("close"))
            }
        }

        this.view?.findViewById<TextView>(R.id.btn_go_feedback)?.let {
            // Navigation runs before dismiss because dismiss may finish the host activity that
            // navigateToFeedback passes along.
            it.setSafeClickListener {
                navigateToFeedback()
                dismiss()
                BuzzEventBus.post(com.ss.android.buzz.event.AccountAlertEvent.Click("go_to_feedback"))
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.nv

    /**
     * The two extras tag the feedback entry with an app key and this dialog as its entry position.
     */
    private fun navigateToFeedback() {
        h.a(activity, "//buzz/feedback")
            .a("key_appkey", "article-pagenewark-android")
            .a("enter_feedback_position", "account_alert")
            .a()
    }
}
