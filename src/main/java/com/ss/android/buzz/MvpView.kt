package com.ss.android.buzz

import android.content.Context

/**
 * The view side of a view and presenter pair: the presenter it calls back on and the context it
 * shows in.
 */
interface MvpView<P> {
    var presenter: P
    val ctx: Context
}
