/*
 * Maps each UgcMusicStatus constant, by its ordinal, to a small case number for use as a switch
 * key: STATE_PLAYING to 1, STATE_COMPLETED to 2 and STATE_BUFFERING to 3.
 */
package com.bytedance.i18n.ugc.music_bar.uiold.adapter;

import com.ss.android.article.ugc.music.UgcMusicStatus;

/**
 * Switch map over UgcMusicStatus values.
 */
public final class UgcMusicStatusSwitchMap {
    /**
     * Sized by the enum's constant count, so any constant not set in the static block keeps the
     * array default of 0.
     */
    public static final int[] $SwitchMap$com$ss$android$article$ugc$music$UgcMusicStatus = new int[UgcMusicStatus.values().length];

    static {
        $SwitchMap$com$ss$android$article$ugc$music$UgcMusicStatus[UgcMusicStatus.STATE_PLAYING.ordinal()] = 1;
        $SwitchMap$com$ss$android$article$ugc$music$UgcMusicStatus[UgcMusicStatus.STATE_COMPLETED.ordinal()] = 2;
        $SwitchMap$com$ss$android$article$ugc$music$UgcMusicStatus[UgcMusicStatus.STATE_BUFFERING.ordinal()] = 3;
    }
}
