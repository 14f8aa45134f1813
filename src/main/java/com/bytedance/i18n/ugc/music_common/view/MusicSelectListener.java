/*
 * Callback invoked with the BuzzMusic that was selected.
 */
package com.bytedance.i18n.ugc.music_common.view;

import com.ss.android.buzz.BuzzMusic;

public interface MusicSelectListener {
    void onMusicSelected(BuzzMusic music);
}
