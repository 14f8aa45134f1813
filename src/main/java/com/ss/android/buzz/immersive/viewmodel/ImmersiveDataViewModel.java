package com.ss.android.buzz.immersive.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ae;

import com.ss.android.buzz.ArticleModel;

/**
 * Both holders are final, so each is created once per view model instance.
 */
public final class ImmersiveDataViewModel extends ViewModel {
    public final ae<ArticleModel> item = new ae<>();
    public final ae<Boolean> visible = new ae<>();

    public final ae<ArticleModel> getItem() {
        return this.item;
    }

    public final ae<Boolean> getVisible() {
        return this.visible;
    }
}
