package com.ss.android.football.subscribe

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.ss.android.utils.networkenhance.valueobj.Resource

/**
 * Subscribes the user to the reminders of one kind of item, and tells the pages that show it each
 * result: the item, with its subscribed flag as the server left it.
 */
interface SubscribeHandler<T> {
    /** args carries the request's context, such as its position and tab_name. */
    fun subscribe(model: T, args: Bundle)

    /** Takes the subscription back, with the same context. */
    fun unsubscribe(model: T, args: Bundle)

    fun getUiSubscribeLiveData(): LiveData<Resource<T>>
}
