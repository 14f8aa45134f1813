/*
 * Builds video download events and hands each one to AsyncEventDispatcher, so callers never build
 * or send the events themselves. The methods take growing argument lists: the origin-begin event
 * takes the base download fields, the download result adds id, url and timeout, and the copy
 * failure adds save path, entry source and position.
 */
package com.ss.android.application.article.video

import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

object VideoEventReporter {

    fun reportOriginBegin(mediaKey: String, crypt_result: Boolean,
                          message: String, crypt_code: Int, duration: Long, file_size: Float){
        val event = OriginBeginEvent(mediaKey, crypt_result, message,crypt_code,duration, file_size)
        AsyncEventDispatcher.dispatch(event)
    }

    fun reportDownloadResult(mediaKey: String, crypt_result: Boolean,
                              message: String, crypt_code: Int, duration: Long, file_size: Float, downloadId: Int,
                              downloadUrl: String, overtimeSecond: String){
        val event = DownloadResultEvent(mediaKey, crypt_result, message,crypt_code,duration, file_size, downloadId, downloadUrl, overtimeSecond)
        AsyncEventDispatcher.dispatch(event)
    }

    fun  reportCopyMoviesFailed(mediaKey: String, crypt_result: Boolean,
                                message: String, crypt_code: Int, duration: Long, file_size: Float, downloadId: Int,
                                downloadUrl: String, overtimeSecond: String, customSavePath: String,
                                enterFrom: String, position: String){
        // The arguments keep the constructor's order; swapping the adjacent String parameters
        // would still compile but would fill the wrong fields.
        val event = CopyMoviesFailedEvent(mediaKey, crypt_result, message,crypt_code,duration, file_size, downloadId, downloadUrl, overtimeSecond,customSavePath,enterFrom,position)
        AsyncEventDispatcher.dispatch(event)
    }

}
