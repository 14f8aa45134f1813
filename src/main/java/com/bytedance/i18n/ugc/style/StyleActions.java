/*
 * Operations on style effects, addressed by effect id or EffectModel: looking one up, checking
 * readiness, marking it as downloading, selecting and removing it. It also covers applying a Rect,
 * reading the selected index and opening a style dialog for a StyleItem.
 */
package com.bytedance.i18n.ugc.style;

import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.mediaedit.effect.model.EffectModel;
import com.bytedance.i18n.mediaedit.effect.model.EffectWithDepends;
import com.bytedance.i18n.ugc.style.view.StyleItem;

public interface StyleActions {
    void applyRect(Rect rect);

    EffectWithDepends findEffect(String effectId);

    int getSelectedIndex();

    boolean isEffectReady(String effectId);

    void markDownloading(EffectModel effectModel);

    void removeEffect(EffectModel effectModel);

    void removeEffectById(String effectId);

    void selectEffect(EffectModel effectModel);

    void showStyleDialog(FragmentActivity fragmentActivity, StyleItem styleItem, boolean selected);
}
