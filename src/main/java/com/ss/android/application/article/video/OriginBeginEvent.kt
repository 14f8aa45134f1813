/*
 * Event for the start of an origin download; it only gives DownloadEvent its own name and passes
 * the boolean result on as text.
 */
package com.ss.android.application.article.video

class OriginBeginEvent(mediaKey: String, crypt_result: Boolean,
                               message: String, crypt_code: Int, duration: Long, file_size: Float) :
        DownloadEvent(mediaKey, crypt_result.toString(), message, crypt_code, duration, file_size){

    override fun getEventName(): String = "rd_newdown_origin_begin"


}
