/*
 * Observable state of the style feature: dismiss and refresh signals carrying Unit, the current
 * EffectState, and the selected StyleItem.
 */
package com.bytedance.i18n.ugc.style;

import androidx.lifecycle.LiveData;

import com.bytedance.i18n.mediaedit.state.model.EffectState;
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData;
import com.bytedance.i18n.ugc.style.view.StyleItem;

import kotlin.Unit;

public interface StyleState {
    MessageLiveData<Unit> getDismissMessage();

    LiveData<EffectState> getEffectLiveData();

    MessageLiveData<Unit> getRefreshMessage();

    LiveData<StyleItem> getStyleSelectLiveData();
}
