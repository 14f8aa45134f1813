/*
 * Carries one upload task's progress snapshot and hand-writes the equality, hashing and string
 * form for all five properties.
 */
package com.bd.i18n.lib.slowboat

import com.bd.i18n.lib.slowboat.db.entity.FileExtra

class UploadProgressBean(
    val filePath: String,
    val mimeType: String,
    val mediaID: String,
    val taskID: Int,
    val uploadStatus: FileExtra
) {
    override fun equals(other: Any?): Boolean {
        // uploadStatus is compared with FileExtra's own equals, so two beans are equal only if
        // that method says so.
        return other === this || other is UploadProgressBean && filePath == other.filePath && mimeType == other.mimeType && mediaID == other.mediaID && taskID == other.taskID && uploadStatus == other.uploadStatus
    }

    override fun hashCode(): Int {
        var result = filePath.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + mediaID.hashCode()
        // taskID is an Int, so it is added directly instead of through hashCode().
        result = 31 * result + taskID
        // Equal beans get equal hashes only while FileExtra's hashCode agrees with its equals.
        return 31 * result + uploadStatus.hashCode()
    }

    override fun toString(): String {
        return "UploadProgressBean(filePath=$filePath, mimeType=$mimeType, mediaID=$mediaID, taskID=$taskID, uploadStatus=$uploadStatus)"
    }
}
