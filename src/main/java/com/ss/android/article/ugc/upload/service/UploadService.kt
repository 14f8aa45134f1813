package com.ss.android.article.ugc.upload.service

/**
 * The uploader of the UGC module, under the name that the posting screens use.
 */
typealias UploadService = UgcUploadService
