package com.bytedance.i18n.ugc.common_model.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * A stream of messages: an observer gets the messages sent after it started observing, and not
 * the last message sent before, as a LiveData would hand it.
 */
open class MessageLiveData<T> : LiveData<T>() {
    private var sentCount = 0

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, MessageObserver(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(MessageObserver(observer))
    }

    override fun setValue(value: T) {
        sentCount++
        super.setValue(value)
    }

    private inner class MessageObserver(private val observer: Observer<in T>) : Observer<T> {
        private var seenCount = sentCount

        override fun onChanged(value: T) {
            if (seenCount == sentCount) return
            seenCount = sentCount
            observer.onChanged(value)
        }
    }
}
