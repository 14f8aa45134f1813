package com.ss.android.uilib.base.page

import android.app.Dialog
import android.os.Bundle

/**
 * A dialog fragment whose dialog hands the back key to [onBackPressed], which by default closes it.
 */
open class DialogFragmentBase : SafeShowDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : Dialog(requireContext(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() = this@DialogFragmentBase.onBackPressed()
        }

    open fun onBackPressed() {
        dismissAllowingStateLoss()
    }
}
