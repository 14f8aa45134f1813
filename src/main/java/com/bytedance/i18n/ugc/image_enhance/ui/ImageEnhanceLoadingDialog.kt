/*
 * A progress dialog that can only be closed through its close button, because outside touches and
 * the back key are blocked. A caller registers a cancel callback and feeds progress through
 * updateProgress. The callback runs when the close button is clicked or the dialog is cancelled.
 * Progress updates are dropped until the fragment is added, and nothing is written before its view
 * exists.
 */
package com.bytedance.i18n.ugc.image_enhance.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.DialogFragmentBase
import world.social.group.video.share.R

class ImageEnhanceLoadingDialog : DialogFragmentBase() {
    /**
     * A plain field kept out of saved state, so a recreated dialog has no callback until one is
     * set again.
     */
    private var cancelCallback: (() -> Unit)? = null

    fun setCancelCallback(callback: () -> Unit) {
        cancelCallback = callback
    }

    override fun onCancel(dialog: DialogInterface) {
        cancelCallback?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.a2)
    }

    fun updateProgress(progress: Int) {
        if (!isAdded) {
            return
        }
        // One value drives both the text and the bar; e.g. 42 shows "42" and sets the bar to 42 of
        // its maximum.
        val text = progress.toString()
        view?.findViewById<TextView>(R.id.tv_progress)?.text = text
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.progress = progress
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener(BackKeyListener)
        val clickInterval = DebouncedClickListener.DEFAULT_INTERVAL
        view.findViewById<View>(R.id.iv_close).setOnClickListener(DismissClickListener(clickInterval))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ugc_edit_image_enhance_loading_dialog, container, false)
    }

    // Consumes the back key so the dialog is only closed by its close button
    object BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Returns true for both the down and the up events of back, while every other key
            // passes through.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    inner class DismissClickListener(clickInterval: Long) : DebouncedClickListener(clickInterval) {
        override fun onDebouncedClick(view: View?) {
            // It runs the callback before dismissing. dismiss does not go through onCancel, so one
            // close runs the callback once.
            if (view != null) {
                cancelCallback?.invoke()
                dismiss()
            }
        }
    }
}
