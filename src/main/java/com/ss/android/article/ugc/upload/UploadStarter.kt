package com.ss.android.article.ugc.upload

/** Starts the uploader and the uploads of posts that wait for it. */
interface UploadStarter {
    fun start()
}
