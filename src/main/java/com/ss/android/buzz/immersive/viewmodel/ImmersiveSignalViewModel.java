package com.ss.android.buzz.immersive.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ae;

public final class ImmersiveSignalViewModel extends ViewModel {
    /**
     * Created once per view model and never replaced, since the field is final.
     */
    public final ae<Object> signal = new ae<>();

    public final ae<Object> getSignal() {
        return this.signal;
    }
}
