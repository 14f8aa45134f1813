/*
 * Carries a publish error code plus optional text. The companion names the two stages that
 * errorState can hold.
 */
package com.ss.android.article.ugc.quicksend

class PublishManagerException(val errorCode: Int, val stringExtra: String = "", val errorState: String = "", val detailInfo: String = "") :
    IllegalStateException() {

    /**
     * For example, errorState "upload" with stringExtra "timeout" gives "upload_timeout".
     */
    val errorString: String
        get() = "${errorState}_$stringExtra"

    override fun toString(): String {
        // detailInfo is left out of this text.
        return "PublishManagerException(errorCode=$errorCode, stringExtra='$stringExtra', errorState='$errorState')"
    }

    companion object {
        const val STAGE_PUBLISHING = "publish"
        const val STAGE_UPLOAD = "upload"
    }
}
