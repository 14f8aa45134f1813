/*
 * Shows a full-screen dialog with a title, a message and two buttons: the later button only
 * dismisses it, while the sign-in button dismisses it and then runs the callback given to
 * setOnDismissListener. Callers open it through showDialog. A Bundle is written into the fragment
 * arguments under savedStateKey whenever the view is destroyed or instance state is saved. It is
 * read back in onActivityCreated, and when none is found the open hook onSavedStateMissing runs.
 */
package com.ss.android.buzz.switchaccount.ui

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ss.android.buzz.switchaccount.dialog.IAccountErrorDialog
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.DialogFragmentBase
import world.social.group.video.share.R

open class AccountErrorDialog : DialogFragmentBase(), IAccountErrorDialog {
    private var savedState: Bundle? = null
    /**
     * Only setOnDismissListener assigns this, and in this class only the sign-in click runs it;
     * when it is null, that button just closes the dialog.
     */
    var onConfirmAction: (() -> Unit)? = null
        private set
    private val savedStateKey = "internalSavedViewState123213123123"

    override fun onDestroyView() {
        super.onDestroyView()
        saveState()
    }

    /**
     * The action is stored, not run on every dismiss; the later button and other ways of closing
     * skip it.
     */
    override fun setOnDismissListener(action: () -> Unit) {
        onConfirmAction = action
    }

    /**
     * Returns false when arguments is null or holds no Bundle under the key; a found Bundle stays
     * in savedState.
     */
    private fun restoreSavedState(): Boolean {
        savedState = arguments?.getBundle(savedStateKey)
        return savedState != null
    }

    /**
     * A new Bundle replaces savedState only while a view exists; otherwise the previous one is
     * kept. Nothing is written when savedState is null or arguments is null.
     */
    private fun saveState() {
        if (view != null) {
            savedState = createSavedState()
        }
        if (savedState == null) return
        arguments?.putBundle(savedStateKey, savedState)
    }

    /**
     * The Bundle returned has no entries.
     */
    private fun createSavedState(): Bundle {
        return Bundle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.z)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveState()
    }

    /**
     * Sizes the window to the display size from getSize. For example, a 1080x2340 result gives
     * width 1080 and height 2340.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        if (window != null) {
            val windowManager = window.windowManager
            val display = windowManager.defaultDisplay
            val lp = window.attributes
            val size = Point()
            display.getSize(size)
            lp.width = size.x
            lp.height = size.y
            window.attributes = lp
        }
        if (!restoreSavedState()) {
            onSavedStateMissing()
        }
    }

    /**
     * Hook for subclasses; empty here.
     */
    open fun onSavedStateMissing() {}

    /** What the sign-in button runs after closing the dialog. */
    val signInAction: (() -> Unit)?
        get() = onConfirmAction

    open fun initViews(v: View) = bindViews(v)

    /**
     * Runs from onViewCreated for each new view, so texts and listeners are set again whenever the
     * view is recreated.
     */
    open fun bindViews(view: View) {
        view.findViewById<TextView>(R.id.tv_sure_account_error_title).setText(R.string.di)
        view.findViewById<TextView>(R.id.tv_sure_account_error).setText(R.string.bey)
        view.findViewById<TextView>(R.id.btn_account_error_signin).setText(R.string.dm)
        view.findViewById<TextView>(R.id.btn_account_error_later).setText(R.string.df)

        view.findViewById<View>(R.id.btn_account_error_later).setOnClickListener {
            dismiss()
        }

        view.findViewById<View>(R.id.btn_account_error_signin).setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                // dismiss runs before the callback; a null view skips both.
                if (v != null) {
                    dismiss()
                    onConfirmAction?.invoke()
                }
            }
        })
    }

    override fun showDialog(manager: FragmentManager, tag: String) {
        show(manager, tag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(world.social.group.video.share.R.layout.switchaccount_account_error_dialog, container, false)
    }
}
