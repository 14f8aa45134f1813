package com.ss.android.uilib.base.page

import android.app.Dialog
import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * A dialog fragment whose dialog hands the back key to [onBackPressed], which by default closes it.
 */
open class DialogFragmentBase : SafeShowDialogFragment() {
    /** The dialog's event parameters, made on first use. */
    val eventParamHelper: EventParamHelper by lazy { EventParamHelper(null, javaClass.name) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : Dialog(requireContext(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() = this@DialogFragmentBase.onBackPressed()
        }

    open fun onBackPressed() {
        dismissAllowingStateLoss()
    }
}
