package com.bytedance.i18n.ugc.utils

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException

/**
 * The kind of database failure, as a negative code that insert events report in place of a row
 * id: -2 disk full, -3 disk I/O, -4 constraint, -5 any other SQLite error, -1 anything else.
 */
fun Throwable.checkTypeDbError(): Long = when (this) {
    is SQLiteFullException -> -2L
    is SQLiteDiskIOException -> -3L
    is SQLiteConstraintException -> -4L
    is SQLiteException -> -5L
    else -> -1L
}
