package com.ss.android.article.ugc.bean;

import android.os.Parcelable;

import com.ss.android.buzz.BuzzMusic;

/**
 * Parcelable parameters carrying a single BuzzMusic.
 */
public interface IUgcMusicParams extends Parcelable {
    BuzzMusic getMusic();
}
