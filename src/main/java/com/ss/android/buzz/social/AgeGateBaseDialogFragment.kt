package com.ss.android.buzz.social

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.ss.android.buzz.base.BuzzAbsDialogFragment

/**
 * An age gate page: it hands the birthday that the user gives to the birthday callback and
 * closes; a cancel tells the cancel callback. Its event parameters come in its arguments.
 */
abstract class AgeGateBaseDialogFragment : BuzzAbsDialogFragment() {
    private var birthdayCallback: ((String) -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null

    fun setBirthdayCallback(callback: (String) -> Unit) {
        birthdayCallback = callback
    }

    fun setCancelCallback(callback: () -> Unit) {
        cancelCallback = callback
    }

    /** The sign-in page's layout style, kept in the arguments. */
    fun setLayoutStyle(style: String) {
        arguments = (arguments ?: Bundle()).apply { putString("layout_style", style) }
    }

    /** Binds the page's views once they exist. */
    open fun setupViews() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    fun onBirthdayConfirmed(birthday: String) {
        birthdayCallback?.invoke(birthday)
    }

    fun closeDialog() = dismissAllowingStateLoss()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelCallback?.invoke()
    }
}
