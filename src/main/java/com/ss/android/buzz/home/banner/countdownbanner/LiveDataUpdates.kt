package com.ss.android.buzz.home.banner.countdownbanner

import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.sdk.core.utils.livedata.LiveDataUtils

/** Sets the value from any thread: at once on the main thread, else posted to it. */
internal fun <T> MutableLiveData<T>.update(value: T?) = LiveDataUtils.update(this, value)
