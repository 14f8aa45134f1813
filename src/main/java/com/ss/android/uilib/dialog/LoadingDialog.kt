package com.ss.android.uilib.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ss.android.uilib.utils.DimensionUtils

/**
 * A spinner with an optional line of tips, shown while work runs; the user can't dismiss it.
 */
class LoadingDialog : BaseDialogFragment(false, false) {

    private var keyListener: DialogInterface.OnKeyListener? = null

    init {
        isCancelable = false
    }

    /** Hears the keys pressed while the dialog shows, such as back. */
    fun setOnKeyListener(listener: DialogInterface.OnKeyListener?) {
        keyListener = listener
        dialog?.setOnKeyListener(listener)
    }

    /** The line of tips shown under the spinner, once the dialog is next shown. */
    fun setMessage(message: String?) {
        arguments = (arguments ?: Bundle()).apply { putString(KEY_TIPS, message) }
    }

    /** Shows the dialog in the given fragment manager, under no tag. */
    fun show(manager: FragmentManager) = show(manager, null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setOnKeyListener(keyListener) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val padding = DimensionUtils.dpToPxInt(16)
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            val tips = arguments?.getString(KEY_TIPS)
            if (!tips.isNullOrEmpty()) {
                addView(TextView(context).apply {
                    text = tips
                    setPadding(0, padding / 2, 0, 0)
                })
            }
        }
    }

    companion object {
        private const val KEY_TIPS = "tips"

        @JvmStatic
        @JvmOverloads
        fun newInstance(tips: String? = null) = LoadingDialog().apply {
            arguments = Bundle().apply { putString(KEY_TIPS, tips) }
        }
    }
}
