package com.ss.android.buzz.section.interactionbar

/**
 * The presenter of an action bar that takes its actions itself: it is the bar's callback, and
 * listens to the bus for the events of its post once its events are bound.
 */
interface IActionBarPresenter : IBuzzActionBarContract.ActionBarCallback {
    fun bindEvents()
}
