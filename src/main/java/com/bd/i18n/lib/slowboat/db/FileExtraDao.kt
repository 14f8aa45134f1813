package com.bd.i18n.lib.slowboat.db

import com.bd.i18n.lib.slowboat.db.entity.FileExtra
import com.bytedance.i18n.di.ServiceBinding

/**
 * Reads the upload state of a media id.
 */
interface FileExtraDao {
    fun findByMediaId(mediaId: String): FileExtra?
}

/**
 * The bound FileExtraDao: the upload store of the app's database.
 */
@ServiceBinding(FileExtraDao::class)
class FileExtraDaoImpl : FileExtraDao by SlowBoatDatabase.instance.uploadDao()
