/*
 * Shows a dialog for typing a name and hands the typed text to a caller-set action when the user
 * confirms. The caller sets initialName, hintText, showDescription and the confirm action before
 * the view is created, because setupViews reads them only once, from onViewCreated. The dialog
 * sends shown, cancel and confirm events to BuzzEventBus, and both buttons close the dialog.
 */
package com.ss.android.buzz.profile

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
import com.ss.android.buzz.base.BuzzAbsDialogFragment
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.model.NameDialogClickEvent
import com.ss.android.buzz.event.model.NameDialogShownEvent
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView

class BuzzAddNameDialog : BuzzAbsDialogFragment() {

    // Args
    private var callback: ((String) -> Unit)? = null // mutable
    /**
     * Prefilled into the field with the cursor at the end; when null or empty, hintText is shown
     * as the hint instead.
     */
    var initialName: String? = null  // mutable
    var hintText: String? = null  // mutable
    // when set, the description line is hidden
    var showDescription: Boolean = false  // mutable

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a dialog that resumes more than once sends more than one shown
        // event.
        BuzzEventBus.send(NameDialogShownEvent())
    }

    private fun readInputText(): String {
        val input = view?.findViewById<AppCompatEditText>(world.social.group.video.share.R.id.et_enter_name)
        // Reads the field fresh on each call, so it returns whatever is in the field when confirm
        // is tapped.
        return input?.text.toString()
    }

    private fun setupViews() {
        // 重置window相关属性
        dialog?.window?.run {
            // ADJUST_RESIZE lets the window shrink when the keyboard opens, so the field and
            // buttons can stay on screen.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (showDescription) {
            view?.findViewById<SSTextView>(world.social.group.video.share.R.id.tv_description)?.visibility = View.GONE
        }

        view?.findViewById<SSTextView>(world.social.group.video.share.R.id.btn_cancel)?.setOnClickListener {
            BuzzEventBus.send(NameDialogClickEvent("cancel"))
            dismiss()
        }
        view?.findViewById<SSTextView>(world.social.group.video.share.R.id.btn_sure)?.setOnClickListener {
            // The action runs before dismiss, while the view and field still exist to be read.
            callback?.invoke(readInputText())
            BuzzEventBus.send(NameDialogClickEvent("confirm"))
            dismiss()
        }
        view?.findViewById<SSImageView>(world.social.group.video.share.R.id.iv_clear)?.setOnClickListener {
            view?.findViewById<AppCompatEditText>(world.social.group.video.share.R.id.et_enter_name)?.setText("")
        }

        view?.findViewById<AppCompatEditText>(world.social.group.video.share.R.id.et_enter_name)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // The clear icon is shown only while there is text; INVISIBLE keeps its space,
                    // so the layout does not shift when it hides.
                    if (s.length > 0) {
                        view?.findViewById<SSImageView>(world.social.group.video.share.R.id.iv_clear)?.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<SSImageView>(world.social.group.video.share.R.id.iv_clear)?.visibility = View.INVISIBLE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // The watcher is added before this prefill, so setting initialName also triggers
        // afterTextChanged, which shows the clear icon.
        if (!TextUtils.isEmpty(initialName)) {
            view?.findViewById<AppCompatEditText>(world.social.group.video.share.R.id.et_enter_name)?.setText(initialName)
            // The ?: 0 only satisfies the compiler, because the branch already knows initialName
            // is not empty.
            view?.findViewById<AppCompatEditText>(world.social.group.video.share.R.id.et_enter_name)?.setSelection(initialName?.length ?: 0)
        } else {
            view?.findViewById<AppCompatEditText>(world.social.group.video.share.R.id.et_enter_name)?.hint = hintText
        }
    }

    /**
     * Keeps the action in memory; it receives the text read at the moment confirm is tapped.
     */
    fun setConfirmAction(action: (String) -> Unit) {
        callback = action
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(world.social.group.video.share.R.layout.nw, container, false)
    }
}
