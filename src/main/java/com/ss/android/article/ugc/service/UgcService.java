package com.ss.android.article.ugc.service;

/**
 * The posting module as the rest of the app asks it: whether posting and its editors are on, the
 * trace ids of the current post, and what the uploader already holds for a draft or an edit.
 */
public interface UgcService {
    boolean isVeEnabled();

    boolean isVeInstalled();

    boolean isSimpleEditEnabled();

    /** Whether video templates (movies) can be made on this device. */
    boolean getSupportMovie();

    /** Whether the draft's video is uploaded as it was picked, without a re-encode. */
    boolean isOriginUpload(long draftId);

    /** Whether the video compiled from this edit state is kept, so it needs no compile. */
    boolean isVideoCached(Long veStateId);

    /** The trace id of the post being made. */
    String getId();

    String getCurrentId();

    /** The trace id of the entrance the post started from. */
    String getEntranceId();

    String getUgcId();

    /** Empties what the posting module keeps on disk (drafts' work files, compiled videos). */
    void clearCache();
}
