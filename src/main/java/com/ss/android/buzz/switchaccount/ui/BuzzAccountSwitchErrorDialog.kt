/*
 * Shows an account-switch error with a title, a message and two buttons. The secondary constructor
 * stores the message in the fragment arguments. onViewCreated calls initViews, which sets the
 * fixed texts, picks the message text and attaches debounced listeners. "Later" only dismisses the
 * dialog. "Sign in" dismisses it and then runs signInAction, which comes from AccountErrorDialog,
 * if it is set.
 */
package com.ss.android.buzz.switchaccount.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

/**
 * A no-argument constructor lets the system recreate the fragment, and the message is then read
 * back from the arguments.
 */
class BuzzAccountSwitchErrorDialog() : AccountErrorDialog() {

    constructor(errorMessage: String?) : this() {
        arguments = Bundle().apply { putString("error_message", errorMessage) }
    }

    /** Kept in the arguments, so a dialog that the system recreates still shows it. */
    val errorMessage: String?
        get() = arguments?.getString("error_message")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.aa)
    }

    override fun initViews(v: View) {
        v.findViewById<TextView>(R.id.tv_sure_account_error_title).setText(R.string.cr)
        // For a null or empty message, R.string.q8 is shown. Otherwise the message is formatted
        // into R.string.q7, and if formatting throws, R.string.q8 is shown instead.
        v.findViewById<TextView>(R.id.tv_sure_account_error)
            .setText(if (TextUtils.isEmpty(errorMessage)) {
                getString(R.string.q8)
            } else {
                try {
                    String.format(getString(R.string.q7), errorMessage)
                } catch (e: Exception) {
                    getString(R.string.q8)
                }
            })

        v.findViewById<TextView>(R.id.btn_account_error_signin).setText(R.string.cw)
        v.findViewById<TextView>(R.id.btn_account_error_later).setText(R.string.co)

        v.findViewById<View>(R.id.btn_account_error_later)
            .setOnClickListener(CancelClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
        v.findViewById<View>(R.id.btn_account_error_signin)
            .setOnClickListener(SignInClickListener(DebouncedClickListener.DEFAULT_INTERVAL, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.a5, container, false)

    /**
     * Only dismisses the dialog and runs no callback.
     */
    class CancelClickListener(interval: Long, private val dialog: BuzzAccountSwitchErrorDialog): DebouncedClickListener(interval) {

        override fun onDebouncedClick(v: View?) {
            v?.let {
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    class SignInClickListener(interval: Long, private val dialog: BuzzAccountSwitchErrorDialog): DebouncedClickListener(interval) {

        override fun onDebouncedClick(v: View?) {
            v?.let {
                dialog.dismissAllowingStateLoss()
                // Runs after the dismiss call; if signInAction is null, nothing further happens.
                dialog.signInAction?.invoke()
            }
        }
    }
}
