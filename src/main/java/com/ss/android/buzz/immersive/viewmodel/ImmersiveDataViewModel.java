/*
 * ViewModel holding two observable values, an ArticleModel and a Boolean. Each lives in a single
 * MutableLiveData created with the model, so every observer and writer shares the same instance.
 */
package com.ss.android.buzz.immersive.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ss.android.buzz.ArticleModel;

public final class ImmersiveDataViewModel extends ViewModel {
    public final MutableLiveData<ArticleModel> item = new MutableLiveData<>();
    public final MutableLiveData<Boolean> visible = new MutableLiveData<>();

    public final MutableLiveData<ArticleModel> getItem() {
        return this.item;
    }

    public final MutableLiveData<Boolean> getVisible() {
        return this.visible;
    }
}
