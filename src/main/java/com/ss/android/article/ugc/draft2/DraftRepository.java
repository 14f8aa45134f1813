/*
 * Declares storage for drafts held as music store responses. Whole responses are added, deleted
 * and listed, while single drafts are read, saved or updated by a long id.
 */
package com.ss.android.article.ugc.draft2;

import android.database.sqlite.SQLiteException;

import androidx.lifecycle.LiveData;

import com.ss.android.article.ugc.bean.MusicStoreMainResp;
import com.ss.android.article.ugc.bean.MusicStoreSongsResp;

public interface DraftRepository {
    void addDraft(MusicStoreMainResp mainResp) throws SQLiteException;

    void deleteDraft(MusicStoreMainResp mainResp) throws SQLiteException;

    /**
     * getDrafts and getDraft hand back LiveData to observe, while loadDraft returns its result
     * directly.
     */
    LiveData<MusicStoreMainResp> getDrafts() throws SQLiteException;

    LiveData<MusicStoreSongsResp> getDraft(long id) throws SQLiteException;

    MusicStoreSongsResp loadDraft(long id) throws SQLiteException;

    void saveDraft(long id, MusicStoreSongsResp songsResp) throws SQLiteException;

    void updateDraft(long id, MusicStoreSongsResp songsResp) throws SQLiteException;
}
