package com.ss.android.uilib.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

/**
 * A dialog whose content a subclass inflates through one of the content hooks below. At the
 * bottom it spans the screen's width; otherwise it is centred. The window takes the size and
 * background color that the subclass gives.
 */
open class BaseDialogFragment @JvmOverloads constructor(
    private val showAtBottom: Boolean = false,
    private val cancelOnTouchOutside: Boolean = true
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateView(inflater, container)

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? = onCreateContentView(inflater, container)

    open fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View? = createContentView(inflater, container)

    open fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? = createLayoutView(inflater, container)

    open fun createLayoutView(inflater: LayoutInflater, parent: ViewGroup?): View? = null

    /** The window's background color; 0 keeps the theme's. */
    open fun getBackgroundColorRes(): Int = 0

    open fun getDialogWidth(): Int =
        if (showAtBottom) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT

    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun findViewById(id: Int): View? = view?.findViewById(id)

    open fun findCachedView(viewId: Int): View? = findViewById(viewId)

    open fun clearViewCache() {}

    /** Closes the dialog, also once its state is saved: callers close a picker with it after a choice. */
    open fun showSafely() {
        if (isAdded) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        val window = dialog.window ?: return
        val colorRes = getBackgroundColorRes()
        if (colorRes != 0) {
            window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), colorRes)))
        }
        window.setLayout(getDialogWidth(), getDialogHeight())
        if (showAtBottom) {
            window.setGravity(Gravity.BOTTOM)
        }
    }
}
