package com.ss.android.buzz.section.head.warning;

import com.ss.android.buzz.wasPlaying;

/**
 * Adds no members; everything it offers comes from wasPlaying.
 */
public interface WarningListener<P> extends wasPlaying<P> {
}
