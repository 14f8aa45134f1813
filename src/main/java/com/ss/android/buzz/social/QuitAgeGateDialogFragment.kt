/*
 * Shows an age-gate quit dialog with two debounced buttons and reports the user's choice through
 * optional callbacks that are registered before it is shown. The stay button only dismisses. The
 * quit button dismisses and then runs the quit action. The dismiss action runs from onDismiss,
 * whichever path led there.
 */
package com.ss.android.buzz.social

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class QuitAgeGateDialogFragment : BuzzDialogFragment() {

    // region fields
    private var dismissCallback: (() -> Unit)? = null
    /**
     * Each callback holds at most one action. Registering again replaces the earlier one, and a
     * null callback is skipped.
     */
    private var quitCallback: (() -> Unit)? = null
    // endregion

    fun doOnQuit(action: () -> Unit) {
        quitCallback = action
    }

    fun doOnDismiss(action: () -> Unit) {
        dismissCallback = action
    }

    override fun getLayoutResId() = R.layout.sb

    override fun initViews(view: View) {
        // This uses requireView(), so it is only valid once the view exists. The !! throws if the
        // layout lacks either id.
        requireView().findViewById<TextView>(R.id.btn_stay)!!.setOnClickListener(StayClickListener(this))
        requireView().findViewById<TextView>(R.id.btn_quit)!!.setOnClickListener(QuitClickListener(this))
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        // This runs after super, on every onDismiss, including the dismissal caused by the stay
        // button.
        dismissCallback?.invoke()
    }

    // region click listeners
    class QuitClickListener(private val fragment: QuitAgeGateDialogFragment) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(view: View?) {
            // A click with no view neither dismisses nor runs the quit action.
            if (view == null) return

            fragment.dismissSafely()
            fragment.quitCallback?.invoke()
        }
    }

    class StayClickListener(private val fragment: QuitAgeGateDialogFragment) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(view: View?) {
            if (view == null) return

            fragment.dismissSafely()
        }
    }
    // endregion
}
