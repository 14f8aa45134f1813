/*
 * Base class for full-screen publish dialogs that cannot be cancelled. It applies a fixed style
 * and window animation and stretches the window to fill its parent. The back key goes first to the
 * child fragment back stack and then to the subclass's exitPage. On view creation it records an
 * entry timestamp and the subclass's page name in eventParamHelper.
 */
package com.bytedance.i18n.ugc.publish.simple.base.container

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.ss.android.uilib.base.page.DialogFragmentBase
import world.social.group.video.share.R

abstract class BaseUgcDialogFragment : DialogFragmentBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.a3)
        // Turns off the dialog's own cancel on back or outside touch, so back handling comes only
        // from the key listener below.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.attributes?.windowAnimations = R.style.a1h
            setOnKeyListener { di, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only ACTION_UP is handled, so one press acts once; ACTION_DOWN falls through
                    // and returns false.
                    if (event.action == KeyEvent.ACTION_UP) {
                        // An open child page is popped and the key consumed; only with an empty
                        // child back stack does the subclass exit.
                        if (childFragmentManager.backStackEntryCount > 0) {
                            childFragmentManager.popBackStack()
                            return@setOnKeyListener true
                        } else {
                            exitPage()
                        }
                    }
                }
                return@setOnKeyListener false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        dialog?.window?.run {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // ADJUST_NOTHING keeps the layout from resizing or panning when the keyboard opens.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }

        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // elapsedRealtime counts from boot, so durations measured against it ignore wall-clock
        // changes.
        eventParamHelper.putLong("enter_publish_time", SystemClock.elapsedRealtime())

        eventParamHelper.putString("current_page", getPageName())
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    abstract fun getLayoutId(): Int

    abstract fun getPageName(): String

    abstract fun exitPage()
}
