package com.ss.android.buzz

/** The presenter of a screen's contract: start is called once its view is ready. */
interface BasePresenter {
    fun start()
}
