package com.ss.android.buzz.uggather.home.update

/** Shows an app update offer. */
interface UpdateDialogView {
    fun show(strategy: UpdateStrategy)
}
