package com.bytedance.i18n.sdk.core.utils.livedata

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** Sets a LiveData's value from any thread: at once on the main thread, else posted to it. */
object LiveDataUtils {
    @JvmStatic
    fun <T> update(liveData: MutableLiveData<T>, value: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
    }

    @JvmStatic fun <T> updateValue(liveData: MutableLiveData<T>, value: T?) = update(liveData, value)
    @JvmStatic fun <T> setValue(liveData: MutableLiveData<T>, value: T?) = update(liveData, value)
    @JvmStatic fun <T> setLiveDataValue(liveData: MutableLiveData<T>, value: T?) = update(liveData, value)

    /**
     * Observes (on the main thread) each non-null value until onChanged returns true, then stops
     * observing. A null LiveData is not observed.
     */
    @JvmStatic
    fun <T> observeUntil(liveData: LiveData<T>?, onChanged: (T) -> Boolean) {
        liveData ?: return
        liveData.observeForever(object : Observer<T> {
            override fun onChanged(value: T) {
                if (value != null && onChanged.invoke(value)) {
                    liveData.removeObserver(this)
                }
            }
        })
    }
}

fun <T> MutableLiveData<T>.updateValue(value: T?) = LiveDataUtils.update(this, value)
fun <T> MutableLiveData<T>.putTo(value: T?) = LiveDataUtils.update(this, value)
