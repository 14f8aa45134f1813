/*
 * ViewModel keeping a plain int index that starts at 0. It is not observable, so readers must call
 * getIndex.
 */
package com.ss.android.buzz.immersive.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ImmersiveIndexViewModel extends ViewModel {
    public int index;

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
