package com.bd.i18n.lib.slowboat.db

import androidx.room.Room
import androidx.room.RoomDatabase
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * The upload engine's database (slowboat_upload). Its reads are single rows by key, so the
 * upload state of a file may be asked from the main thread too (isFileUploaded).
 */
abstract class SlowBoatDatabase : RoomDatabase() {

    abstract fun uploadDao(): UploadDao

    companion object {
        val instance: SlowBoatDatabase by lazy {
            Room.databaseBuilder(
                AppContextHolder.getInstance().getAppContext(),
                SlowBoatDatabase::class.java,
                "slowboat_upload"
            ).fallbackToDestructiveMigration().allowMainThreadQueries().build()
        }
    }
}
