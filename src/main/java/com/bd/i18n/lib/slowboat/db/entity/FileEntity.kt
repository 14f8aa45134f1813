package com.bd.i18n.lib.slowboat.db.entity

/**
 * One file_entity row: the upload state of one media id, the file that was uploaded for it and
 * when the row was written.
 */
data class FileEntity(
    val mediaId: String?,
    val fileExtra: FileExtra?,
    val uploadFilePath: String?,
    val timeStamp: Long
) {
    val uploadRecord: FileExtra?
        get() = fileExtra
}
