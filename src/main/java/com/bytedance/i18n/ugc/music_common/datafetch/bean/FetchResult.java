/*
 * Result of a music fetch, giving the songs and whether more pages remain.
 */
package com.bytedance.i18n.ugc.music_common.datafetch.bean;

import com.ss.android.buzz.BuzzMusic;

import java.util.List;

public interface FetchResult {

    List<BuzzMusic> getMusicList();

    boolean hasMore();
}
