/*
 * Shows a dialog anchored to the bottom of the screen with gender buttons, and reports the choice
 * through a callback that takes a label and a numeric code. The male, female, secret and custom
 * buttons report codes 1 to 4, each with a label read from a string resource. Remove reports an
 * empty label with code 0. Each button invokes the callback and then dismisses the dialog. The
 * remove button is hidden when the "gender" argument is an empty string.
 */
package com.ss.android.buzz.profile.edit

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.ss.android.uilib.dialog.BaseDialogFragment
import world.social.group.video.share.R

class GenderPickDialog : BaseDialogFragment(false, true) {

    /**
     * Stays null until setResultCallback is called. A click before then only dismisses the dialog.
     */
    private var resultCallback: ((String, Int) -> Unit)? = null

    override fun onResume() {
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                val params = window.attributes
                // Uses the same layout as the edit or remove dialog: full width, height that wraps
                // the content, pinned to the bottom edge.
                params?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM
                }?.let {
                    this@GenderPickDialog.dialog?.window?.apply {
                        attributes = it
                    }
                    super.onResume()
                }
            }
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        val view = layoutInflater.inflate(
            R.layout.profile_buzz_gender_pick_dialog_fragment,
            container, false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "gender" argument leaves remove visible. Only an empty string hides it.
        arguments?.getString("gender")?.let {
            if (it.isEmpty()) {
                val removeButton = requireView().findViewById<Button>(R.id.pick_remove)
                removeButton.setVisibility(View.GONE)
            }

        }

        requireView().findViewById<Button>(R.id.pick_male).setOnClickListener {
            // The label is resolved from resources at click time, so it follows the current
            // locale. The code stays fixed whatever the language.
            resultCallback?.invoke(resources.getString(R.string.dq), 1)
            dismissAllowingStateLoss()
        }


        requireView().findViewById<Button>(R.id.pick_female).setOnClickListener {
            resultCallback?.invoke(resources.getString(R.string.dp), 2)
            dismissAllowingStateLoss()
        }

        requireView().findViewById<Button>(R.id.pick_secret).setOnClickListener {
            resultCallback?.invoke(resources.getString(R.string.dr), 3)
            dismissAllowingStateLoss()
        }

        requireView().findViewById<Button>(R.id.pick_custom).setOnClickListener {
            resultCallback?.invoke(resources.getString(R.string.fw), 4)
            dismissAllowingStateLoss()
        }

        requireView().findViewById<Button>(R.id.pick_remove).setOnClickListener {
            // Code 0 with an empty label signals removal, which keeps it distinct from the picks
            // coded 1 to 4.
            resultCallback?.invoke("", 0)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Replaces any earlier callback. Only the most recent one receives results.
     */
    fun setResultCallback(callBack: (String, Int) -> Unit) {
        this.resultCallback = callBack
    }

    companion object
}
