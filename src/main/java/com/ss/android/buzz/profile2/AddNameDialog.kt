/*
 * Shows a dialog where the user types a name, prefilled with initialName or showing hintText, and
 * hands the text to the confirm action when the confirm button is tapped. The caller sets the
 * public fields and the action before the view is created, because setupViews reads them once from
 * onViewCreated, after onCreateView has inflated the layout. Showing the dialog, tapping cancel
 * and tapping confirm each send a ProfileEventLog event.
 */
package com.ss.android.buzz.profile2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatEditText
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.base.BuzzAbsDialogFragment as BuzzBaseDialogFragment
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class AddNameDialog : BuzzBaseDialogFragment() {
    var initialName: String? = null
    var hintText: String? = null
    var hideDescription: Boolean = false
    /**
     * Stays null until setConfirmAction is called; a confirm tap with no action set still logs and
     * dismisses.
     */
    private var confirmAction: ((String) -> Unit)? = null

    fun setConfirmAction(action: (String) -> Unit) {
        confirmAction = action
    }

    override fun onResume() {
        super.onResume()
        ProfileEventLog.AddNameShowEvent().sendEvent()
    }

    private fun getEnteredName(): String {
        // Reads the text field at click time, so the result reflects the user's edits and the
        // clear button.
        return view?.findViewById<AppCompatEditText>(R.id.et_enter_name)?.text.toString()
    }

    private fun setupViews() {
        dialog?.window?.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // The transparent window background lets the layout's own shape show, and
            // adjust-resize resizes the window for the keyboard.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        if (hideDescription) {
            view?.findViewById<SSTextView>(R.id.tv_description)?.visibility = View.GONE
        }

        view?.findViewById<SSTextView>(R.id.btn_cancel)?.setOnClickListener {
            ProfileEventLog.AddNameClickEvent("cancel").sendEvent()
            dismiss()
        }

        view?.findViewById<SSTextView>(R.id.btn_sure)?.setOnClickListener {
            // The action runs before dismiss, while the view and its text field still exist.
            confirmAction?.invoke(getEnteredName())
            ProfileEventLog.AddNameClickEvent("confirm").sendEvent()
            dismiss()
        }

        view?.findViewById<SimpleImageView>(R.id.iv_clear)?.setOnClickListener {
            view?.findViewById<AppCompatEditText>(R.id.et_enter_name)?.setText("")
        }

        // The watcher is attached before the initial text is set below, so a non-empty initialName
        // also makes the clear icon visible. With an empty initialName it never fires, and the
        // icon keeps its layout visibility.
        view?.findViewById<AppCompatEditText>(R.id.et_enter_name)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.length > 0) {
                        view?.findViewById<SimpleImageView>(R.id.iv_clear)?.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<SimpleImageView>(R.id.iv_clear)?.visibility = View.INVISIBLE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        if (!TextUtils.isEmpty(initialName)) {
            view?.findViewById<AppCompatEditText>(R.id.et_enter_name)?.setText(initialName)
            // Places the cursor after the last character; for example, initialName "Ann" gives
            // selection 3.
            view?.findViewById<AppCompatEditText>(R.id.et_enter_name)?.setSelection(initialName?.length ?: 0)
        } else {
            view?.findViewById<AppCompatEditText>(R.id.et_enter_name)?.hint = hintText
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile_dialog_add_name, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
