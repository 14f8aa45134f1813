package com.ss.android.buzz.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.activitystack.ActivityStack

/**
 * The base of the guide dialogs that the layer manager shows: it inflates [getLayoutRes], binds the
 * views once they exist, and shows itself over the top activity when its turn comes.
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutRes(): Int

    open fun getDialogName(): String = javaClass.simpleName

    /** Binds the content's views; called once they are created. */
    open fun bindViews(view: View) {}

    /** The same moment, under the name some dialogs use. */
    open fun onViewReady(view: View) {}

    /** Called right after the dialog is handed to the fragment manager. */
    open fun onGuideShown() {}

    open fun cancelOnTouchOutside(): Boolean = false

    open fun dismissGuide() {
        dismissAllowingStateLoss()
    }

    open fun dismissDialog() = dismissGuide()

    /** Shows the dialog over the top activity; with no activity that holds fragments on top, nothing shows. */
    open fun show() {
        val activity = ActivityStack.getTopActivity() as? FragmentActivity ?: return
        if (activity.supportFragmentManager.isStateSaved) return
        show(activity.supportFragmentManager, getDialogName())
        onGuideShown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        onViewReady(view)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(cancelOnTouchOutside())
    }
}
