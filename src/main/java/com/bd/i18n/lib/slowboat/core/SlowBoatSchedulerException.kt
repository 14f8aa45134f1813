/*
 * Runtime exception for scheduler failures that carries a numeric error code and an errorString
 * combining a state with extra detail. The companion holds the error code constants, stage name
 * constants and a shared error string.
 */
package com.bd.i18n.lib.slowboat.core

class SlowBoatSchedulerException(
    val errorCode: Int,
    val stringExtra: String = "",
    val errorState: String = ""
) : RuntimeException() {

    /**
     * Joins state and extra with an underscore: errorState "config" and stringExtra "timeout" give
     * "config_timeout". With both defaults it is just "_".
     */
    val errorString = "${errorState}_$stringExtra"


    /**
     * Reports only the code and the combined string, not the separate fields.
     */
    override fun toString(): String {
        return "SlowBoatSchedulerException(errorCode=$errorCode, errorString='$errorString')"
    }

    companion object {
        const val ERROR_CODE_DEFAULT = 777701
        const val ERROR_CODE_ROOM_IO = 777702
        const val ERROR_CODE_INVALID_MIME_TYPE = 777703
        const val ERROR_CODE_UPLOADER_DEFAULT_CODE = 777704
        const val ERROR_CODE_PRE_UPLOAD_IMAGE = 777705
        const val ERROR_CODE_PRE_UPLOAD_VIDEO = 777706
        const val ERROR_CODE_TRY_LAUNCH_TTUPLOADER = 777707
        const val ERROR_CODE_FILE_INVALID = 777708

        const val STAGE_COMPILE = "compile"
        const val STAGE_DB_IO = "room_io"
        const val STAGE_FETCHING_CONFIG = "config"
        const val STAGE_CONSTRUCT_COOKIE = "cookie"
        const val STAGE_CONSTRUCT_AUTH = "auth"
        const val STAGE_CONSTRUCT_USERKEY = "userkey"
        const val STAGE_CONSTRUCT_PRE_UPLOADER = "pre_upload"
        const val STAGE_CONSTRUCT_UPLOADER = "uploader"
        const val STAGE_CONSTRUCT_UPLOADING = "uploading"

        const val ERROR_STRING_INVALID_FILE = "invalid_file"
    }
}
