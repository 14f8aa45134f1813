package com.ss.android.uilib.edittext.at.listener

/** Told when a trigger character ("@", or an added one such as "#") is typed. */
interface EditTextKeyInputListener {
    fun onKeyInput(keyEvent: Char)
}
