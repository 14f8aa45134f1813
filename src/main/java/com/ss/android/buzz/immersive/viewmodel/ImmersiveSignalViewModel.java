/*
 * ViewModel exposing one MutableLiveData, created once, that accepts any Object and starts with no
 * value.
 */
package com.ss.android.buzz.immersive.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ImmersiveSignalViewModel extends ViewModel {
    public final MutableLiveData<Object> signal = new MutableLiveData<>();

    public final MutableLiveData<Object> getSignal() {
        return this.signal;
    }
}
