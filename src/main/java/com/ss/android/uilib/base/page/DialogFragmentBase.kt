package com.ss.android.uilib.base.page

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * A dialog fragment whose dialog hands the back key to [onBackPressed], which by default closes it.
 * Its coroutines run in its lifecycle scope, so they end when it is destroyed.
 */
open class DialogFragmentBase : SafeShowDialogFragment(), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    /** Whether its dialog is on screen. */
    val isDialogShowing: Boolean
        get() = dialog?.isShowing == true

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

    /** Whether the dialog is still added, with its view, in an activity that is not finishing. */
    fun isViewValid(): Boolean = isAdded && view != null && activity?.isFinishing == false

    /** A view of its content by id; null before the content exists. */
    open fun findViewById(id: Int): View? = view?.findViewById(id)

    /** Forgets views that a subclass keeps from [findViewById]; there are none here. */
    open fun clearViewCache() {
    }
}
