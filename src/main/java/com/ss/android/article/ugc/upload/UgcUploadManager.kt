package com.ss.android.article.ugc.upload

/** Starts the uploads of posts: the same service as [UploadStarter]. */
typealias UgcUploadManager = UploadStarter
