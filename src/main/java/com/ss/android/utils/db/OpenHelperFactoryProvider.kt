package com.ss.android.utils.db

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * Gives the Room databases their SQLite open helper; name is the caller's tag for the database.
 */
object OpenHelperFactoryProvider {
    @JvmStatic
    fun create(name: String): SupportSQLiteOpenHelper.Factory = FrameworkSQLiteOpenHelperFactory()
}
