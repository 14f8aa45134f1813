/*
 * Single app-wide Room database file named editor_store_db, built with the application context the
 * first time the companion is used, and serving the editor entry DAO.
 */
package com.bytedance.i18n.ugc.vestatestore.repo

import androidx.room.Room
import androidx.room.RoomDatabase
import com.bytedance.i18n.sdk.context.AppContextHolder

abstract class EditorStoreDB : RoomDatabase() {
    companion object {
        val database: EditorStoreDB = Room.databaseBuilder(
            AppContextHolder.getInstance().appContext,
            EditorStoreDB::class.java,
            "editor_store_db"
        ).build()
    }

    abstract fun getEditorStoreDao(): EditorModelDao
}
