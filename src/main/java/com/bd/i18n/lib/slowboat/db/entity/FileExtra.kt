package com.bd.i18n.lib.slowboat.db.entity

/**
 * Upload state of one file, kept in the file_entity columns. intExtra is the progress while the
 * file compiles or uploads and the error code once it failed; stringExtra is the error message
 * once it failed and the uploader's answer (the media info JSON) once it is uploaded; tosKey is set
 * once the file is uploaded.
 */
data class FileExtra(
    val statusCode: Int,
    val stringExtra: String? = null,
    val intExtra: Int = 0,
    val tosKey: String? = null
) {
    val progress: Int
        get() = if (isCompiling() || isRunning()) intExtra else 0

    /**
     * 0 to 100 over the whole upload; an uploaded file is at 100.
     */
    val progressPercent: Int
        get() = if (isUploaded()) 100 else if (isRunning()) intExtra.coerceIn(0, 100) else 0

    val errorCode: Int
        get() = if (isFailed()) intExtra else 0

    val errorMessage: String
        get() = if (isFailed()) stringExtra.orEmpty() else ""

    val uploadStatus: Int
        get() = statusCode

    /** What callbacks report: the error code of a failed file, else its status. */
    fun statusCode(): Int = if (isFailed()) intExtra else statusCode

    /** The uploader's answer for an uploaded file, null before. */
    fun mediaKey(): String? = if (isUploaded()) stringExtra else null

    fun mediaInfo(): String = mediaKey().orEmpty()

    /** Whether the uploaded file has its storage key as well as its media info. */
    fun mediaInfoFlag(): Boolean = isUploaded() && !tosKey.isNullOrEmpty()

    fun uploadToken(): String? = if (isUploaded()) tosKey else null

    fun isUploaded(): Boolean = statusCode == SUCCESS

    /** Uploaded or failed: no further state follows. */
    fun isFinished(): Boolean = statusCode == SUCCESS || statusCode == FAIL

    fun isFailed(): Boolean = statusCode == FAIL

    fun isRunning(): Boolean = statusCode == UPLOADING

    fun isCompiling(): Boolean = statusCode == COMPILING

    companion object {
        const val PENDING = 0
        const val SUCCESS = 1
        const val FAIL = 2
        const val UPLOADING = 3
        const val COMPILING = 4
    }
}
