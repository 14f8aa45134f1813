/*
 * Shows a frameless reactivate-account dialog with a close icon and a reactivate button, and
 * reports the outcome through cancel and success callbacks. onCreate prepares the context and
 * style, onCreateView inflates the layout, and onViewCreated wires the click handlers.
 * onCreateDialog routes the back key through the same steps as the close icon. Show and click
 * events are posted on the event bus for other listeners.
 */
package com.ss.android.buzz.social

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.bytedance.i18n.business.framework.legacy.service.context.IContextHandler
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.base.BuzzAbsDialogFragment
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.util.setOnSafeClickListener
import com.ss.android.uilib.base.SSImageView
import world.social.group.video.share.R

class ReactivateAccountFragment : BuzzAbsDialogFragment(){
    private var cancelCallback: (()->Unit)? = null
    /**
     * These are single-slot, nullable actions. A later doOnCancel or doOnSuccess replaces the
     * earlier action, and an unset one is skipped.
     */
    private var successCallback: (()->Unit)? = null

    fun doOnCancel(cancelCallback: () -> Unit) {
        this.cancelCallback = cancelCallback
    }

    fun doOnSuccess(successCallback: () -> Unit) {
        this.successCallback = successCallback
    }

    override fun onResume() {
        super.onResume()
        // A ReactivateAccountShowEvent is posted each time onResume() runs.
        BuzzEventBus.post(BuzzEvents.ReactivateAccountShowEvent())
    }

    override fun initViews() {
        // The close icon and the back key run the same two steps in the same order: showSafely,
        // then the cancel callback.
        view?.findViewById<SSImageView>(R.id.iv_close)?.setOnSafeClickListener {
            showSafely()
            cancelCallback?.invoke()
        }

        view?.findViewById<Button>(R.id.btn_reactivate)?.setOnSafeClickListener {
            // The success callback runs before showSafely, and the click event is posted last.
            successCallback?.invoke()
            showSafely()
            BuzzEventBus.post(BuzzEvents.ReactivateAccountClickEvent())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The back key is consumed by returning true, so default back handling does not also run.
        // Every other key returns false and falls through.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showSafely()
                cancelCallback?.invoke()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.getService(IContextHandler::class.java).handle(getContext())
        // The style is set here, before onCreateDialog builds the dialog, so the dialog picks it
        // up.
        setStyle(STYLE_NO_FRAME, R.style.gs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are wired here because initViews reads view, which is null until
        // onCreateView has returned. Its safe calls silently skip any id missing from the layout.
        initViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.q5, container, false)
    }
}
