/*
 * Holds a lookup table turning AudioStatus constants into case numbers 1 to 4, filled once at
 * class load.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view;

import com.ss.android.buzz.audio.AudioStatus;

public final /* synthetic */ class AudioStatusSwitchMap {
    /**
     * PLAYING gets 1 and LOADING gets 4; any unlisted status keeps 0.
     */
    public static final /* synthetic */ int[] $SwitchMap$com$ss$android$buzz$audio$AudioStatus = new int[AudioStatus.values().length];

    static {
        $SwitchMap$com$ss$android$buzz$audio$AudioStatus[AudioStatus.PLAYING.ordinal()] = 1;
        $SwitchMap$com$ss$android$buzz$audio$AudioStatus[AudioStatus.PAUSED.ordinal()] = 2;
        $SwitchMap$com$ss$android$buzz$audio$AudioStatus[AudioStatus.FAILED.ordinal()] = 3;
        $SwitchMap$com$ss$android$buzz$audio$AudioStatus[AudioStatus.LOADING.ordinal()] = 4;
    }
}
