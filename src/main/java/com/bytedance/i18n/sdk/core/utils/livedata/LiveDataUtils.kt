package com.bytedance.i18n.sdk.core.utils.livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** Sets a LiveData's value from any thread: at once on the main thread, else posted to it. */
object LiveDataUtils {
    @JvmStatic
    fun <T> update(liveData: MutableLiveData<T>, value: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
    }

    @JvmStatic fun <T> updateValue(liveData: MutableLiveData<T>, value: T?) = update(liveData, value)
    @JvmStatic fun <T> setValue(liveData: MutableLiveData<T>, value: T?) = update(liveData, value)
    @JvmStatic fun <T> setLiveDataValue(liveData: MutableLiveData<T>, value: T?) = update(liveData, value)
}

fun <T> MutableLiveData<T>.updateValue(value: T?) = LiveDataUtils.update(this, value)
