/*
 * Implements ActionEntranceListener with an empty onDialogAction, so every call returns
 * immediately without using its arguments.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog

import androidx.fragment.app.FragmentManager

/** Listener that ignores dialog actions. */
class EmptyActionEntranceListener : ActionEntranceListener {
    override fun onDialogAction(manager: FragmentManager, i: Int, i2: Int) {
    }
}
