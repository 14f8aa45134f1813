/*
 * Volume panel state exposed as message live data streams for dismissal, volume and enable
 * changes, plus a visibility setter and a shared default holder.
 */
package com.bytedance.i18n.ugc.volume;

import com.bytedance.i18n.ugc.common_model.message.MessageLiveData;

import kotlin.Unit;

public interface VolumeViewModel {
    MessageLiveData<Unit> getDismissEvent();
    MessageLiveData<Float> getVolumeEvent();
    MessageLiveData<Float> getEnableEvent();

    abstract void setVisible(boolean visible);

    final class DefaultHolder {
        public static final DefaultHolder INSTANCE = new DefaultHolder();
    }

    public static final DefaultHolder DEFAULT = DefaultHolder.INSTANCE;
}
