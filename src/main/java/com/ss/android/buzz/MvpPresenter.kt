package com.ss.android.buzz

/**
 * The presenter side of a view and presenter pair: started once its view is bound, unbound when
 * the view is recycled. Both do nothing unless a presenter has work for them.
 */
interface MvpPresenter {
    fun onStart() {}

    fun unbind() {}
}
