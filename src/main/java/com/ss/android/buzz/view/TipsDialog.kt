/*
 * Shows a dialog with a message and two buttons whose texts newInstance places in the fragment
 * arguments and onViewCreated reads back, so the texts survive fragment recreation. A click on
 * either button is forwarded to listener, with 0 for the left button and 1 for the right. The
 * dialog does not dismiss itself and leaves that to the listener. listener is a plain field, so it
 * must be set again on a recreated instance.
 */
package com.ss.android.buzz.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ss.android.uilib.dialog.BaseDialogFragment
import kotlinx.android.synthetic.main.setting_buzz_tips_dialog.*
import world.social.group.video.share.R

class TipsDialog : BaseDialogFragment() {

    interface OnTipsButtonListener {
        fun onButtonClick(which: Int, dialog: TipsDialog)
    }

    /**
     * While null, button clicks do nothing.
     */
    var listener: OnTipsButtonListener? = null

    companion object {
        fun newInstance(content: String, leftButton: String, rightButton: String): TipsDialog {
            val args = Bundle()
            args.putString("bundle_key_content", content)
            args.putString("bundle_key_left_t", leftButton)
            args.putString("bundle_key_right_t", rightButton)

            val fragment = TipsDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Uses a fixed tag, so callers can find the dialog again with
     * FragmentManager.findFragmentByTag.
     */
    fun show(manager: FragmentManager) {
        super.show(manager, "tips_dialogfragment")
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.setting_buzz_tips_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val content = dialog_tips_text
        content.text = arguments?.getString("bundle_key_content")

        val leftBtn = dialog_tips_left_button
        leftBtn.text = arguments?.getString("bundle_key_left_t")
        leftBtn.setOnClickListener {
            listener?.onButtonClick(0, this)
        }

        val rightBtn = dialog_tips_right_button
        rightBtn.text = arguments?.getString("bundle_key_right_t")
        rightBtn.setOnClickListener {
            listener?.onButtonClick(1, this)
        }
    }
}
