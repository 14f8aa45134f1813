package com.ss.android.buzz

/**
 * A presenter that its page ends with the page.
 */
interface IPresenter {
    fun onDestroy()
}
