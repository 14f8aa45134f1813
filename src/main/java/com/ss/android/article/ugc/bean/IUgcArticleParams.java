package com.ss.android.article.ugc.bean;

import android.os.Parcelable;

import com.ss.android.article.ugc.upload.service.MediaItem;
import com.ss.android.buzz.BuzzGroupPermission;

import java.util.List;

/**
 * Parcelable so article parameters can travel in a Bundle or Intent.
 */
public interface IUgcArticleParams extends Parcelable {
    String getTitle();
    List<TitleRichContent> getRichContents();
    List<MediaItem> getMediaItems();
    BuzzGroupPermission getPermission();
}
