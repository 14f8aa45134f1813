/*
 * Bottom-anchored dialog that lets the user pick a gender and reports each choice through
 * genderCallback as a display string plus an integer key. onStart stretches the window to full
 * width and content height at the bottom of the screen. onViewCreated wires four buttons, each
 * with a fixed key. The caller sets genderCallback and may pass a "gender" argument, and an empty
 * value for it hides the remove button.
 */
package com.ss.android.buzz.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.ss.android.uilib.dialog.BaseDialogFragment
import world.social.group.video.share.R

/**
 *
 * 性别选择弹窗
 *
 */
class BuzzGenderPickDialogFragment : BaseDialogFragment(false, true) {

    /**
     * Receives the chosen label and its key. While it is null, the buttons report nothing.
     */
    var genderCallback: ((gender: String, genderKey: Int) -> Unit)? = null

    override fun onStart() {
        dialog?.let {
            val params = it.window?.attributes
            // Layout attributes are written back to the window before super.onStart() runs.
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.BOTTOM
                dialog?.window?.attributes = params
                super.onStart()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fb, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //用户性别为空字符串时隐藏移除按钮
        arguments?.getString("gender")?.let {
            // Only an empty string hides the button. A missing "gender" argument leaves it
            // visible.
            if (it.isEmpty()) {
                requireView().findViewById<Button>(R.id.pick_remove).visibility = View.GONE
            }
        }
        requireView().findViewById<Button>(R.id.pick_male).setOnClickListener {
            // Keys run male 1, female 2, secret 3, with labels taken from string resources.
            genderCallback?.invoke(resources.getString(R.string.d0), 1)
            this.showSafely()
        }
        requireView().findViewById<Button>(R.id.pick_female).setOnClickListener {
            genderCallback?.invoke(resources.getString(R.string.cz), 2)
            this.showSafely()
        }
        requireView().findViewById<Button>(R.id.pick_secret).setOnClickListener {
            genderCallback?.invoke(resources.getString(R.string.d1), 3)
            this.showSafely()
        }
        requireView().findViewById<Button>(R.id.pick_remove).setOnClickListener {
            // Removal reports an empty label and key 0, distinct from keys 1 to 3 of the other
            // choices.
            genderCallback?.invoke("", 0)
            this.showSafely()
        }
    }

    companion object
}
