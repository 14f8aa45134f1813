package com.ss.android.article.ugc.bean;

import android.os.Parcelable;

/**
 * Parcelable so draft parameters can travel in a Bundle or Intent.
 */
public interface IUgcDraftParams extends Parcelable {

    // 获得draft的ID
    long getDraftId();
}
