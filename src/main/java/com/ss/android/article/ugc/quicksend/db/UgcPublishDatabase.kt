/*
 * Builds one process-wide Room database named "ugc_publish" when the companion is first loaded,
 * and hands it out through getInstance so callers can reach the publish DAO. The build registers a
 * migration from schema 7 to 8 that adds a tech_event_extra column to publish_entity_new. It also
 * adds an open callback that deletes rows whose status_code is 7 each time the database opens. The
 * open helper comes from OpenHelperFactoryProvider under the name "ugc_publish_dao".
 */
package com.ss.android.article.ugc.quicksend.db

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.utils.db.OpenHelperFactoryProvider

abstract class UgcPublishDatabase : RoomDatabase() {

    abstract fun getPublishDao(): PublishDaoBase

    companion object {

        private val instance: UgcPublishDatabase =
            Room.databaseBuilder(
                AppContextHolder.getInstance().getAppContext(),
                UgcPublishDatabase::class.java,
                "ugc_publish"
            )
                .addMigrations(
                    object : Migration(7, 8) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            // On success the try block returns from migrate, so e only receives a
                            // caught exception and the reporting below runs only after an error.
                            val e = try {
                                // Querying the table before and after the ALTER makes a missing
                                // table or a failed column add throw here, where it is caught.
                                database.query("SELECT * FROM publish_entity_new").use {}
                                database.execSQL(
                                    "ALTER TABLE publish_entity_new ADD COLUMN tech_event_extra TEXT"
                                )
                                database.query("SELECT * FROM publish_entity_new").use {}
                                return
                            } catch (e: Exception) {
                                e
                            }

                            // Report the table state together with the failure
                            val extra = database.query("SELECT * FROM publish_entity_new").use {
                                "version: ${database.version}, count: ${it.count}, columns: ${it.columnNames.joinToString(",")}"
                            }
                            // Logged as fatal, with the original exception as cause and the
                            // table's version, row count and column names as message; migrate then
                            // returns without rethrowing.
                            CoreUtils.logger.logException(
                                Exception(extra, e),
                                fatal = true
                            )
                        }
                    }
                )
                .addCallback(object : Callback() {
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)

                        // Drop records that were already published successfully
                        try {
                            // Runs on every open, after any migration; 7 equals
                            // PublishStatus.SUCCESS. A failure here is logged and does not stop
                            // the open.
                            db.execSQL("DELETE FROM publish_entity_new where status_code is 7")
                        } catch (e: Exception) {
                            CoreUtils.logger.logException(e)
                        }
                    }
                })
                .openHelperFactory(OpenHelperFactoryProvider.create("ugc_publish_dao"))
                .build()

        /**
         * Returns the single instance built when the companion was initialized.
         */
        fun getInstance(): UgcPublishDatabase {
            return instance
        }
    }

}
