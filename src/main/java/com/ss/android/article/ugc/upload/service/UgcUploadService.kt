package com.ss.android.article.ugc.upload.service

import android.content.Context

/**
 * Readies the uploader of the UGC module.
 */
interface UgcUploadService {
    fun init()

    /**
     * A screen that uploads binds its context; the uploader is readied for it.
     */
    fun bindContext(context: Context) {
        init()
    }

    fun attach(context: Context) = bindContext(context)

    fun init(context: Context) = bindContext(context)

    fun initialize(context: Context) = bindContext(context)

    fun start(context: Context) = bindContext(context)
}
