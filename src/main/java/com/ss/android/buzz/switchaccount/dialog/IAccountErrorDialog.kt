package com.ss.android.buzz.switchaccount.dialog

import androidx.fragment.app.FragmentManager

/**
 * The dialog that tells of an account error and offers to sign in again.
 */
interface IAccountErrorDialog {
    /** [action] runs when the user chooses to sign in. */
    fun setOnDismissListener(action: () -> Unit)

    fun showDialog(manager: FragmentManager, tag: String)
}
