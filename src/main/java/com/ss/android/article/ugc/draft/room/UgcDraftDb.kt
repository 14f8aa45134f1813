/*
 * Room database for drafts, built once in the companion from the context that UgcDependencies
 * provides.
 */
package com.ss.android.article.ugc.draft.room

import androidx.room.Room
import androidx.room.RoomDatabase
import com.ss.android.article.ugc.depend.UgcDependencies

abstract class UgcDraftDb : RoomDatabase() {

    abstract fun getDraftDao(): DraftDao

    companion object {
        val instance: UgcDraftDb = Room.databaseBuilder(UgcDependencies.get().context,
            UgcDraftDb::class.java, "ugc_drafts_db").fallbackToDestructiveMigration().build()
    }
}
