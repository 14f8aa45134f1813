package com.ss.android.buzz

/** The view of a screen's contract, bound to the presenter that drives it. */
interface BaseView<T> {
    var presenter: T
}
