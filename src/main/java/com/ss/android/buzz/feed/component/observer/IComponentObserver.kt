package com.ss.android.buzz.feed.component.observer

/** Told of each action that a component's view takes. */
interface IComponentObserver<T> {
    fun onAction(action: T)
}
