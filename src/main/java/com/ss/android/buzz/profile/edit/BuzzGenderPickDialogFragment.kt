/*
 * Bottom-anchored dialog that lets the user pick a gender, reports the choice to a caller-set
 * callback as a display label plus a numeric code, and then closes. onResume stretches the window
 * to full width at the bottom. onViewCreated hides the remove option when the "gender" argument is
 * an empty string and links each button to one of the companion constants.
 */
package com.ss.android.buzz.profile.edit

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.ss.android.uilib.dialog.BaseDialogFragment

class BuzzGenderPickDialogFragment : BaseDialogFragment(false, true) {
    private var callback: ((String, Int) -> Unit)? = null // receives the gender label and its code

    companion object {
        /**
         * These codes are passed to the callback; remove sends GENDER_NOT_SET with an empty label.
         */
        const val GENDER_MALE = 1
        const val GENDER_FEMALE = 2
        const val GENDER_SECRET = 3
        const val GENDER_NOT_SET = 0
    }

    /**
     * Layout changes and super.onResume() run only when both the window and its attributes exist.
     */
    override fun onResume() {
        dialog?.window?.let {
            val windowParams = it.attributes
            if (windowParams != null) {
                windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                windowParams.gravity = Gravity.BOTTOM
                // Writing the attributes back to the window applies the width, height and gravity
                // changes.
                dialog?.window?.attributes = windowParams
                super.onResume()
            }
        }
    }

    /**
     * Should be set before any tap; with no callback, the buttons only dismiss the dialog.
     */
    fun setCallBack(callBack: (String, Int) -> Unit) {
        callback = callBack
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        return layoutInflater.inflate(world.social.group.video.share.R.layout.fb, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only an explicit empty string hides remove; a missing argument gives null, the
        // comparison is false, and the button stays visible.
        if (arguments?.getString("gender")?.isEmpty() == true) {
            view.findViewById<Button>(world.social.group.video.share.R.id.pick_remove).visibility = View.GONE
        }

        view.findViewById<Button>(world.social.group.video.share.R.id.pick_male).setOnClickListener {
            // The label comes from string resources, so it follows the current locale while the
            // code stays fixed.
            callback?.invoke(resources.getString(world.social.group.video.share.R.string.d0), GENDER_MALE)
            dismiss()
        }

        view.findViewById<Button>(world.social.group.video.share.R.id.pick_female).setOnClickListener {
            callback?.invoke(resources.getString(world.social.group.video.share.R.string.cz), GENDER_FEMALE)
            dismiss()
        }

        view.findViewById<Button>(world.social.group.video.share.R.id.pick_secret).setOnClickListener {
            callback?.invoke(resources.getString(world.social.group.video.share.R.string.d1), GENDER_SECRET)
            dismiss()
        }

        view.findViewById<Button>(world.social.group.video.share.R.id.pick_remove).setOnClickListener {
            callback?.invoke("", GENDER_NOT_SET)
            dismiss()
        }
    }
}
